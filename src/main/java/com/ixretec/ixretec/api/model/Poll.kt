package com.ixretec.ixretec.api.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * The answers of a poll question with their vote counts, and whether the caller has voted.
 */
data class Poll(
    val answers: List<Answer> = emptyList(),
    @field:SerializedName("has_voted") val hasVoted: Boolean? = null
) : Serializable {

    /**
     * One answer of a poll; isMyChoice marks the answer the caller voted for.
     */
    data class Answer(
        val label: String = "",
        @field:SerializedName("vote_count") val voteCount: Int = 0,
        @field:SerializedName("is_my_choice") val isMyChoice: Boolean? = null
    ) : Serializable
}
