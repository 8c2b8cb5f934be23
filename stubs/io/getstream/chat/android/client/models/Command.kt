// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.client.models

/**
 * A slash command ("/giphy") the composer can suggest.
 */
data class Command(val name: String, val description: String)
