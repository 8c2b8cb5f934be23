/*
 * Each test signs in, starts MainActivity under Robolectric and reads what ApiStandInRule serves,
 * checking navigation through the destinations of `navController`. The first test reaches the
 * events list through the bottom navigation and opens one event into the message screen, checking
 * the id it hands over. The second test starts from an ACTION_VIEW link straight into a message,
 * then opens its survey results and pages through them. Texts are matched as the screen shows
 * them, so Compose content goes through composeTexts/clickCompose and View content through
 * shownText.
 */
package com.ixretec.ixretec.ui.events

import android.content.Intent
import android.net.Uri
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixretec.ixretec.activity.ApiStandInRule
import com.ixretec.ixretec.activity.MainActivity
import com.ixretec.ixretec.activity.SystemAccountManagerShadow
import com.ixretec.ixretec.activity.clickCompose
import com.ixretec.ixretec.activity.composeTexts
import com.ixretec.ixretec.activity.idleUntil
import com.ixretec.ixretec.activity.navController
import com.ixretec.ixretec.activity.shownText
import com.ixretec.ixretec.activity.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The community's events calendar (the Events tab) and a survey's results, as the API
 * stand-in serves them: two upcoming events, a survey answered by Anna de Vries and Sara Jansen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class])
class EventsAndSurveysTest {

    /**
     * Applied around every test; the ids and texts asserted below come from the data it serves, so
     * a change there means changing these expectations.
     */
    @get:Rule val api = ApiStandInRule()

    @Test
    fun theEventsTabListsTheEventsAndOpensOne() {
        // Signing in comes before the activity is built, so MainActivity starts with the account
        // already in place.
        signIn("anna@devries.example", "welkom123")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.navigation_tabs)
        // The events item may join the menu only after setup, so this waits for it before
        // selecting it.
        assertTrue(idleUntil { tabs.menu.findItem(R.id.eventListFragment) != null })

        // Setting selectedItemId selects the item the same way a tap on the tab would.
        tabs.selectedItemId = R.id.eventListFragment

        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.eventListFragment })
        // The list is Compose content, so its texts are read with composeTexts instead of through
        // the View tree.
        assertTrue(idleUntil { composeTexts().any { it.contains("Schoonmaakactie") } })
        clickCompose("Nieuwjaarsborrel")
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.messageFragment })
        // The opened event reaches messageFragment as its "messageId" argument, read from the back
        // stack entry it now sits on.
        assertEquals("140000000000000004", activity.navController.currentBackStackEntry?.arguments?.getString("messageId"))
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp") // a phone's screen: the default one leaves an open question's list room for one answer
    fun aSurveyShowsItsResultsQuestionByQuestion() {
        signIn("anna@devries.example", "welkom123")
        // The link's last path segment names the message; passed as the launching intent, it takes
        // MainActivity straight to messageFragment.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/140000000000000007"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.messageFragment })
        val screen = activity.window.decorView
        // The button text comes from the string resource, so the test follows the app's own
        // translation.
        assertTrue(idleUntil { screen.shownText(activity.getString(R.string.view_results)) != null })

        // The wait above made shownText non-null, so the `!!` holds here.
        screen.shownText(activity.getString(R.string.view_results))!!.performClick()

        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.surveyResultsFragment })
        assertTrue(idleUntil { screen.shownText("Hoe komt u meestal naar het park?") != null })
        // Slide index 1 is the second question; smoothScroll false jumps there without an
        // animation.
        activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.survey_slides).setCurrentItem(1, false)
        assertTrue(idleUntil { screen.shownText("Wat kan er beter?") != null })
        // Both answers to the open question must show, which needs the taller screen set above.
        assertTrue(idleUntil { screen.shownText("Een fietspad langs de Transportweg.") != null })
        assertTrue(screen.shownText("Meer parkeerplaatsen bij de bakkerij.") != null)
    }
}
