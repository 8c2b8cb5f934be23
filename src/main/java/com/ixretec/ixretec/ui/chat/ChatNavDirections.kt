/*
 * Builds the navigation action from the group chat members screen to the add-member screen. It
 * packs the channel id and chat type into the Bundle that the destination reads back.
 */
package com.ixretec.ixretec.ui.chat

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixretec.ixretec.api.model.ChatType
import com.chainelsbv.ixretec.geldersepoort.R
import java.io.Serializable

/**
 * With a private constructor the class cannot be instantiated, so actions are only created through
 * the companion.
 */
class ChatNavDirections private constructor() {
  private data class ActionGroupChatMembersFragmentToAddChatGroupMemberFragment(
    private val cid: String,
    private val chatType: ChatType
  ) : NavDirections {
    override val actionId: Int = R.id.action_groupChatMembersFragment_to_addChatGroupMemberFragment

    /**
     * A new Bundle is built on every read. Parcelable is tested first, so a type that is both
     * Parcelable and Serializable is stored with putParcelable. The key strings must match the
     * names the destination reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("cid", this.cid)
        if (Parcelable::class.java.isAssignableFrom(ChatType::class.java)) {
          result.putParcelable("chatType", this.chatType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ChatType::class.java)) {
          result.putSerializable("chatType", this.chatType as Serializable)
        } else {
          throw UnsupportedOperationException(ChatType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * The only way to obtain this action, returned as the NavDirections interface.
     */
    fun toAddChatGroupMember(cid: String, chatType: ChatType): NavDirections =
        ActionGroupChatMembersFragmentToAddChatGroupMemberFragment(cid, chatType)
  }
}
