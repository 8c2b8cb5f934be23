package com.ixretec.ixretec.ui.notifications

import com.ixretec.ixretec.api.model.Notification
import com.ixretec.ixretec.api.model.SignupRequest

/**
 * Told about taps in the notification list: on a notification row (NotificationsAdapter) and on
 * a sign-up request row or its view button (SignupRequestAdapter).
 */
interface SignupRequestListener {
    fun onNotificationClicked(notification: Notification)
    fun onSignupRequestClicked(signupRequest: SignupRequest)
}
