/*
 * Builds the navigation directions that leave the alarm home screen, one to the alarm list and one
 * to alarm help. Each private data class pairs a fixed action id with its arguments, and its
 * arguments getter packs them into a new Bundle under the keys "origin" and "notificationId" on
 * every read. Callers reach them only through the companion factories, which return plain
 * NavDirections. Unset arguments default to notificationId -1 and origin to the text "null", not a
 * null reference.
 */
package com.ixretec.ixretec.ui.alarm

import android.os.Bundle
import androidx.navigation.NavDirections
import com.chainelsbv.ixretec.geldersepoort.R

class AlarmHomeFragmentDirections private constructor() {
  private data class ActionAlarmHomeFragmentToAlarmListFragment(
    val origin: String? = "null",
    val notificationId: Int = -1,
  ) : NavDirections {
    override val actionId: Int = R.id.action_alarmHomeFragment_to_alarmListFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("origin", this.origin)
        result.putInt("notificationId", this.notificationId)
        return result
      }
  }

  private data class ActionAlarmHomeFragmentToAlarmHelpFragment(
    val notificationId: Int = -1,
    val origin: String? = "null",
  ) : NavDirections {
    override val actionId: Int = R.id.action_alarmHomeFragment_to_alarmHelpFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("notificationId", this.notificationId)
        result.putString("origin", this.origin)
        return result
      }
  }

  companion object {
    public fun actionToAlarmListFragment(origin: String? = "null", notificationId: Int = -1):
        NavDirections = ActionAlarmHomeFragmentToAlarmListFragment(origin, notificationId)

    /**
     * Takes notificationId first, the reverse of actionToAlarmListFragment, so positional
     * arguments must not be copied between the two calls.
     */
    public fun actionToAlarmHelpFragment(notificationId: Int = -1, origin: String? = "null"):
        NavDirections = ActionAlarmHomeFragmentToAlarmHelpFragment(notificationId, origin)
  }
}
