package com.ixretec.ixretec.api.model

/**
 * A vote cast on a poll: the chosen answer, and by whom.
 */
data class Vote(
    val choice: Int,
    val account: Account?,
    val company: Company?
)
