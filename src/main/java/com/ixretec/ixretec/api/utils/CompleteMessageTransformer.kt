package com.ixretec.ixretec.api.utils

import com.ixretec.ixretec.api.model.CompleteMessage
import com.ixretec.ixretec.api.model.Message
import com.google.gson.Gson
import javax.inject.Inject

/**
 * Turns a message of any kind into the flat row it is cached as, and back. Both classes name
 * their fields after the same JSON keys, so the conversion goes through the JSON tree; reading
 * back picks the Message subclass from msg_type (MessageAdapter).
 */
class CompleteMessageTransformer @Inject constructor(private val gson: Gson) {

    fun toCompleteMessage(message: Message): CompleteMessage =
        gson.fromJson(gson.toJsonTree(message), CompleteMessage::class.java)

    fun toCompleteMessage(messages: List<Message>): List<CompleteMessage> = messages.map { toCompleteMessage(it) }

    fun fromCompleteMessage(completeMessage: CompleteMessage): Message =
        gson.fromJson(gson.toJsonTree(completeMessage), Message::class.java)

    fun fromCompleteMessage(completeMessages: List<CompleteMessage>): List<Message> = completeMessages.map { fromCompleteMessage(it) }
}
