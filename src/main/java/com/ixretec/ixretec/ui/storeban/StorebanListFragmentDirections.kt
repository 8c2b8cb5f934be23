/*
 * Builds navigation actions from the ban list screen. Two actions take no arguments, and the
 * action to the ban detail screen carries the ban id in a Bundle. The private data class pairs
 * that action id with its argument.
 */
package com.ixretec.ixretec.ui.storeban

import android.os.Bundle
import com.chainelsbv.ixretec.geldersepoort.R
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class StorebanListFragmentDirections private constructor() {
  private data class ActionStorebanListFragmentToViewStorebanFragment(
    val banId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_storebanListFragment_to_viewStorebanFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The "banId" key must match the key ViewStorebanFragmentArgs.fromBundle reads.
        result.putString("banId", this.banId)
        return result
      }
  }

  companion object {
    public fun actionToFilterDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_storebanListFragment_to_filterDialogFragment)

    public fun actionToStorebanTerms(): NavDirections =
        ActionOnlyNavDirections(R.id.action_storebanListFragment_to_storebanTermsFragment2)

    public fun actionToViewStoreban(banId: String): NavDirections = ActionStorebanListFragmentToViewStorebanFragment(
        banId
     )
  }
}
