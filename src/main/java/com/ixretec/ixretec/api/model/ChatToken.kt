package com.ixretec.ixretec.api.model

/**
 * The token that signs the user in to the chat service.
 */
data class ChatToken(val token: String)
