// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.client.utils

/**
 * Whether a message reached the chat state: [COMPLETED], or [FAILED_PERMANENTLY] when it never will.
 */
enum class SyncStatus {
    COMPLETED,
    FAILED_PERMANENTLY,
}
