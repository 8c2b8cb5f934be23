// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.state.extensions

import io.getstream.chat.android.client.ChatClient
import kotlinx.coroutines.flow.StateFlow

/**
 * State of the connected user across channels: [totalUnreadCount] is the number of others' messages not read yet.
 */
class GlobalState internal constructor(val totalUnreadCount: StateFlow<Int>)

val ChatClient.globalState: GlobalState get() = GlobalState(totalUnreadCount)
