// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.client.utils.message

import io.getstream.chat.android.client.models.Message

/** True for a message that was deleted (it keeps its place in the list). */
fun Message.isDeleted(): Boolean = deletedAt != null

/** True for a message the system wrote into the channel, not a user. */
fun Message.isSystem(): Boolean = type == "system"
