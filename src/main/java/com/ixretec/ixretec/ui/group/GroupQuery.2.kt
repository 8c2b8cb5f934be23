package com.ixretec.ixretec.ui.group

/**
 * Value holder; equality compares all three fields, reload included.
 */
data class GroupQuery(
    val quicklistId: String,
    val communityId: String,
    val reload: Boolean
)
