package com.ixretec.ixretec.api.model

/**
 * Request body of a new reply: its text.
 */
data class CreateReply(val content: String)
