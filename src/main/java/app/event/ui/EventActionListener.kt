/*
 * Callback contract through which an event card reports sign-up and cancel taps for its event.
 */
package app.event.ui

import com.ixretec.ixretec.api.model.Event

interface EventActionListener {
    fun onSignUp(event: Event)
    fun onCancel(event: Event)
}
