// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.compose.ui.util

import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.User

/** The channel's members other than [currentUser]. */
fun Channel.getOtherUsers(currentUser: User?): List<User> = members.map { it.user }.filter { it.id != currentUser?.id }
