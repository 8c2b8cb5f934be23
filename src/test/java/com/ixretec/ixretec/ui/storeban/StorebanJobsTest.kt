package com.ixretec.ixretec.ui.storeban

import com.ixretec.ixretec.activity.ApiStandInRule
import org.junit.Rule
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import apistandin.ApiStandIn
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.appbar.MaterialToolbar
import com.ixretec.ixretec.activity.MainActivity
import com.ixretec.ixretec.activity.SystemAccountManagerShadow
import com.ixretec.ixretec.activity.clickDrawerItem
import com.ixretec.ixretec.activity.idleUntil
import com.ixretec.ixretec.activity.navController
import com.ixretec.ixretec.activity.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Store bans from the drawer's store-ban service: accepting the terms of use, browsing,
 * searching and filtering the bans and viewing one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class])
class StorebanJobsTest {

    @get:Rule
    val api = ApiStandInRule()

    /**
     * The last fragment in the nav host's child fragment manager, or null while it holds none.
     */
    private val MainActivity.screen: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.lastOrNull()

    /** Signs [email] in and opens the store bans from the drawer. */
    private fun openBans(email: String, password: String): MainActivity {
        signIn(email, password)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The drawer item is clicked only once the view model holds the account, and the assert
        // fails if clickDrawerItem returns false.
        assertTrue(idleUntil { activity.viewModel.getAccount().value != null })
        assertTrue(activity.clickDrawerItem("Winkelverboden"))
        return activity
    }

    /**
     * Null while another fragment is newest, such as the terms, the filter dialog or a ban.
     */
    private fun MainActivity.list(): StorebanListFragment? = screen as? StorebanListFragment

    @Test
    fun termsAreAcceptedBeforeTheBansShow() {
        val activity = openBans("anna@devries.example", "welkom123")
        // For Anna the drawer item leads to the terms screen before any list.
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.storebanTermsFragment })
        val accept = activity.findViewById<View>(R.id.accept_button)
        // Accept is clicked only once it is enabled and the loaded terms text is shown.
        assertTrue(idleUntil { accept.isEnabled && activity.findViewById<android.widget.TextView>(R.id.terms).text.contains("vertrouwelijk") })
        accept.performClick()
        val terms = ApiStandIn.store.documents["bans/200000000000000006/terms"]!!
        // read under the stand-in's lock: its server thread adds the flag to this array
        assertTrue(idleUntil { synchronized(ApiStandIn) { terms.getAsJsonArray("\$flag:accept").any { it.asString == "120000000000000001" } } })
        // The view model scoped to the nav_storeban graph's back stack entry, so it outlives the
        // terms fragment.
        val bans = ViewModelProvider(activity.navController.getBackStackEntry(R.id.nav_storeban))[StorebanListViewModel::class.java]
        assertTrue(idleUntil { bans.banTermsStatus.value?.hasAccepted == true })
        activity.onBackPressedDispatcher.onBackPressed()
        // Back from the terms, the list must load at least two bans.
        assertTrue(idleUntil { (activity.list()?.adapter?.itemCount ?: 0) >= 2 })
    }

    @Test
    fun bansAreSearchedFilteredAndViewed() {
        val activity = openBans("sara@bakkerijjansen.example", "bakker123")
        assertTrue(idleUntil { (activity.list()?.adapter?.itemCount ?: 0) >= 2 })
        val list = activity.list()!!

        // With submit false the query only changes the text; the list still narrows to the one ban
        // matching it, and clearing it brings the rest back.
        list.binding.searchView.setQuery("Klaassen", false)
        assertTrue(idleUntil { list.adapter.itemCount == 1 })
        list.binding.searchView.setQuery("", false)
        assertTrue(idleUntil { list.adapter.itemCount >= 2 })

        shadowOf(activity).clickMenuItem(R.id.action_filter)
        assertTrue(idleUntil { activity.screen is DialogFragment })
        val dialog = (activity.screen as DialogFragment).requireView()
        // The toolbar is the dialog root's first child, and its apply item is triggered through
        // the menu.
        dialog.findViewById<CheckBox>(R.id.collective_checkbox).performClick()
        (dialog as android.view.ViewGroup).getChildAt(0).let { it as MaterialToolbar }
            .menu.performIdentifierAction(R.id.menu_filter_apply, 0)
        // The filter leaves one ban and one view in the filter container.
        assertTrue(idleUntil { activity.list()?.adapter?.itemCount == 1 && activity.list()!!.binding.filterContainer.childCount == 1 })
        // pulled to refresh (the swipe layout's listener), the filtered list loads again from its start and keeps its ban
        activity.list()!!.adapter.refresh()
        // idleUntil(3) must return false, so the count stays 1 through those tries.
        assertTrue(!idleUntil(3) { activity.list()?.adapter?.itemCount != 1 })

        // The first row must be laid out before its view can be clicked.
        val row = idleUntil { activity.list()!!.binding.recyclerView.findViewHolderForAdapterPosition(0) != null }
        assertTrue(row)
        activity.list()!!.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.viewStorebanFragment })
        val ban = activity.screen as ViewStorebanFragment
        assertTrue(idleUntil { ban.view != null && ban.binding.content.text.contains("agressief") })
        // The company name's text after its first space is the surname.
        assertEquals("Pietersen", ban.binding.companyName.text.toString().substringAfter(" "))
    }
}
