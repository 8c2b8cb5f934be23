/*
 * Builds the navigation directions that leave the alarm list screen. One goes to the alarm chat,
 * carrying the chat id, origin, notification id and whether to send an on-my-way message. The
 * other goes to the alarm list through AlarmDirections.toList. The chat action packs its four
 * values into a new Bundle each time arguments is read.
 */
package com.ixretec.ixretec.ui.alarm

import android.os.Bundle
import androidx.navigation.NavDirections
import app.di.AlarmDirections
import com.chainelsbv.ixretec.geldersepoort.R

class AlarmListFragmentDirections private constructor() {
  private data class ActionAlarmListFragmentToAlarmChatFragment(
    val chatId: String,
    val origin: String?,
    val notificationId: Int,
    val sendOnMyWay: Boolean,
  ) : NavDirections {
    override val actionId: Int = R.id.action_alarmListFragment_to_alarmChatFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("chatId", this.chatId)
        result.putString("origin", this.origin)
        result.putInt("notificationId", this.notificationId)
        result.putBoolean("sendOnMyWay", this.sendOnMyWay)
        return result
      }
  }

  companion object {
    /**
     * Only chatId is required; the rest fall back to origin "null", notificationId -1 and no
     * on-my-way message.
     */
    public fun actionToAlarmChatFragment(
      chatId: String,
      origin: String? = "null",
      notificationId: Int = -1,
      sendOnMyWay: Boolean = false,
    ): NavDirections = ActionAlarmListFragmentToAlarmChatFragment(chatId, origin, notificationId,
        sendOnMyWay)

    /**
     * Unlike the other factories this one has no defaults, so both arguments must be given.
     */
    public fun actionToAlarmListFragment(origin: String?, notificationId: Int): NavDirections =
        AlarmDirections.toList(origin, notificationId)
  }
}
