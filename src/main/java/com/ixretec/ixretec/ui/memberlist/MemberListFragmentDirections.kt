/*
 * Navigation actions from the member list to an account, a company or a group screen. Each private
 * data class pairs a destination action id with the string arguments it needs. The companion's
 * factories are the only way to create them and hand them out as plain NavDirections.
 */
package com.ixretec.ixretec.ui.memberlist

import android.os.Bundle
import androidx.navigation.NavDirections
import com.chainelsbv.ixretec.geldersepoort.R

/**
 * The private constructor leaves the class as nothing more than a namespace for the companion
 * factories.
 */
class MemberListFragmentDirections private constructor() {
  private data class ActionMemberListFragmentToAccountFragment(
    val accountId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_memberListFragment_to_accountFragment

    override val arguments: Bundle
      get() {
        // A new Bundle is built on every read, so each caller gets its own instance.
        val result = Bundle()
        // The key must match the argument name the account destination expects, and the same holds
        // for the company and group actions below.
        result.putString("accountId", this.accountId)
        return result
      }
  }

  private data class ActionMemberListFragmentToCompanyFragment(
    val entityId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_memberListFragment_to_companyFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("entityId", this.entityId)
        return result
      }
  }

  private data class ActionMemberListFragmentToGroupFragment(
    val communityId: String,
    val quicklistId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_memberListFragment_to_groupFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("communityId", this.communityId)
        result.putString("quicklistId", this.quicklistId)
        return result
      }
  }

  companion object {
    fun actionToAccount(accountId: String): NavDirections =
        ActionMemberListFragmentToAccountFragment(accountId)

    fun actionToCompany(entityId: String): NavDirections =
        ActionMemberListFragmentToCompanyFragment(entityId)

    fun actionToGroup(communityId: String, quicklistId: String): NavDirections =
        ActionMemberListFragmentToGroupFragment(communityId, quicklistId)
  }
}
