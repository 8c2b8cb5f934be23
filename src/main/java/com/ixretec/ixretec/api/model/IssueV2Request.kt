package com.ixretec.ixretec.api.model

/**
 * A new issue as sent to the API: where it is (address text and/or point, by location type), its
 * category, the description and the uploaded files.
 */
data class IssueV2Request(
    val address: String?,
    val point: Point?,
    val type: IssueLocationType,
    val category: IssueCategory,
    val description: String,
    val files: List<File>
)
