/*
 * Takes one bookable through the booking form and checks both what is shown and what lands in
 * ApiStandIn's store. The steps are choosing slots, answering the question and confirming. Further
 * tests cover a failed confirm, back-press confirmation and a missing slot. openRijnForm is the
 * common start: it opens the service by deep link, opens the room, taps book and returns once the
 * slot field shows. slotPicker then reaches the picker window by going from CreateBookingFragment
 * to BookingStepQuestionsFragment and its "slot_popup" dialog. bookingsOfRijn filters the stored
 * bookings by bookable id, so its size before and after a test shows whether a booking was stored.
 */
package com.ixretec.ixretec.ui.booking

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import apistandin.ApiStandIn
import apistandin.id
import com.google.gson.JsonObject
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.tabs.TabLayout
import com.ixretec.ixretec.activity.ApiStandInRule
import com.ixretec.ixretec.activity.MainActivity
import com.ixretec.ixretec.activity.SystemAccountManagerShadow
import com.ixretec.ixretec.activity.clickableParent
import com.ixretec.ixretec.activity.idleUntil
import com.ixretec.ixretec.activity.navController
import com.ixretec.ixretec.activity.shownAtAFrame
import com.ixretec.ixretec.activity.shownFragment
import com.ixretec.ixretec.activity.shownText
import com.ixretec.ixretec.activity.startSignedIn
import com.ixretec.ixretec.activity.layOutWindow
import com.ixretec.ixretec.activity.tap
import com.ixretec.ixretec.ui.booking.form.BookingStepQuestionsFragment
import com.ixretec.ixretec.ui.booking.form.BookingSuccessSheet
import com.ixretec.ixretec.ui.booking.form.CreateBookingFragment
import com.ixretec.ixretec.ui.booking.form.SelectSlotsDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Booking a bookable for a time slot from the start: Anna opens the room booking service as
 * the services list does, the room Rijn and its booking form, chooses free slots (the stand-in
 * works out which are taken from the stored bookings: hers of 10:00-12:00, Sara's at 14:00), answers the booking's
 * question and confirms.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class])
class BookingFormTest {


    /**
     * JUnit applies the rule around every test through the property's getter.
     */
    @get:Rule
    val api = ApiStandInRule()

    private fun openRijnForm(): MainActivity {
        // Starts signed in at the booking service's deep link with the services-list origin and
        // waits for the booking home.
        val activity = startSignedIn(link = "$ROOMS_LINK?origin=services_list", destination = R.id.bookingHomeFragment)
        assertTrue(idleUntil { activity.window.decorView.shownText("Vergaderzaal Rijn") != null })
        activity.window.decorView.shownText("Vergaderzaal Rijn")!!.clickableParent().performClick()
        // Having a click listener shows that the bookable's screen is bound; tapping before that
        // would do nothing.
        assertTrue(idleUntil { activity.findViewById<View>(R.id.book_button)?.hasOnClickListeners() == true })
        // The window is laid out before the tap so the button has a position on screen.
        activity.layOutWindow()
        activity.findViewById<View>(R.id.book_button).tap()
        // The form is open once its slot field shows.
        assertTrue(idleUntil { activity.findViewById<View>(R.id.slots_date)?.isShown == true })
        return activity
    }

    /**
     * The questions step is a child fragment of the form; first throws if the form holds none.
     */
    private val MainActivity.questionsStep: BookingStepQuestionsFragment
        get() = (shownFragment as CreateBookingFragment).childFragmentManager.fragments.first { it is BookingStepQuestionsFragment } as BookingStepQuestionsFragment

    /** The root of the shown slot picker's window. */
    private fun MainActivity.slotPicker(): View {
        // Polls by tag, because the picker is added and shown asynchronously after the slot field
        // is clicked.
        var dialog: SelectSlotsDialog? = null
        assertTrue(idleUntil {
            dialog = questionsStep.childFragmentManager.findFragmentByTag("slot_popup") as SelectSlotsDialog?
            dialog?.dialog?.isShowing == true
        })
        // Returns the picker dialog's window root, where its views live rather than in the
        // activity's window.
        return dialog!!.dialog!!.window!!.decorView
    }

    /**
     * The slot label's parent holds the slot_state view that takes the click.
     */
    private fun View.slotState(name: String): View = (shownText(name)!!.parent as View).findViewById(R.id.slot_state)

    /**
     * Depth-first search returning the first EditText found, or null if there is none; the
     * question's input sits inside a RecyclerView row.
     */
    private fun View.firstEditText(): EditText? = when (this) {
        is EditText -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).firstEditText() }
        else -> null
    }

    /**
     * as? makes a booking whose bookable is not a JSON object drop out instead of failing.
     */
    private fun bookingsOfRijn() = ApiStandIn.store.collection(BOOKINGS)
        .filter { (it["bookable"] as? JsonObject)?.id == RIJN }

    @Test
    fun aRoomIsBookedForTwoFreeSlotsAndShowsInMyBookings() {
        val activity = openRijnForm()
        // Ids that existed before, so the new booking can be singled out afterwards.
        val before = bookingsOfRijn().map { it.id }
        activity.findViewById<View>(R.id.slots_date).performClick()
        val picker = activity.slotPicker()
        // The 13:00 label showing means the day's slots have loaded.
        assertTrue(idleUntil { picker.shownText("13:00") != null })
        // Anna's booking of 10:00-12:00 takes those slots
        assertFalse(picker.slotState("10:00").isClickable)

        // The summary counts chosen slots from the first one chosen: one slot gives "1 x 12:00",
        // and adding 13:00 gives "2 x 12:00".
        picker.slotState("12:00").performClick()
        assertTrue(idleUntil { picker.shownText("1 x 12:00") != null })
        picker.slotState("13:00").performClick()
        assertTrue(idleUntil { picker.shownText("2 x 12:00") != null })
        // Done closes the picker and writes the choice into the form.
        picker.findViewById<View>(R.id.menu_targeting_done).performClick()

        // The slot field now shows the date of the chosen slots.
        assertTrue(idleUntil { activity.findViewById<android.widget.TextView>(R.id.slots_date).text.contains("2027-01-11") })
        assertTrue(idleUntil { activity.findViewById<View>(R.id.turnover_question_recycler).firstEditText()?.isShown == true })
        activity.findViewById<View>(R.id.turnover_question_recycler).firstEditText()!!.setText("Teamoverleg")
        activity.findViewById<View>(R.id.next_button).performClick()
        // The summary step repeats the answer and offers confirm.
        assertTrue(idleUntil { activity.window.decorView.shownText("Teamoverleg") != null && activity.findViewById<View>(R.id.confirm_button).isShown })
        activity.findViewById<View>(R.id.confirm_button).performClick()

        // Four bookings are stored before, as the last test checks, so five means exactly one was
        // added.
        assertTrue(idleUntil { bookingsOfRijn().size == 5 })
        val booking = bookingsOfRijn().single { it.id !in before }
        // One stored period per chosen one-hour slot.
        assertEquals(listOf("2027-01-11T12:00", "2027-01-11T13:00"), booking.getAsJsonArray("\$periods").map { it.asString })
        assertEquals("Teamoverleg", booking.getAsJsonArray("booking_question_answers")[0].asJsonObject["answer"].asString)
        // After confirming, the app returns to the bookable's screen with a success sheet tagged
        // "booking".
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.bookableFragment && activity.shownFragment.childFragmentManager.findFragmentByTag("booking") is BookingSuccessSheet })

        (activity.shownFragment.childFragmentManager.findFragmentByTag("booking") as DialogFragment).dismiss()
        // The sheet is dismissed and the bookable screen popped, back to the booking home.
        activity.navController.popBackStack()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.bookingHomeFragment })
        // Tab 1 (the second tab) lists the member's bookings, where the new booking's number must
        // show.
        activity.findViewById<TabLayout>(R.id.bookings_toggle).getTabAt(1)!!.select()
        assertTrue(idleUntil { activity.window.decorView.shownText(booking["booking_prefix_number"].asString) != null })
    }

    @Test
    fun aBookingConfirmedWhileTheServerCannotBeReachedSaysSoAndStays() {
        val activity = openRijnForm()
        activity.findViewById<View>(R.id.slots_date).performClick()
        val picker = activity.slotPicker()
        assertTrue(idleUntil { picker.shownText("12:00") != null })
        picker.slotState("12:00").performClick()
        assertTrue(idleUntil { picker.shownText("1 x 12:00") != null })
        picker.findViewById<View>(R.id.menu_targeting_done).performClick()
        assertTrue(idleUntil { activity.findViewById<View>(R.id.turnover_question_recycler).firstEditText()?.isShown == true })
        activity.findViewById<View>(R.id.turnover_question_recycler).firstEditText()!!.setText("Teamoverleg")
        activity.findViewById<View>(R.id.next_button).performClick()
        assertTrue(idleUntil { activity.findViewById<View>(R.id.confirm_button).isShown })
        // Stopping ApiStandIn before the tap makes the confirm request fail.
        ApiStandIn.stop()
        // The check for the network error text is made before the tap and called as told()
        // afterwards.
        val told = activity.window.decorView.shownAtAFrame(activity.getString(R.string.error_network))

        activity.findViewById<View>(R.id.confirm_button).performClick()

        assertTrue(idleUntil { told() })
        // After the failure the form stays the current destination.
        assertEquals(R.id.createBookingFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun backOnAFilledInFormAsksEachTime() { // the confirmation cancelled, then back again
        val activity = openRijnForm()
        assertTrue(idleUntil { activity.findViewById<View>(R.id.turnover_question_recycler).firstEditText()?.isShown == true })
        activity.findViewById<View>(R.id.turnover_question_recycler).firstEditText()!!.setText("Teamoverleg")

        // Twice: each back press must ask again, and the negative button each time keeps the form.
        repeat(2) {
            activity.onBackPressedDispatcher.onBackPressed()
            assertTrue(idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        }
        // After two cancelled dialogs the form is still the current destination.
        assertEquals(R.id.createBookingFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun noSlotChosenKeepsTheFormOnItsFirstStep() { // a harmless mistake
        val activity = openRijnForm()
        // Next is pressed with no slot chosen.
        activity.findViewById<View>(R.id.next_button).performClick()

        // The slot feedback shows and the form stays on its first step.
        assertTrue(idleUntil { activity.findViewById<View>(R.id.slots_feedback).isShown })
        assertFalse(activity.findViewById<View>(R.id.confirm_button).isShown)
        // Still the four seeded bookings: nothing was stored.
        assertEquals(4, bookingsOfRijn().size)
    }

    /**
     * The service's deep link, its bookings collection path and the bookable id; the collection
     * path repeats the service id found in the link.
     */
    private companion object {
        const val ROOMS_LINK = "exampleapp://communities/110000000000000100/services/booking/200000000000000003"
        const val BOOKINGS = "booking/200000000000000003/bookings"
        const val RIJN = "210000000000000001"
    }
}
