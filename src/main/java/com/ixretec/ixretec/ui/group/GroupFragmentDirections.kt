/*
 * Builds the navigation actions that leave the group screen: each factory wraps one id in a
 * NavDirections whose action id and Bundle key the navigation graph maps to the destination.
 */
package com.ixretec.ixretec.ui.group

import android.os.Bundle
import androidx.navigation.NavDirections
import com.chainelsbv.ixretec.geldersepoort.R

/**
 * The constructor is private, so only the companion factories create these actions.
 */
class GroupFragmentDirections private constructor(){
  private data class ActionGroupFragmentToAccountFragment(
  val accountId: String
) : NavDirections {
  override val actionId: Int = R.id.action_groupFragment_to_accountFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // The key must equal the destination's argument name; a fresh Bundle is built on every read.
      result.putString("accountId", this.accountId)
      return result
    }
}

  private data class ActionGroupFragmentToCompanyFragment(
  val entityId: String
) : NavDirections {
  override val actionId: Int = R.id.action_groupFragment_to_companyFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("entityId", this.entityId)
      return result
    }
}

  companion object {
    fun actionToAccountFragment(accountId: String): NavDirections =
        ActionGroupFragmentToAccountFragment(accountId)

    fun actionToCompanyFragment(entityId: String): NavDirections = ActionGroupFragmentToCompanyFragment(entityId)
  }
}
