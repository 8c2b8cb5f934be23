/*
 * Builds the navigation action to the alarm chat by passing its four arguments, with the same
 * defaults as AlarmChatFragmentArgs, to AlarmDirections.toChat.
 */
package com.ixretec.ixretec.ui.alarm

import androidx.navigation.NavDirections
import app.di.AlarmDirections

class AlarmChatFragmentDirections private constructor() {
  companion object {
    fun actionAlarmChatFragment(
      chatId: String,
      origin: String? = "null",
      notificationId: Int = -1,
      sendOnMyWay: Boolean = false
    ): NavDirections = AlarmDirections.toChat(chatId, origin, notificationId,
        sendOnMyWay)
  }
}
