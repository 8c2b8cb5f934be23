// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.client.token

/**
 * Supplies the chat token of the user who connects; called on a background thread.
 */
interface TokenProvider {
    fun loadToken(): String
}
