/*
 * Drives the warnings service from a deep link, signed in as different users, under Robolectric.
 * Each test waits for the warnings list to load, taps a warning by its shown text to reach the
 * message screen, and checks whether the status spinner is offered and what choosing in it does. A
 * status choice is confirmed first in ApiStandIn's store and then back on the message screen and
 * in the list, so it must travel from the spinner to the API and back into both screens.
 */
package com.ixretec.ixretec.ui.issues

import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apistandin.ApiStandIn
import com.chainelsbv.ixretec.geldersepoort.R
import com.ixretec.ixretec.activity.ApiStandInRule
import com.ixretec.ixretec.activity.SystemAccountManagerShadow
import com.ixretec.ixretec.activity.clickableParent
import com.ixretec.ixretec.activity.idleUntil
import com.ixretec.ixretec.activity.layOutWindow
import com.ixretec.ixretec.activity.navController
import com.ixretec.ixretec.activity.shownFragment
import com.ixretec.ixretec.activity.shownText
import com.ixretec.ixretec.activity.startSignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The warnings (legacy issues) on a map and a list, opened as a service: a warning opens as a
 * message whose status the reporting company changes, against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class])
class WarningsTest {

    @get:Rule
    val api = ApiStandInRule()

    /**
     * Every test starts from this link together with R.id.warningsFragment, so the activity opens
     * on the warnings list.
     */
    private val service = "exampleapp://communities/110000000000000100/services/warnings/200000000000000011"

    @Test
    fun theReporterChangesTheStatusOfAWarningFromTheList() {
        val activity = startSignedIn(link = service, destination = R.id.warningsFragment)
        val list = activity.shownFragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // A lambda, not a value: it re-reads the adapter's currentList on each call, so polling
        // sees the list the adapter holds now rather than one captured before loading finished.
        val warnings = { (list.adapter as IssueAdapter).currentList }
        // Waits for all three warnings before checking their order, since the list fills
        // asynchronously.
        assertTrue(idleUntil { warnings().size == 3 })
        // newest first, each with the point its map marker stands at (latitude, longitude)
        assertEquals(listOf("Lantaarnpaal kapot", "Slagboom hapert", "Rookontwikkeling"), warnings().map { it.title })
        // Coordinates are held longitude first, so reversing gives latitude, longitude: stored
        // [5.9562, 51.9447] becomes [51.9447, 5.9562].
        assertEquals(listOf(51.9447, 5.9562), warnings()[0].location.coordinates.reversed().toList())
        val screen = activity.window.decorView
        assertTrue(idleUntil { screen.shownText("Parkweg") != null })

        screen.shownText("Parkweg")!!.clickableParent().performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.messageFragment })
        // The message screen gets the warning's id as "messageId"; the same id is the store item
        // checked below.
        assertEquals("340000000000000001", activity.navController.currentBackStackEntry?.arguments?.getString("messageId"))
        val spinner = { activity.shownFragment.view?.findViewById<Spinner>(R.id.status_spinner) }
        assertTrue(idleUntil { spinner()?.isShown == true })
        // Spinner position 1 maps to the stored status "pending"; the store is polled because the
        // update reaches the API asynchronously.
        spinner()!!.setSelection(1)

        assertTrue(idleUntil { ApiStandIn.store.item("340000000000000001")!!["status"].asString == "pending" })
    }

    @Test
    fun aCompanyThatNeitherReportedNorReceivesTheTypeSeesNoStatusChoice() {
        // Signs in as a user whose company, by the test's name, neither reported the warning nor
        // receives its type.
        val activity = startSignedIn("tom@huizebos.example", "thuis1234", service, R.id.warningsFragment)
        val screen = activity.window.decorView
        assertTrue(idleUntil { screen.shownText("Parkweg") != null })
        screen.shownText("Parkweg")!!.clickableParent().performClick()
        // Waiting for the message body means the screen has loaded, so the missing spinner below
        // is not just a view that is not built yet.
        assertTrue(idleUntil { screen.shownText("De slagboom gaat traag open.") != null })

        // Passes when the spinner is absent or present but not shown.
        assertFalse(activity.shownFragment.view?.findViewById<Spinner>(R.id.status_spinner)?.isShown == true)
    }

    @Test
    fun aWarningSetToClosedShowsClosedOnItsScreenAndInTheList() {
        val activity = startSignedIn("sara@bakkerijjansen.example", "bakker123", service, R.id.warningsFragment)
        val screen = activity.window.decorView
        assertTrue(idleUntil { screen.shownText("Ingang Bakkerij Jansen") != null })
        screen.shownText("Ingang Bakkerij Jansen")!!.clickableParent().performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.messageFragment })
        val spinner = { activity.shownFragment.view?.findViewById<Spinner>(R.id.status_spinner) }
        // the warning's status is shown beside its title, and chosen in the spinner
        val status = { activity.shownFragment.view?.findViewById<TextView>(R.id.textViewStatus)?.text?.toString() }
        // Both conditions must hold: the spinner is usable and the warning starts as pending, so
        // the later change is visible.
        assertTrue(idleUntil { spinner()?.isShown == true && status() == activity.getString(R.string.status_pending) })

        // Position 2 is stored as "closed", yet the screen shows it with R.string.status_resolved,
        // as the next two checks expect.
        spinner()!!.setSelection(2)

        assertTrue(idleUntil { ApiStandIn.store.item("340000000000000003")!!["status"].asString == "closed" })
        assertTrue(idleUntil { status() == activity.getString(R.string.status_resolved) })
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.warningsFragment })
        val row = { screen.shownText("Ingang Bakkerij Jansen")?.clickableParent() }
        // The window is laid out again on every poll and the row is looked up afresh, so the check
        // reads the list as rebound after returning from the message screen.
        assertTrue(idleUntil { activity.layOutWindow(); row()?.findViewById<TextView>(R.id.textViewStatus)?.text?.toString() == activity.getString(R.string.status_resolved) })
    }
}
