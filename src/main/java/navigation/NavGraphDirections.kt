package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixretec.ixretec.ui.chat.ChatUserRedirectFragmentArgs
import com.chainelsbv.ixretec.geldersepoort.R

/**
 * The global actions of nav_main that take a destination's whole arguments.
 */
class NavGraphDirections private constructor() {
  companion object {
    /**
     * Opens the direct chat with one user through the chat redirect screen.
     */
    fun toChatUserRedirect(args: ChatUserRedirectFragmentArgs): NavDirections = ChatUserRedirectAction(args.userId)
  }

  private data class ChatUserRedirectAction(
    private val userId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_chatUserRedirectFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key is the argument name ChatUserRedirectFragmentArgs.fromBundle looks up.
        result.putString("user_id", this.userId)
        return result
      }
  }
}
