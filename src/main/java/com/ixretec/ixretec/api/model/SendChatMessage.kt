package com.ixretec.ixretec.api.model

/**
 * The text of a message posted in an alarm chat.
 */
data class SendChatMessage(val message: String)
