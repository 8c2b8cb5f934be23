package com.ixretec.ixretec.ui.services

import android.content.Intent
import android.net.Uri
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import apistandin.ApiStandIn
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import com.ixretec.ixretec.activity.MainActivity
import com.ixretec.ixretec.activity.clickableParent
import com.ixretec.ixretec.activity.forgetEarlierTestsSnackbar
import com.ixretec.ixretec.activity.SystemAccountManagerShadow
import com.ixretec.ixretec.activity.idleUntil
import com.ixretec.ixretec.activity.navController
import com.ixretec.ixretec.activity.shownAtAFrame
import com.ixretec.ixretec.activity.shownFragment
import com.ixretec.ixretec.activity.shownText
import com.ixretec.ixretec.activity.ApiStandInRule
import com.ixretec.ixretec.activity.signIn
import com.ixretec.ixretec.activity.startSignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The community's services: the Services tab, a custom service page and a pinned
 * service opened from the drawer or the journal's top menu, as the API stand-in serves them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class])
class ServicesTest {

    @get:Rule
    val api = ApiStandInRule()

    private fun openServicesTab(activity: MainActivity): RecyclerView {
        activity.findViewById<BottomNavigationView>(R.id.navigation_tabs).selectedItemId = R.id.servicesListFragment
        // the Services screen's own list: its entrance waits for its data (a postponed transition), and
        // until then the journal's view, whose list has the same id, is still in the activity
        val list = { (activity.shownFragment as? ServicesListFragment)?.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        val adapter = { list()?.adapter as? ServiceListAdapter }
        // the community's services as the stand-in serves them, down to the last one (Parkinformatie)
        assertTrue(idleUntil {
            (0 until (adapter()?.itemCount ?: 0)).any { (adapter()!!.getItem(it) as? com.ixretec.ixretec.api.model.Service)?.name == "Parkinformatie" }
        })
        return list()!!
    }

    @Test
    fun theServicesTabListsTheServicesUnderTheirCategories() {
        val activity = startSignedIn()
        val list = openServicesTab(activity)
        val screen = activity.window.decorView

        assertTrue(idleUntil { screen.shownText("Diensten") != null && screen.shownText("Storing melden") != null })
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        assertTrue(idleUntil { screen.shownText("Informatie") != null && screen.shownText("Parkinformatie") != null })
        assertEquals(2, (0 until list.adapter!!.itemCount).count { (list.adapter as ServiceListAdapter).getItem(it) is com.ixretec.ixretec.api.model.ServiceCategory })
    }

    private fun assertParkInformationShown(activity: MainActivity, origin: String) {
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.customServiceFragment })
        assertEquals(origin, activity.navController.currentBackStackEntry?.arguments?.getString("origin"))
        val screen = activity.window.decorView
        assertTrue(idleUntil { screen.shownText("Het park is open van 6:00 tot 22:00.") != null })
        assertTrue(idleUntil { screen.shownText("Bel de parkbeheerder") != null })
    }

    @Test
    fun aCustomServiceOpensItsPageFromTheList() {
        val activity = startSignedIn()
        val list = openServicesTab(activity)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        assertTrue(idleUntil { list.shownText("Parkinformatie") != null })

        list.shownText("Parkinformatie")!!.clickableParent().performClick()

        assertParkInformationShown(activity, "services_list")
        // the phone button dials the number of the block
        activity.window.decorView.shownText("Bel de parkbeheerder")!!.performClick()
        val dial = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:0261234500", dial.dataString)
    }

    @Test
    fun thePhoneButtonTellsWhenNoAppCanDial() { // on a tablet without a dialer
        val activity = startSignedIn(link = "exampleapp://communities/110000000000000100/services/custom/200000000000000009?origin=web")
        assertParkInformationShown(activity, "web")
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        forgetEarlierTestsSnackbar()
        val told = activity.window.decorView.shownAtAFrame(activity.getString(R.string.snackbar_open_file_error))

        activity.window.decorView.shownText("Bel de parkbeheerder")!!.performClick()

        assertTrue(idleUntil { told() })
    }

    @Test
    fun aCustomServiceOpensFromItsDeepLink() {
        signIn("anna@devries.example", "welkom123")
        val link = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("exampleapp://communities/110000000000000100/services/custom/200000000000000009?origin=web")
        )
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()

        assertParkInformationShown(activity, "web")
    }

    @Test
    fun aPinnedServiceOpensFromTheDrawer() {
        val activity = startSignedIn()
        val slider = activity.findViewById<MaterialDrawerSliderView>(R.id.slider)
        (slider.parent as DrawerLayout).openDrawer(slider, false)
        // the pinned services come after the drawer's other items, last the one ordered last
        assertTrue(idleUntil { slider.itemAdapter.adapterItems.any { (it as? PrimaryDrawerItem)?.name?.textString?.toString()?.trim() == "Parkinformatie" } })
        slider.recyclerView.scrollToPosition(slider.itemAdapter.adapterItemCount - 1)
        val found = ArrayList<android.view.View>()
        assertTrue(idleUntil { slider.findViewsWithText(found, "Parkinformatie", android.view.View.FIND_VIEWS_WITH_TEXT); found.isNotEmpty() })

        found.first().clickableParent().performClick()

        assertParkInformationShown(activity, "side_menu")
    }

    @Test
    fun aLoneOtherCategoryGivesAListWithoutHeaders() {
        ApiStandIn.store.collections["companies/110000000000000100/services"]!!
            .removeIf { !it.getAsJsonObject("category")["is_other"].asBoolean }
        val activity = startSignedIn()

        assertEquals(1, openServicesTab(activity).adapter!!.itemCount)
    }

    @Test
    fun theListTellsWhenTheServerCannotBeReached() {
        val activity = startSignedIn()
        // the journal has finished its first load (its newest message shows) before the server goes out of reach, as a user
        // sees it: only once the account's community is stored does the Services screen ask for the community's services
        assertTrue(idleUntil { activity.window.decorView.shownText("Vers brood voor de lunch") != null })
        ApiStandIn.stop()
        // the error is a long snackbar (2.75 s), looked for at each frame: every frame advances Robolectric's clock, so
        // while the screen animates the snackbar can come and go within one idle of the looper
        val told = activity.window.decorView.shownAtAFrame(activity.getString(R.string.error_network))

        activity.findViewById<BottomNavigationView>(R.id.navigation_tabs).selectedItemId = R.id.servicesListFragment

        assertTrue(idleUntil { told() })
    }

    @Test
    fun aServiceOfAnotherKindOnTheCustomPageLinksToTheWebsite() {
        signIn("anna@devries.example", "welkom123")
        val link = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("exampleapp://communities/110000000000000100/services/custom/200000000000000008")
        )
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()

        val screen = activity.window.decorView
        assertTrue(idleUntil { screen.shownText(activity.getString(R.string.service_not_in_app)) != null })
        assertTrue(screen.shownText(activity.getString(R.string.go_to_ixretec)) != null)
    }
}
