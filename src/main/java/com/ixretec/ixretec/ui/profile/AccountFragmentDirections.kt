/*
 * Builds the navigation actions that leave the account screen: one goes to the company screen with
 * an entity id, and one goes to settings with no arguments.
 */
package com.ixretec.ixretec.ui.profile

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.chainelsbv.ixretec.geldersepoort.R

class AccountFragmentDirections {
  private data class ActionAccountFragmentToCompanyFragment(
    val entityId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_accountFragment_to_companyFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // This key must match the one CompanyFragmentArgs.fromBundle reads, or that method throws
        // for a missing argument.
        result.putString("entityId", this.entityId)
        return result
      }
  }

  companion object {
    fun actionToCompanyFragment(entityId: String): NavDirections =
        ActionAccountFragmentToCompanyFragment(entityId)

    fun actionToSettings(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accountFragment_to_nav_settings)
  }
}
