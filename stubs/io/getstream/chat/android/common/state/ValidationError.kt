// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.common.state

/**
 * Why the composer's message cannot be sent as it is.
 */
sealed class ValidationError {
    /** The text has [messageLength] characters, more than [maxMessageLength]. */
    data class MessageLengthExceeded(val messageLength: Int, val maxMessageLength: Int) : ValidationError()
}
