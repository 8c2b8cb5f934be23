/*
 * Drives MainActivity against ApiStandIn under Robolectric, with ApiStandInRule applied for each
 * test and SystemAccountManagerShadow installed. Each test signs an account in before building the
 * activity. It then polls with idleUntil until the view model, a dialog or ApiStandIn's store
 * shows the outcome, because loading and saving finish asynchronously. Effects are checked on the
 * screen or in the view model, and in the store's collections, items and documents.
 */
package com.ixretec.ixretec.activity

import org.junit.Rule
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.datastore.core.DataStore
import androidx.navigation.fragment.NavHostFragment
import apistandin.ApiStandIn
import app.dialog.AccountEditDialog
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.ixretec.ixretec.ui.main.AccountViewModel
import com.ixretec.ixretec.ui.prelaunch.PrelaunchCommunityFragment
import com.mikepenz.materialdrawer.widget.AccountHeaderView
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import preferences.AlarmPreferences

/**
 * The account jobs of the main shell: registering the device for push messages, switching the
 * active company, the welcome message, a missing name, the wrong-brand notice,
 * the placeholder of a community in prelaunch and the access card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class])
class AccountJobsTest {

    /**
     * This is a getter, so each use reads ApiStandIn.store at that moment rather than once when
     * the test instance is created.
     */
    private val store get() = ApiStandIn.store

    /**
     * The rule annotation targets the getter because JUnit needs a public member, and the backing
     * field of a Kotlin property is private.
     */
    @get:Rule
    val api = ApiStandInRule()

    /**
     * Signing in first means the activity starts with an account. setup() then takes the activity
     * through create, start and resume.
     */
    private fun start(email: String, password: String): MainActivity {
        signIn(email, password)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun latestAlertDialog() = ShadowDialog.getLatestDialog() as? AlertDialog

    @Test
    fun registersTheDeviceForPushMessages() {
        start("anna@devries.example", "welkom123")
        // This is a lambda, so each poll reads the collection afresh; a missing collection counts
        // as empty.
        val devices = { store.collections["accounts/120000000000000001/devices"].orEmpty() }

        assertTrue(idleUntil { devices().isNotEmpty() })
        val device = devices().single()
        assertEquals(FirebaseMessaging.getInstance().token.result, device["token"].asString)
        assertEquals("com.example.communityapp", device["app_id"].asString)
    }

    @Test
    fun switchesTheActiveCompanyInTheDrawerHeader() {
        // Mark Peters works for Parkmanagement (active) and Security Oost
        val activity = start("mark@parkmanagement.example", "beheer123")
        assertTrue(idleUntil { activity.viewModel.getEnvironments().value.size == 2 })

        val header = activity.findViewById<MaterialDrawerSliderView>(R.id.slider).headerView as AccountHeaderView
        // Profiles in the header are identified by the company id's String.hashCode() as a Long.
        // Passing true also fires the profile-change listener.
        header.setActiveProfile("110000000000000105".hashCode().toLong(), true)

        assertTrue(idleUntil { activity.viewModel.getCompany().value?.id == "110000000000000105" })
        // The switch is saved as well: the account's item in the store now names the new active
        // company.
        assertEquals("110000000000000105", store.item("120000000000000002")!!["active_company"].asString)
    }

    @Test
    fun showsTheWelcomeAndMarksItRead() {
        // read under the stand-in's lock: its server thread marks the welcome read
        val read = { synchronized(ApiStandIn) { store.documents["welcome"]!!.getAsJsonArray("\$flag:read").map { it.asString } } }
        // Removing the signed-in account's id from the read flag before start makes the welcome
        // count as unread.
        store.documents["welcome"]!!.getAsJsonArray("\$flag:read").remove(com.google.gson.JsonPrimitive("120000000000000001"))
        val activity = start("anna@devries.example", "welkom123")
        assertTrue(idleUntil { activity.viewModel.isWelcomeShowing })

        val dialog = latestAlertDialog()!!
        assertTrue(dialog.findViewById<TextView>(R.id.welcome_text)!!.text.contains("nieuws van het park"))
        assertEquals(View.VISIBLE, dialog.findViewById<TextView>(R.id.welcome_terms_text)!!.visibility)
        // The test expects closing with the negative button to be what marks the welcome read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        assertTrue(idleUntil { "120000000000000001" in read() })
    }

    @Test
    fun asksForAMissingNameAndSavesIt() {
        val activity = start("noor@bakkerijjansen.example", "bakker456")
        val fragment = { activity.supportFragmentManager.findFragmentByTag("migrate_name") as? AccountEditDialog }
        // the dialog fragment's dialog has been shown
        assertTrue(idleUntil { fragment()?.dialog?.let { it === ShadowDialog.getLatestDialog() } == true })

        val dialog = fragment()!!.requireDialog()
        dialog.findViewById<TextInputLayout>(R.id.input_first_name).editText!!.setText("Noor")
        dialog.findViewById<TextInputLayout>(R.id.input_last_name).editText!!.setText("El Amrani")
        dialog.findViewById<View>(R.id.button_save).performClick()

        val noor = store.item("120000000000000008")!!
        // The saved full name is the first name and the last name joined by one space.
        assertTrue(idleUntil { noor["name"].asString == "Noor El Amrani" })
        assertEquals("Noor", noor["first_name"].asString)
    }

    @Test
    fun offersTheAppOfTheAccountsBrandOnceADay() {
        // Joost Kramer's community belongs to the brand Havenpark, not to this app's
        val activity = start("joost@kadetransport.example", "haven1234")
        // Searches every window root for the notice by its text, and lastOrNull takes the last
        // match.
        val notice = { windowRoots().lastOrNull { it.shownText("This account belongs to Havenpark") != null } }
        assertTrue(idleUntil { notice() != null })
        notice()!!.findViewById<View>(android.R.id.button1).performClick()
        // Idling runs the work the click queued, so the store intent is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://play.google.com/store/apps/details?id=example.havenpark", intent.dataString)
        // the notice is recorded as seen when it closes; started again within the day, the app does not repeat it
        @Suppress("UNCHECKED_CAST")
        val dataStore = AccountViewModel::class.java.getDeclaredField("dataStore")
            .apply { isAccessible = true }.get(activity.viewModel) as DataStore<AlarmPreferences>
        // Polls the preference until lastSeenWrongBrandDialog is set, so the second start below
        // already sees the notice recorded.
        assertTrue(idleUntil { runBlocking { dataStore.data.first() }.lastSeenWrongBrandDialog > 0 })
        // This is a second activity for the same account, built without signing in again.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waiting for the brand to load gives the notice its chance to appear before the negative
        // check.
        assertTrue(idleUntil { again.viewModel.getBrand().value?.id == "havenpark" })
        // idleUntil returning false shows that the notice never appeared while it waited.
        assertFalse(idleUntil(3) { notice() != null })
    }

    @Test
    fun showsThePlaceholderOfACommunityInPrelaunch() {
        // Iris Vos's community, Bedrijvenpark Noord, has not launched yet
        val activity = start("iris@ateliernoord.example", "noord1234")
        // The screen is looked up on each call because the primary navigation fragment changes as
        // navigation moves. It is null while another screen is in front.
        val screen = {
            (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
                .childFragmentManager.primaryNavigationFragment as? PrelaunchCommunityFragment
        }

        assertTrue(idleUntil { screen()?.binding?.subtitle?.text?.contains("Bedrijvenpark Noord") == true })
        assertEquals(R.id.prelaunchCommunityFragment2, activity.navController.currentDestination?.id)
        assertEquals(activity.getString(R.string.preparing_for_launch), screen()!!.binding.title.text.toString())
    }

    @Test
    fun opensTheAccessCardFromTheDrawer() {
        // Havenpark Zuid has the access card module
        val activity = start("joost@kadetransport.example", "haven1234")
        // The drawer must offer an item with the access card label for this click to succeed.
        assertTrue(activity.clickDrawerItem(activity.getString(R.string.access_card)))

        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.accountFragment })
        assertEquals("120000000000000007", activity.navController.currentBackStackEntry?.arguments?.getString("accountId"))
        // the card shows the account fetched from the API
        assertTrue(idleUntil {
            // The toolbar may not be inflated yet on early polls, so a missing view reads as not
            // yet true.
            activity.findViewById<CollapsingToolbarLayout>(R.id.company_collapse_toolbar)?.title?.toString() == "Joost Kramer"
        })
    }
}
