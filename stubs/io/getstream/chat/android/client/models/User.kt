// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.client.models

/**
 * A chat user: [id] is the app account id, [name] and [image] what the chat screens show.
 */
data class User(
    var id: String = "",
    var role: String = "",
    var name: String = "",
    var image: String = "",
)
