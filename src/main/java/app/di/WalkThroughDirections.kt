/*
 * Supplies two global navigation requests: one with no arguments, built directly from an action
 * id, and a walk-through request whose Bundle carries an optional origin.
 */
package app.di

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.chainelsbv.ixretec.geldersepoort.R

class WalkThroughDirections private constructor() {
  companion object {
    /**
     * ActionOnlyNavDirections carries just the action id and an empty argument Bundle, so no
     * private class is needed here.
     */
    public fun toReactiveDeviceSheet(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_reactiveDeviceBottomSheet)

    public fun toWalkThrough(origin: String?): NavDirections = WalkThroughAction(origin)
  }

  private data class WalkThroughAction(
    private val origin: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_walk_through

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("origin", this.origin)
        return result
      }

    override fun toString(): String = "ActionGlobalWalkThrough(origin=" + origin + ")"
  }
}
