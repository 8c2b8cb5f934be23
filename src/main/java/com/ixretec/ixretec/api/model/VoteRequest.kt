package com.ixretec.ixretec.api.model

/**
 * A vote on a poll: the id of the chosen answer.
 */
class VoteRequest {
    var choice: Int? = null
}
