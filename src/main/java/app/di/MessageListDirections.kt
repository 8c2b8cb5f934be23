/*
 * Builds the navigation request for the global message list action, carrying a required cid and an
 * optional origin in a Bundle built fresh on each read of arguments.
 */
package app.di

import android.os.Bundle
import androidx.navigation.NavDirections
import com.chainelsbv.ixretec.geldersepoort.R

class MessageListDirections private constructor() {
  companion object {
    public fun toMessageList(cid: String, origin: String?): NavDirections =
        MessageListAction(cid, origin)

  }

  private data class MessageListAction(
    private val cid: String,
    private val origin: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_messageListFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("cid", this.cid)
        // A null origin is still written, so the key is present with a null value.
        result.putString("origin", this.origin)
        return result
      }

    override fun toString(): String =
        "ActionGlobalMessageListFragment(cid=" + cid + ", origin=" + origin + ")"
  }
}
