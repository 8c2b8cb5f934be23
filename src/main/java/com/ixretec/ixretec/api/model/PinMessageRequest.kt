package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * Names the message to pin in a channel.
 */
data class PinMessageRequest(@field:SerializedName("message_id") val messageId: String)
