/*
 * Builds the navigation action from the company screen to the account screen, carrying the account
 * id under the key accountId.
 */
package com.ixretec.ixretec.ui.profile

import android.os.Bundle
import androidx.navigation.NavDirections
import com.chainelsbv.ixretec.geldersepoort.R

class CompanyFragmentDirections {
  private data class ActionCompanyFragmentToAccountFragment(
    val accountId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_companyFragment_to_accountFragment

    /**
     * A fresh Bundle is built on every read of arguments.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("accountId", this.accountId)
        return result
      }
  }

  companion object {
    fun actionToAccountFragment(accountId: String): NavDirections =
        ActionCompanyFragmentToAccountFragment(accountId)
  }
}
