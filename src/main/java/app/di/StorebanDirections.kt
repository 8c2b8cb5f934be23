/*
 * Creates the navigation request for the global view storeban action; the factory hides a private
 * data class whose arguments Bundle holds the single banId string, rebuilt on every read.
 */
package app.di

import android.os.Bundle
import androidx.navigation.NavDirections
import com.chainelsbv.ixretec.geldersepoort.R

class StorebanDirections private constructor() {
  companion object {
    public fun toViewStorebans(banId: String): NavDirections = ViewStorebanAction(banId)
  }

  private data class ViewStorebanAction(
    private val banId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_viewStorebanFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("banId", this.banId)
        return result
      }

    override fun toString(): String = "ActionGlobalViewStorebanFragment(banId=" + banId + ")"
  }
}
