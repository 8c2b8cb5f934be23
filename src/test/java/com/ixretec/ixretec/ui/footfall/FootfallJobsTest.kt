/*
 * Starts MainActivity signed in on the footfall screen through its deep link, exactly as the
 * services list opens it, then checks the chart and the list of reports. Some tests change the
 * chart document in `ApiStandIn.store` while holding the `ApiStandIn` lock and then let the screen
 * reload it. The chart's entry count follows the length of that document's "data" array, and a
 * report row opens a bottom sheet hosted by the current navigation fragment. Each helper below
 * finds only views that are shown, so hidden pages or rows never match.
 */
package com.ixretec.ixretec.ui.footfall

import com.ixretec.ixretec.activity.startSignedIn
import com.ixretec.ixretec.activity.ApiStandInRule
import org.junit.Rule
import android.view.View
import apistandin.ApiStandIn
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.FootfallChartBinding
import com.chainelsbv.ixretec.geldersepoort.R
import com.ixretec.ixretec.activity.MainActivity
import com.ixretec.ixretec.activity.SystemAccountManagerShadow
import com.ixretec.ixretec.activity.idleUntil
import com.ixretec.ixretec.api.model.Zone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The footfall jobs from the start: the footfall service opened as the services list opens it (its
 * deep link), against the API stand-in's footfall chart (months with the year before) and reports.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class], qualifiers = "h1200dp")
class FootfallJobsTest {

    /**
     * Applied around every test; the chart document the tests edit lives in the store it serves.
     */
    @get:Rule
    val api = ApiStandInRule()

    /**
     * Appends the origin query the services list uses and has startSignedIn settle on
     * footfallFragment.
     */
    private fun openFootfall() = startSignedIn(link = "$FOOTFALL_LINK?origin=services_list", destination = R.id.footfallFragment)

    /**
     * FIND_VIEWS_WITH_TEXT matches any view whose text contains [text], ignoring case; of those,
     * only the first one actually shown is returned, or null when none is.
     */
    private fun View.shown(text: String): View? {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.firstOrNull { it.isShown }
    }

    /**
     * The fragment the nav host currently shows; the `!!` makes the test fail at once when there
     * is no host or no primary fragment.
     */
    private val MainActivity.screen: Fragment
        get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    @Test
    fun showsTheChartAndTheReports() {
        val activity = openFootfall()
        val root = activity.window.decorView
        assertTrue(idleUntil { root.shown("Bezoekers geteld bij de ingangen") != null })
        assertTrue(idleUntil { root.shown("Bezoekers november") != null })
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler)
        assertTrue(idleUntil { recycler.findViewById<View>(R.id.chart) != null })
        // The generated binding's root is the chart view's parent, so it is bound there to reach
        // the filters as well.
        val chart = FootfallChartBinding.bind(recycler.findViewById<View>(R.id.chart).parent as View)
        // The data set has one entry per element of the document's "data" array: three here.
        assertTrue(idleUntil { chart.chart.data?.getDataSetByIndex(0)?.entryCount == 3 })
        // two zones and two intervals: both can be picked
        assertEquals(View.VISIBLE, chart.filterZone.visibility)
        assertEquals(3, chart.filterInterval.adapter.count)
    }

    @Test
    fun picksAZoneWhenTheChartNamesNone() {
        // The live document the server answers with; editing it changes what the next chart
        // request returns.
        val footfall = ApiStandIn.store.documents["companies/110000000000000100/footfall/chart"]!!
        // Done under the ApiStandIn lock because the server's thread reads the same document; with
        // no zone named, the screen has to pick one itself.
        synchronized(ApiStandIn) { footfall.getAsJsonObject("active_filters").remove("zone") }
        val activity = openFootfall()
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler)
        assertTrue(idleUntil { recycler.findViewById<View>(R.id.chart) != null })
        val chart = FootfallChartBinding.bind(recycler.findViewById<View>(R.id.chart).parent as View)
        // The first load still has all three months.
        assertTrue(idleUntil { chart.chart.data?.getDataSetByIndex(0)?.entryCount == 3 })

        // the server's chart of the south entrance: two months
        synchronized(ApiStandIn) {
            footfall.getAsJsonObject("active_filters").addProperty("zone", "zuid")
            // Dropping the first element leaves two months, so the reloaded chart has 3 − 1 = 2
            // entries.
            footfall.getAsJsonArray("data").remove(0)
        }
        // Position 2 of the zone spinner is the south entrance, and selecting it makes the screen
        // request the chart again.
        chart.filterZone.setSelection(2)
        assertTrue(idleUntil { chart.chart.data?.getDataSetByIndex(0)?.entryCount == 2 })
        // The spinner's items are Zone objects, so the selection is checked by the zone's name.
        assertEquals("Ingang zuid", (chart.filterZone.selectedItem as Zone).name)
    }

    @Test
    fun opensOneReport() {
        val activity = openFootfall()
        val root = activity.window.decorView
        assertTrue(idleUntil { root.shown("Bezoekers oktober") != null })
        var row = root.shown("Bezoekers oktober")!!
        // The text view itself is not clickable; this climbs to the row that holds the click
        // listener.
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        assertTrue(idleUntil {
            // The sheet is added under the tag "dialog" to the current screen's child manager;
            // `as?` gives null until it exists.
            val sheet = activity.screen.childFragmentManager.findFragmentByTag("dialog") as? FootfallBottomSheet
            // A bottom sheet has its own window, so the search runs in its decor view and not in
            // the activity's.
            sheet?.dialog?.window?.decorView?.shown("Maandrapport bezoekersaantallen oktober.") != null
        })
    }

    private companion object {
        /**
         * openFootfall adds the query string; the path names the community and the service.
         */
        const val FOOTFALL_LINK = "exampleapp://communities/110000000000000100/services/footfall/200000000000000008"
    }
}
