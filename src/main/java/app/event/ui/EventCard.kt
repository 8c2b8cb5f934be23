/*
 * Builds one event's card by inflating its layout into the given parent and deciding, during
 * construction, which status text or registration button to show. Taps are forwarded to the
 * supplied listener as sign-up or cancel requests for this card's event. The card reflects the
 * event and the clock only as they were when it was constructed, since nothing calls render again.
 */
package app.event.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import binding.EventCardBinding
import app.ui2.hide
import app.ui2.show
import com.ixretec.ixretec.api.model.Event
import com.ixretec.ixretec.util.getFormattedText
import com.chainelsbv.ixretec.geldersepoort.R
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

class EventCard(
    private val event: Event,
    root: ViewGroup,
    private val context: Context,
    private val isFullMessageView: Boolean,
    private val actionListener: EventActionListener
) {
    /**
     * Inflated with attachToRoot set to true, so the card joins root at once; render in init can
     * use this binding because property initializers run before the init block in declaration
     * order.
     */
    private val binding: EventCardBinding = EventCardBinding.inflate(LayoutInflater.from(context), root, true)

    init {
        render()
    }

    private fun render() {
        // Without a close date registration never counts as closed; otherwise it is closed once
        // the current instant is past that date.
        val isClosed = event.closeDate?.toInstant()?.let { Instant.now().isAfter(it) } == true
        // No attendee cap means never full; with maxAttendees 20, a presentCount of 20 or more
        // marks the event full.
        val isFull = event.maxAttendees?.let { event.presentCount >= it } == true
        val isAttending = event.isPresent
        val isPast = Instant.now().isAfter(event.endDateTime.toInstant())

        // Branch order sets precedence: an ended event beats everything, and an attendee still
        // sees their registration even if registration has since closed or the event is full.
        if (event.canRegister) {
            if (isPast) {
                binding.eventStatusTextView.text = context.getString(R.string.event_ended)
                binding.eventStatusTextView.show()
            } else if (isAttending) {
                // The full view shows a separate cancel button, while the compact view lets the
                // signed-up button itself trigger cancellation.
                if (isFullMessageView) {
                    binding.buttonSignedUp.show()
                    binding.buttonCancelRegistration.show()
                    binding.buttonCancelRegistration.setOnClickListener { onCancelButtonClick(it) }
                } else {
                    binding.buttonSignedUp.show()
                    binding.buttonSignedUp.setOnClickListener { onSignedUpClick(it) }
                }
            } else if (isClosed) {
                binding.eventStatusTextView.text = context.getString(R.string.event_registration_closed)
                binding.eventStatusTextView.show()
            } else if (isFull) {
                binding.eventStatusTextView.text = context.getString(R.string.event_fully_booked)
                binding.eventStatusTextView.show()
            } else {
                binding.buttonSignUp.show()
                binding.buttonSignUp.setOnClickListener { onSignUpClick(it) }

                // The deadline hint appears only when a close date exists, formatted for the
                // device locale with a medium date and a short time.
                event.closeDate?.let {
                    val closeDate = it.format(DateTimeFormatter.ofLocalizedDateTime(
                        FormatStyle.MEDIUM, FormatStyle.SHORT))
                    binding.eventInfoTextView.text = context.getFormattedText(R.string.registration_ends, closeDate)
                    binding.eventInfoTextView.show()
                }
            }
        } else {
            // Events that do not take registration show none of the registration UI.
            binding.eventBoxLinearLayout.hide()
            binding.buttonSignUp.hide()
            binding.buttonSignedUp.hide()
            binding.eventStatusTextView.hide()
            binding.eventInfoTextView.hide()
        }
    }

    private fun onSignUpClick(view: View) {
        actionListener.onSignUp(event)
    }

    /**
     * Tapping the signed-up button in the compact view cancels, just as the dedicated cancel
     * button does.
     */
    private fun onSignedUpClick(view: View) {
        actionListener.onCancel(event)
    }

    private fun onCancelButtonClick(view: View) {
        actionListener.onCancel(event)
    }
}
