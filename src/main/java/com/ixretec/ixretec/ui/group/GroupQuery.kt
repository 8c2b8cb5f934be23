package com.ixretec.ixretec.ui.group

/**
 * Equality decides re-fetching: an equal query is ignored by the view model.
 * Value holder; equality compares all three fields, reload included.
 */
data class GroupQuery(
    val quicklistId: String,
    val communityId: String,
    val reload: Boolean,
)
