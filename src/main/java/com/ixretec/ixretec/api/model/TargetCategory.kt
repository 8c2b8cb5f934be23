package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * A category of message targets (companies, groups, ...). Its targets are listed here ([DataSource.LOCAL])
 * or searched at [dataUrl] ([DataSource.REMOTE]). The prefixes introduce the category's targets in the
 * summary sentence, and the selected targets are those the message already has.
 */
data class TargetCategory(
    val id: String,
    val name: String,
    @field:SerializedName("data_source") val dataSource: DataSource,
    @field:SerializedName("data_url") val dataUrl: String? = null,
    val placeholder: String? = null,
    @field:SerializedName("prefix_start") val prefixStart: String? = null,
    @field:SerializedName("prefix_default") val prefixDefault: String? = null,
    val targets: List<TargetCategoryDataItem>? = null,
    @field:SerializedName("selected_included_targets") val selectedIncludedTargets: List<TargetCategoryDataItem> = listOf(),
    @field:SerializedName("selected_excluded_targets") val selectedExcludedTargets: List<TargetCategoryDataItem> = listOf()
) {

    enum class DataSource {
        @SerializedName("local") LOCAL,
        @SerializedName("remote") REMOTE
    }
}
