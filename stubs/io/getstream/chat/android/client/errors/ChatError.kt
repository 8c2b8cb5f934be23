// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.client.errors

/**
 * Why a chat call failed: a [message] and, where an exception caused it, that [cause].
 */
open class ChatError(val message: String? = null, val cause: Throwable? = null)
