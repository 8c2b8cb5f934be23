/*
 * Builds the navigation action from the user redirect screen to the message list, carrying a
 * channel id and an optional origin in a Bundle under "cid" and "origin".
 */
package com.ixretec.ixretec.ui.chat

import android.os.Bundle
import androidx.navigation.NavDirections
import com.chainelsbv.ixretec.geldersepoort.R

class ChatUserRedirectFragmentDirections private constructor() {
  private data class ActionChatUserRedirectFragmentToMessageListFragment(
    val cid: String,
    val origin: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_chatUserRedirectFragment_to_messageListFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("cid", this.cid)
        // A null origin is still stored, so the key is present with a null value rather than
        // absent.
        result.putString("origin", this.origin)
        return result
      }
  }

  companion object {
    fun actionToMessageList(cid: String, origin: String? = null): NavDirections =
        ActionChatUserRedirectFragmentToMessageListFragment(cid, origin)
  }
}
