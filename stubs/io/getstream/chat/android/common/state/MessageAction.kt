// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.common.state

import io.getstream.chat.android.client.models.Message

/**
 * Something the user chose to do with [message] from its menu.
 */
sealed class MessageAction {
    abstract val message: Message
}

/** Quote [message] in the next message. */
data class Reply(override val message: Message) : MessageAction()

/** Change the text of own [message]. */
data class Edit(override val message: Message) : MessageAction()

/** Delete [message], once confirmed. */
data class Delete(override val message: Message) : MessageAction()

/** Report [message] to the moderators, once confirmed. */
data class Flag(override val message: Message) : MessageAction()
