/*
 * Builds navigation requests for five global actions. Each companion factory wraps its inputs in a
 * private data class that implements NavDirections. That class pairs a fixed action id with a
 * Bundle built on demand from those inputs. Callers only ever hold the returned NavDirections and
 * read actionId and arguments from it. The private constructor leaves the companion functions as
 * the only way in. Because the request classes are data classes, two requests with equal inputs
 * compare equal.
 */
package app.di

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixretec.ixretec.auth.MfaVerifyReason
import com.chainelsbv.ixretec.geldersepoort.R
import java.io.Serializable

class AccountDirections private constructor() {
  companion object {
    public fun toAccount(accountId: String): NavDirections = AccountAction(accountId)

    public fun toCompany(entityId: String): NavDirections = CompanyAction(entityId)

    /**
     * Both ids go into one Bundle under separate keys. The parameter order is communityId then
     * quicklistId, the same as the constructor, so swapping the two String arguments at a call
     * site still compiles without error.
     */
    public fun toGroup(communityId: String, quicklistId: String): NavDirections =
        GroupAction(communityId, quicklistId)

    public fun toMfaVerifyPrompt(reason: MfaVerifyReason): NavDirections =
        MfaVerifyPromptAction(reason)

    public fun toReplyActions(replyId: String): NavDirections = ReplyActionsAction(replyId)
  }

  private data class AccountAction(
    private val accountId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_accountFragment

    /**
     * A new Bundle is built on each read, so changes a caller makes to the returned Bundle do not
     * reach this request or later reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("accountId", this.accountId)
        return result
      }

    override fun toString(): String = "ActionGlobalAccountFragment(accountId=" + accountId + ")"
  }

  private data class CompanyAction(
    private val entityId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_companyFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("entityId", this.entityId)
        return result
      }

    override fun toString(): String = "ActionGlobalCompanyFragment(entityId=" + entityId + ")"
  }

  private data class GroupAction(
    private val communityId: String,
    private val quicklistId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_groupFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("communityId", this.communityId)
        result.putString("quicklistId", this.quicklistId)
        return result
      }

    override fun toString(): String =
        "ActionGlobalGroupFragment(communityId=" + communityId + ", quicklistId=" + quicklistId + ")"
  }

  private data class MfaVerifyPromptAction(
    private val reason: MfaVerifyReason
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_mfa_verify_prompt

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The test looks at the declared class, not the value. Parcelable is tried first, so a
        // type implementing both interfaces is stored as Parcelable. An enum that is not
        // Parcelable falls to the Serializable branch, since Java enums are Serializable.
        if (Parcelable::class.java.isAssignableFrom(MfaVerifyReason::class.java)) {
          result.putParcelable("reason", this.reason as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MfaVerifyReason::class.java)) {
          result.putSerializable("reason", this.reason as Serializable)
        } else {
          // This is reached only when the declared type is neither Parcelable nor Serializable,
          // and then it throws on every read of arguments rather than when the request is built.
          throw UnsupportedOperationException(MfaVerifyReason::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun toString(): String = "ActionGlobalMfaVerifyPrompt(reason=" + reason + ")"
  }

  private data class ReplyActionsAction(
    private val replyId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_replyActionsBottomSheetDialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("replyId", this.replyId)
        return result
      }

    override fun toString(): String =
        "ActionGlobalReplyActionsBottomSheetDialog(replyId=" + replyId + ")"
  }
}
