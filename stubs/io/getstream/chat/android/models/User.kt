// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.models

/**
 * The chat user; the app names it under this package too (AccountViewModel) and under the client's models.
 */
typealias User = io.getstream.chat.android.client.models.User
