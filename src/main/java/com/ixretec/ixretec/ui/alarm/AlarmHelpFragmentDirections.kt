/*
 * Builds the navigation action to the alarm help screen through AlarmDirections.toHelp, with no
 * defaults, so callers must give both values.
 */
package com.ixretec.ixretec.ui.alarm

import androidx.navigation.NavDirections
import app.di.AlarmDirections

class AlarmHelpFragmentDirections private constructor() {
  companion object {
    fun actionAlarmHelpFragment(notificationId: Int, origin: String?): NavDirections =
        AlarmDirections.toHelp(notificationId, origin)
  }
}
