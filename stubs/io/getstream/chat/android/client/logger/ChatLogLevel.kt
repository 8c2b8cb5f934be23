// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.client.logger

/**
 * How much the chat client logs; [NOTHING] logs nothing.
 */
enum class ChatLogLevel {
    NOTHING,
}
