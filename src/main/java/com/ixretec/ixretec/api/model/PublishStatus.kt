package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * Publication state of a message; a scheduled message appears at its scheduledAt time. The
 * message DAO selects rows by these values ('published', 'draft', 'scheduled'); other states from
 * the API read as null.
 */
enum class PublishStatus(val value: String) {
    @SerializedName("published") PUBLISHED("published"),
    @SerializedName("draft") DRAFT("draft"),
    @SerializedName("scheduled") SCHEDULED("scheduled"),
    ;

    companion object {
        /**
         * The constant with this API value, or null for an unknown or missing value.
         */
        @JvmStatic
        fun fromValue(value: String?): PublishStatus? = values().firstOrNull { it.value == value }
    }
}
