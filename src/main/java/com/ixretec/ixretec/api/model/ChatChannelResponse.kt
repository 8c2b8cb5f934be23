package com.ixretec.ixretec.api.model

/**
 * The chat channel the API created, by its id.
 */
data class ChatChannelResponse(val id: String)
