package com.ixretec.ixretec.api.model

/**
 * The targets picked per category to include and to exclude, optionally limited to a group of
 * users ([limitBy]).
 */
data class TargetQuery(
    val include: List<QuerySelection>,
    val exclude: List<QuerySelection>,
    val limitBy: String? = null
) {

    /**
     * The query as sent to the API: the picked target ids per category id.
     */
    fun toDTO(): TargetQueryDTO = TargetQueryDTO(
        include.associate { selection -> selection.categoryId to selection.selected.map { it.id } },
        exclude.associate { selection -> selection.categoryId to selection.selected.map { it.id } },
        limitBy
    )
}
