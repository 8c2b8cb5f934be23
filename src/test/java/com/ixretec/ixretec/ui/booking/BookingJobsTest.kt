/*
 * Tests the booking service screens against ApiStandIn: the bookable list and category filter,
 * availability at a chosen time, details, my bookings and their sorting. It also covers calendar
 * export and approving, denying and cancelling a pending booking. ApiStandIn is started and reset
 * before each test and stopped in @After, after the app's late work has run. There are two ways
 * in. openRoomBooking signs in, waits for the journal and navigates by deep link.
 * openPendingBookingFromPush launches MainActivity with the intent a push would carry. The helpers
 * waitFor, tap, tapView, showsDialog and dialogView poll the screen and reach into the shown
 * DialogFragment's window, while statusOf reads the stored status to confirm a change reached the
 * server side.
 */
package com.ixretec.ixretec.ui.booking

import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDeepLinkBuilder
import androidx.recyclerview.widget.RecyclerView
import apistandin.ApiStandIn
import app.binding.BookableCardBinding
import app.datetime.DateTimeUtils
import app.di.BookingDirections
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.ixretec.ixretec.activity.MainActivity
import com.ixretec.ixretec.activity.SystemAccountManagerShadow
import com.ixretec.ixretec.activity.awaitTheAppsLateWork
import com.ixretec.ixretec.activity.clickableParent
import com.ixretec.ixretec.activity.idleUntil
import com.ixretec.ixretec.activity.navController
import com.ixretec.ixretec.activity.shownFragment
import com.ixretec.ixretec.activity.shownText
import com.ixretec.ixretec.activity.signIn
import com.ixretec.ixretec.activity.layOutWindow
import com.ixretec.ixretec.activity.tap
import app.validation.LengthValidator
import com.ixretec.ixretec.api.model.Booking
import com.ixretec.ixretec.ui.booking.dialog.BookingServiceDescriptionBottomSheet
import com.ixretec.ixretec.ui.booking.dialog.ConfirmBookingStatusDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The booking jobs from the start: a booking service opened as the services list opens it (its
 * deep link), against the API stand-in's two booking services, their bookables and the bookings
 * of Anna (several states) and Sara (one pending, for the park manager Mark to approve).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class])
class BookingJobsTest {

    /**
     * Runs before each test, ahead of any sign-in, so ApiStandIn is running and reset when the app
     * first calls it.
     */
    @Before
    fun startApi() {
        ApiStandIn.start()
        ApiStandIn.reset()
    }

    /**
     * awaitTheAppsLateWork runs before stop so that work the app left pending is done while the
     * API still answers.
     */
    @After
    fun stopApi() {
        awaitTheAppsLateWork()
        ApiStandIn.stop()
    }

    /** Signs Anna in, starts the app and opens the room booking service as the services list does. */
    private fun openRoomBooking(): MainActivity {
        signIn("anna@devries.example", "welkom123")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The deep link is followed only once the start destination is reached.
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.journalFragment })
        activity.navController.navigate(Uri.parse("$ROOMS_LINK?origin=services_list"))
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.bookingHomeFragment })
        return activity
    }

    /** Signs [email] in and opens Sara's pending booking from its push, as NotificationBuilder builds it. */
    private fun openPendingBookingFromPush(email: String, password: String): MainActivity {
        signIn(email, password)
        // Builds the push's intent: the last intent of the task stack targets the single-booking
        // screen with the pending booking's arguments.
        val push = NavDeepLinkBuilder(RuntimeEnvironment.getApplication()).setGraph(R.navigation.nav_main)
            .setDestination(R.id.singleBookingFragment)
            .setArguments(BookingDirections.toSingleBooking(SARAS_PENDING, "push_notification").arguments)
            .createTaskStackBuilder().intents.last()
        // Starting MainActivity with that intent opens the booking directly.
        val activity = Robolectric.buildActivity(MainActivity::class.java, push).setup().get()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.singleBookingFragment })
        // Waits for the booking's owner line, meaning its data has loaded.
        activity.waitFor("Sara Jansen | Bakkerij Jansen")
        return activity
    }

    /**
     * The message names the missing text; root is a lambda read on every poll, so a dialog window
     * that appears later is searched too.
     */
    private fun MainActivity.waitFor(text: String, root: () -> View = { window.decorView }) =
        assertTrue("\"$text\" is shown", idleUntil { root().shownText(text) != null })

    /**
     * Waits for the text, then clicks its nearest clickable ancestor.
     */
    private fun MainActivity.tap(text: String) {
        waitFor(text)
        window.decorView.shownText(text)!!.clickableParent().performClick()
    }

    /** Taps the view [id] of the booking screen where it shows (scrolled to). */
    private fun MainActivity.tapView(id: Int) {
        // Lays out the window first so the view has a position for tap.
        layOutWindow()
        findViewById<View>(id).tap()
    }

    /**
     * Fails with a cast error if the shown fragment is not a DialogFragment; its window root holds
     * the dialog's views.
     */
    private val MainActivity.dialogView: View get() = (shownFragment as DialogFragment).dialog!!.window!!.decorView

    /**
     * True once the shown fragment is of the given type and its dialog is showing.
     */
    private fun MainActivity.showsDialog(type: Class<*>) = idleUntil { type.isInstance(shownFragment) && (shownFragment as DialogFragment).dialog?.isShowing == true }

    /**
     * Reads the booking's status straight from the store.
     */
    private fun statusOf(bookingId: String) = ApiStandIn.store.item(bookingId)!!["status"].asString

    @Test
    fun theServiceListsItsBookablesAndFiltersThemByCategory() {
        val activity = openRoomBooking()
        activity.waitFor("Vergaderzaal Rijn")
        // The card's parent is the bookable list itself.
        val bookables = activity.window.decorView.shownText("Vergaderzaal Rijn")!!.clickableParent().parent as RecyclerView
        // Unfiltered, the service lists two bookables.
        assertTrue(idleUntil { bookables.adapter?.itemCount == 2 })

        activity.findViewById<View>(R.id.category_filter).performClick()
        assertTrue(activity.showsDialog(com.ixretec.ixretec.ui.booking.dialog.FilterCategorySelectBottomSheet::class.java))
        activity.waitFor("Vergaderruimtes") { activity.dialogView }
        // Picks one category in the sheet and applies it.
        activity.dialogView.shownText("Sport")!!.clickableParent().performClick()
        activity.dialogView.findViewById<View>(R.id.apply_button).performClick()

        // The filter leaves a single bookable.
        assertTrue(idleUntil { bookables.adapter?.itemCount == 1 })
        activity.waitFor("Sporthal")
        assertNull(activity.window.decorView.shownText("Vergaderzaal Rijn"))
    }

    @Test
    fun twoChosenCategoriesListTheBookablesOfBoth() {
        val activity = openRoomBooking()
        activity.waitFor("Vergaderzaal Rijn")
        val bookables = activity.window.decorView.shownText("Vergaderzaal Rijn")!!.clickableParent().parent as RecyclerView
        // Sport alone gives 1; adding the meeting-room category gives 2, both categories counted
        // together.
        for ((category, count) in listOf("Sport" to 1, "Vergaderruimtes" to 2)) { // the second is added to the first
            activity.findViewById<View>(R.id.category_filter).performClick()
            assertTrue(activity.showsDialog(com.ixretec.ixretec.ui.booking.dialog.FilterCategorySelectBottomSheet::class.java))
            activity.waitFor(category) { activity.dialogView }
            activity.dialogView.shownText(category)!!.clickableParent().performClick()
            activity.dialogView.findViewById<View>(R.id.apply_button).performClick()
            assertTrue(idleUntil { bookables.adapter?.itemCount == count })
        }
    }

    @Test
    fun availabilityAtAChosenTimeFollowsTheStoredBookings() {
        val activity = openRoomBooking()
        activity.waitFor("Vergaderzaal Rijn")
        // The card is bound again on each call because the list may rebind or replace its views.
        fun rijn() = BookableCardBinding.bind(activity.window.decorView.shownText("Vergaderzaal Rijn")!!.clickableParent())
        // from now on the room's first slot (11 January, 09:00) is free
        assertTrue(idleUntil { rijn().slot1.text.text.isNotEmpty() && rijn().slot1.text.isEnabled })

        // Opens the availability sheet to enter a date and time.
        activity.findViewById<View>(R.id.date_picker).performClick()
        assertTrue(activity.showsDialog(com.ixretec.ixretec.ui.booking.dialog.CheckAvailabilityBottomSheet::class.java))
        val sheet = activity.dialogView
        // in the form the sheet's pickers write (short style)
        sheet.findViewById<TextInputLayout>(R.id.date).editText!!.setText(java.time.LocalDate.of(2027, 1, 11).format(DateTimeUtils.dateFormatter))
        sheet.findViewById<TextInputLayout>(R.id.time).editText!!.setText(java.time.LocalTime.of(10, 0).format(DateTimeUtils.timeFormatter))
        sheet.findViewById<View>(R.id.apply_button).performClick()

        // Anna booked it from 10:00 to 12:00 that day: the next slot is taken, the third free
        assertTrue(idleUntil { rijn().slot1.text.isEnabled.not() && rijn().slot3.text.isEnabled })
    }

    @Test
    fun aBookableOpensWithItsDetails() {
        val activity = openRoomBooking()
        // Opening a bookable shows its description and location.
        activity.tap("Vergaderzaal Rijn")

        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.bookableFragment })
        activity.waitFor("Zaal voor 12 personen met scherm")
        activity.waitFor("Paviljoen, eerste verdieping")
    }

    @Test
    fun myBookingsShowTheUsersOwnAndAllOfThemSort() {
        val activity = openRoomBooking()
        // Tab 1 (the second tab) lists the signed-in member's bookings.
        activity.findViewById<TabLayout>(R.id.bookings_toggle).getTabAt(1)!!.select()
        activity.waitFor("B-4")
        assertNull(activity.window.decorView.shownText("B-2")) // Sara's booking

        // Opens the full list, where the sort menu lives.
        activity.findViewById<View>(R.id.see_all_history_btn).performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.allMyBookingsFragment })
        activity.waitFor("B-5")
        // clickMenuItem sends the menu item to the activity as a user choice.
        shadowOf(activity).clickMenuItem(R.id.menu_sort)
        assertTrue(activity.showsDialog(BookingSortByBottomSheet::class.java))
        // Choosing sort by start date closes the sheet and keeps the full list open.
        activity.dialogView.findViewById<RadioButton>(R.id.sort_start_date).performClick()

        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.allMyBookingsFragment })
        // The view model is taken from the booking graph's back-stack entry, the same instance the
        // booking screens share, so sortInput shows the choice made.
        val bookings = ViewModelProvider(activity.navController.getBackStackEntry(R.id.nav_booking))[BookingViewModel::class.java]
        // The shared view model now holds START as its sort.
        assertEquals(Booking.Sort.START, bookings.sortInput.value)
        activity.waitFor("B-4")
    }

    @Test
    fun myBookingsSortedOnEndDateListTheLatestEndFirst() {
        // B-1 now runs on to the 13th at 17:00: the latest end, though the earliest start
        ApiStandIn.store.item(ANNAS_B1)!!.addProperty("end_date", "2027-01-13T17:00:00+01:00")
        // The end date of B-1 is moved before the app starts, so the list reads the changed
        // booking.
        val activity = openRoomBooking()
        activity.findViewById<TabLayout>(R.id.bookings_toggle).getTabAt(1)!!.select()
        activity.waitFor("B-4")
        activity.findViewById<View>(R.id.see_all_history_btn).performClick()
        activity.waitFor("B-5")
        shadowOf(activity).clickMenuItem(R.id.menu_sort)
        assertTrue(activity.showsDialog(BookingSortByBottomSheet::class.java))
        // Sort by end date.
        activity.dialogView.findViewById<RadioButton>(R.id.sort_end_date).performClick()

        // The list's adapter; snapshot gives the bookings it holds in order.
        val list = activity.findViewById<RecyclerView>(R.id.bookings_recycler).adapter as BookingListAdapter
        // Latest end first: B-1 is now first, though it has the earliest start.
        val byEnd = listOf("B-1", "B-4", "B-5", "B-3")
        // The wait's result is ignored; the assertEquals after it reports the actual order if the
        // wait ran out.
        idleUntil { list.snapshot().map { it?.bookingPrefixNumber } == byEnd }
        assertEquals(byEnd, list.snapshot().map { it?.bookingPrefixNumber })
    }

    @Test
    fun aBookingOpensFromMyBookingsAndGoesToTheCalendar() {
        // Opens a booking from my bookings and exports it.
        val activity = openRoomBooking()
        activity.findViewById<TabLayout>(R.id.bookings_toggle).getTabAt(1)!!.select()
        activity.tap("B-4")

        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.singleBookingFragment })
        activity.waitFor("Anna de Vries | De Vries Logistiek")
        activity.waitFor("1 x 14:00")
        shadowOf(activity).clickMenuItem(R.id.menu_export_booking)
        // The export starts a calendar insert; nextStartedActivity is that intent.
        val insert: Intent = shadowOf(activity).nextStartedActivity
        // The intent must be an insert carrying the bookable's name as title and its address as
        // location.
        assertEquals(Intent.ACTION_INSERT, insert.action)
        assertEquals("Sporthal", insert.getStringExtra(CalendarContract.Events.TITLE))
        assertEquals("Sportlaan 2", insert.getStringExtra(CalendarContract.Events.EVENT_LOCATION))
    }

    @Test
    fun aBookingInTheMidnightHourGoesToTheCalendarWithItsTimes() {
        // Times are built in the system zone so the booking falls in the local midnight hour:
        // at(30) is 00:30 and at(45) is 00:45, with the zone's offset written by xxx.
        val zone = java.time.ZoneId.systemDefault()
        fun at(minute: Int) = java.time.ZonedDateTime.of(2027, 1, 13, 0, minute, 0, 0, zone)
            .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx"))
        // The booking's start and end are set before the app starts.
        ApiStandIn.store.item(ANNAS_B4)!!.apply { addProperty("start_date", at(30)); addProperty("end_date", at(45)) }
        val activity = openRoomBooking()
        activity.findViewById<TabLayout>(R.id.bookings_toggle).getTabAt(1)!!.select()
        activity.tap("B-4")

        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.singleBookingFragment })
        activity.waitFor("Anna de Vries | De Vries Logistiek")
        shadowOf(activity).clickMenuItem(R.id.menu_export_booking)
        // A booking that starts in hour 0 must not be exported as all-day.
        assertFalse(shadowOf(activity).nextStartedActivity.hasExtra(CalendarContract.EXTRA_EVENT_ALL_DAY))
    }

    @Test
    fun theParkManagerApprovesAnotherUsersBooking() {
        // Signs in as the park manager and opens the pending booking.
        val activity = openPendingBookingFromPush("mark@parkmanagement.example", "beheer123")
        // tapView lays out first, so the approve button can be tapped.
        activity.tapView(R.id.approve_button)
        assertTrue(activity.showsDialog(ConfirmBookingStatusDialog::class.java))
        // The note typed into the status dialog before confirming.
        activity.dialogView.findViewById<TextInputLayout>(R.id.note_input).editText!!.setText("Veel plezier!")
        activity.dialogView.findViewById<View>(R.id.confirm_button).tap()

        // Approval is checked in the store.
        assertTrue(idleUntil { statusOf(SARAS_PENDING) == "approved" })
        // once approved, the booking offers no approval any more
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.singleBookingFragment && !activity.findViewById<View>(R.id.approve_button).isShown })
    }

    @Test
    fun aTooLongNoteKeepsTheStatusDialogOpen() { // a harmless mistake
        // The park manager opens the pending booking, this time to deny it.
        val activity = openPendingBookingFromPush("mark@parkmanagement.example", "beheer123")
        activity.tapView(R.id.deny_button)
        assertTrue(activity.showsDialog(ConfirmBookingStatusDialog::class.java))
        val note = activity.dialogView.findViewById<TextInputLayout>(R.id.note_input)
        // Confirms with a note that is too long.
        note.editText!!.setText("Nee. ".repeat(61)) // 305 characters, 300 allowed
        activity.dialogView.findViewById<View>(R.id.confirm_button).tap()
        // Two seconds so that a request, if sent, would have completed.
        idleUntil(seconds = 2) { false }

        // the check's own words, no view id
        assertEquals(LengthValidator().setAtMost(300).errorMessage(), note.error?.toString())
        // The dialog stays open.
        assertTrue(activity.shownFragment is ConfirmBookingStatusDialog)
        // The status is unchanged.
        assertEquals("pending", statusOf(SARAS_PENDING))
    }

    @Test
    fun theOwnerMayCancelButNotApproveHerBooking() { // the rules
        // The owner of the pending booking opens it.
        val activity = openPendingBookingFromPush("sara@bakkerijjansen.example", "bakker123")
        // The owner is not offered approval of her own booking.
        assertFalse(activity.findViewById<View>(R.id.approve_button).isShown)

        // Cancelling goes through the menu and the status dialog.
        shadowOf(activity).clickMenuItem(R.id.menu_booking_cancel)
        assertTrue(activity.showsDialog(ConfirmBookingStatusDialog::class.java))
        activity.dialogView.findViewById<View>(R.id.confirm_button).tap()

        // The stored status becomes cancelled.
        assertTrue(idleUntil { statusOf(SARAS_PENDING) == "cancelled" })
    }

    @Test
    fun theServiceDescriptionOpensFromTheMenu() {
        // The service description sheet opens from the menu.
        val activity = openRoomBooking()
        activity.waitFor("Vergaderzaal Rijn")
        // Opens the service's description sheet.
        shadowOf(activity).clickMenuItem(R.id.menu_description)

        // The sheet shows the service's cancellation terms and its title.
        assertTrue(activity.showsDialog(BookingServiceDescriptionBottomSheet::class.java))
        activity.waitFor("Annuleren kan tot 24 uur van tevoren.") { activity.dialogView }
        activity.waitFor("Ruimtes reserveren") { activity.dialogView }
    }

    /**
     * The service's deep link and the ids of the seeded bookings these tests open or edit.
     */
    private companion object {
        const val ROOMS_LINK = "exampleapp://communities/110000000000000100/services/booking/200000000000000003"
        const val SARAS_PENDING = "220000000000000002"
        const val ANNAS_B4 = "220000000000000004"
        const val ANNAS_B1 = "220000000000000001"
    }
}
