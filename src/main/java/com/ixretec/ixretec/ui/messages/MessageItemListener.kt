/*
 * Adds a general message action with a night-mode flag and a message click to the shared action
 * callbacks.
 */
package com.ixretec.ixretec.ui.messages

import android.view.View
import com.ixretec.ixretec.api.model.Message

interface MessageItemListener : MessageActionListener {
    fun onMessageAction(message: Message, view: View, isNight: Boolean)
    fun onMessageClick(message: Message, view: View)
}
