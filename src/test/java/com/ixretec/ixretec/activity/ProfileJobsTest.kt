package com.ixretec.ixretec.activity

import org.junit.Rule
import android.content.DialogInterface
import android.content.Intent
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.TableLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import apistandin.ApiStandIn
import apistandin.Generic
import apistandin.Specials
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.ixretec.ixretec.api.model.File
import com.ixretec.ixretec.ui.memberlist.MemberListFragment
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

/**
 * Profiles, settings, members, groups and About: a user's profile, a company's profile,
 * editing the own profile and its settings for one company, an image full screen,
 * the member directory, a group and the About screen; the company's web admin
 * links follow its permissions.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class, DayPatternShadow::class], qualifiers = "h1200dp")
class ProfileJobsTest {

    /**
     * A getter rather than a stored value, so each use reads ApiStandIn.store as it is at that
     * moment, after this test's reset.
     */
    private val store get() = ApiStandIn.store

    @get:Rule
    val api = ApiStandInRule()

    private fun start(email: String, password: String): MainActivity {
        // The account and tokens must be stored before the activity is built, so that it finds the
        // signed-in account when it starts.
        signIn(email, password)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Tests begin only once the view model holds the account; assertTrue fails the test when
        // this takes more than idleUntil's default 20 seconds.
        assertTrue(idleUntil { activity.viewModel.getAccount().value != null })
        return activity
    }

    /** The views under [root] that show [text] and are on screen. */
    private fun shown(root: View, text: String): List<View> {
        val found = ArrayList<View>()
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains [text], ignoring case, so a
        // longer label that includes it matches too.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        // isShown drops views that are hidden or have a hidden ancestor.
        return found.filter { it.isShown }
    }

    /** Taps the row under [root] that shows [text]. */
    private fun tap(root: View, text: String): Boolean {
        // Returns false when nothing shows the text yet, so idleUntil { tap(...) } keeps retrying
        // until the list has loaded.
        var view = shown(root, text).firstOrNull() ?: return false
        // The label itself is seldom clickable, so the walk climbs to the first clickable
        // ancestor, the row that holds the listener.
        while (!view.isClickable && view.parent is View) view = view.parent as View
        return view.performClick()
    }

    /**
     * The destination fragment now shown in the NavHostFragment; the `!!` fails the test when
     * there is none.
     */
    private val MainActivity.screen: Fragment
        get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    /**
     * The decor view, so that searches cover the whole window, toolbars included.
     */
    private val MainActivity.root: View get() = window.decorView

    private fun MainActivity.openMembers() {
        // The bottom bar's item id matches the destination id, so selecting it navigates there;
        // the wait covers that navigation.
        findViewById<BottomNavigationView>(R.id.navigation_tabs).selectedItemId = R.id.memberListFragment
        assertTrue(idleUntil { navController.currentDestination?.id == R.id.memberListFragment })
    }

    private fun account(id: String): JsonObject = store.item(id)!!

    @Test
    fun browsesAndSearchesTheMemberDirectory() {
        val activity = start("anna@devries.example", "welkom123")
        activity.openMembers()

        // the community's member page types as tabs; the companies page lists the park's companies
        assertTrue(idleUntil { shown(activity.root, "Bakkerij Jansen").isNotEmpty() })
        // The directory's pager has three pages.
        assertEquals(3, activity.findViewById<ViewPager2>(R.id.view_pager).adapter?.itemCount)

        (activity.screen as MemberListFragment).onQueryTextSubmit("security")
        // Results are looked for only inside the search container, so a match on the directory's
        // own pages does not count.
        val results = activity.findViewById<View>(R.id.search_fragment)
        assertTrue(idleUntil { shown(results, "Security Oost").isNotEmpty() })
        // The bakery is still loaded in the directory, yet it is absent from the results.
        assertTrue(shown(results, "Bakkerij Jansen").isEmpty())
    }

    @Test
    fun theSearchResultsShowAgainOnReturnFromAProfile() {
        val activity = start("anna@devries.example", "welkom123")
        activity.openMembers()
        (activity.screen as MemberListFragment).onQueryTextSubmit("security")
        // Tapping inside the results container makes the tap open the search hit rather than a
        // directory row.
        assertTrue(idleUntil { tap(activity.findViewById(R.id.search_fragment), "Security Oost") })
        assertTrue(idleUntil {
            activity.findViewById<CollapsingToolbarLayout>(R.id.company_collapse_toolbar)?.title?.toString() == "Security Oost"
        })

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.memberListFragment })
        // The fragment's view is read again on each check because it is rebuilt on return; while
        // it is null the check yields false.
        assertTrue(idleUntil { activity.screen.view?.let { shown(it.findViewById(R.id.search_fragment), "Security Oost") }?.isNotEmpty() == true })
        // The directory content stays hidden, so the user sees the results and not the tabs.
        assertFalse(activity.screen.requireView().findViewById<View>(R.id.content).isShown)
    }

    @Test
    fun opensAUsersProfileFromTheMemberDirectory() {
        val activity = start("anna@devries.example", "welkom123")
        activity.openMembers()
        // Index 2 is the pager's third page, where Eva Visser is listed.
        activity.findViewById<ViewPager2>(R.id.view_pager).currentItem = 2

        assertTrue(idleUntil { tap(activity.root, "Eva Visser") })
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.accountFragment })
        assertTrue(idleUntil {
            activity.findViewById<CollapsingToolbarLayout>(R.id.company_collapse_toolbar)?.title?.toString() == "Eva Visser"
        })
    }

    @Test
    fun backFromTheProfileOfAUserWhoLeftReturnsToTheDirectory() {
        val activity = start("anna@devries.example", "welkom123")
        activity.openMembers()
        activity.findViewById<ViewPager2>(R.id.view_pager).currentItem = 2
        // The row must already be on screen before the account is removed, so that it is tapped
        // with stale data.
        assertTrue(idleUntil { shown(activity.root, "Eva Visser").isNotEmpty() })
        // Eva's account is removed while the directory still lists her
        synchronized(ApiStandIn) { store.remove("120000000000000006") }

        // No wait is needed here because the row was already shown.
        assertTrue(tap(activity.root, "Eva Visser"))
        // The profile cannot load the removed account, so the app shows an alert dialog; its
        // positive button is pressed next.
        assertTrue(idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The condition is always false, so this simply runs the looper for two seconds to let the
        // navigation settle; the result is ignored.
        idleUntil(2) { false }
        // Checked once, after that settling time, so an app that stays on the profile fails here.
        assertEquals(R.id.memberListFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun opensAGroupFromTheFavouritesAndListsItsMembers() {
        val activity = start("anna@devries.example", "welkom123")
        activity.openMembers()

        // The favourites list is searched rather than the root, so only the favourite group row is
        // tapped.
        assertTrue(idleUntil { tap(activity.findViewById(R.id.favorites_list), "Alle bedrijven") })
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.groupFragment })
        // the group's companies only (wg: the quick list), not the household of the park
        assertTrue(idleUntil { shown(activity.root, "Bakkerij Jansen").isNotEmpty() })
        // Checked only once the bakery is shown, so an empty list cannot pass this check.
        assertTrue(shown(activity.root, "Huize Bos").isEmpty())
        assertEquals("Alle bedrijven", activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.company_toolbar).title.toString())
    }

    @Test
    fun listsTheRolesOfACompanysPeopleThatLoadBeforeTheCompany() {
        val activity = start("anna@devries.example", "welkom123")
        // the bakery's own answer waits till its people's answer has been taken in (wait lets go
        // of the stand-in's lock, so its other answers go on)
        var peopleServed = false
        var holdCompany = true
        // The flag is set only after Generic has built the people answer.
        Specials.handlers["GET companies/{id}/accounts"] = { r -> Generic.handle(r).also { peopleServed = true } }
        // Only the request for that one company id is held; requests for other ids are answered at
        // once.
        Specials.handlers["GET companies/{id}"] = { r ->
            while (holdCompany && r.values["id"] == "110000000000000103") (ApiStandIn as Object).wait(50)
            Generic.handle(r)
        }
        try {
            activity.openMembers()
            assertTrue(idleUntil { tap(activity.root, "Bakkerij Jansen") })
            // At this point the people answer has been served while the company answer is still
            // held.
            assertTrue(idleUntil { peopleServed })
            // Two seconds of running the looper let the app take in the people answer before the
            // company answer exists.
            idleUntil(2) { false }
            holdCompany = false
            // Once released, the company loads and must show the people that arrived first, each
            // with their role.
            assertTrue(idleUntil { shown(activity.root, "Eva Visser").isNotEmpty() })
            assertTrue(shown(activity.root, "Medewerker").isNotEmpty()) // her role at the bakery
        } finally {
            holdCompany = false
            Specials.handlers.remove("GET companies/{id}/accounts")
            Specials.handlers.remove("GET companies/{id}")
        }
    }

    @Test
    fun showsTheOwnCompanyProfileWithItsOpeningHours() {
        // This seeded user has a company, so the drawer offers its company profile.
        val activity = start("sara@bakkerijjansen.example", "bakker123")
        assertTrue(activity.clickDrawerItem(activity.getString(R.string.my_company_profile)))

        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.companyFragment })
        assertTrue(idleUntil {
            activity.findViewById<CollapsingToolbarLayout>(R.id.company_collapse_toolbar)?.title?.toString() == "Bakkerij Jansen"
        })
        // The table is filled after the profile loads, so its row count is waited for.
        assertTrue(idleUntil { activity.findViewById<TableLayout>(R.id.hours_table).childCount == 7 })
        assertTrue(shown(activity.root, "Elke ochtend vers brood").isNotEmpty())
        assertTrue(idleUntil { shown(activity.root, "KvK-nummer").isNotEmpty() })
    }

    @Test
    fun offersTheWebAdminOfTheCompanyByItsPermissions() {
        val activity = start("sara@bakkerijjansen.example", "bakker123")
        assertTrue(activity.clickDrawerItem(activity.getString(R.string.my_company_profile)))
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.companyFragment })
        val toolbar = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.company_toolbar)

        // Bakkerij Jansen lets its profile be edited (entity.profile.edit) but no users be invited
        assertTrue(idleUntil { toolbar.menu.findItem(R.id.edit_entity_profile)?.isVisible == true })
        // Checked once the edit item is visible, so the menu already reflects the company's
        // permissions.
        assertFalse(toolbar.menu.findItem(R.id.add_new_user).isVisible)

        // Choosing edit first asks for confirmation; the positive button goes on to the browser.
        shadowOf(activity).clickMenuItem(R.id.edit_entity_profile)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // the web admin opens in the browser (no custom-tab browser here: a plain view intent)
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = null
        // nextStartedActivity hands over each intent only once, so also{} keeps it for the checks
        // below.
        assertTrue(idleUntil { shadowOf(app).nextStartedActivity?.also { intent = it } != null })
        assertEquals("https://" + activity.getString(R.string.base_host) + "/110000000000000103/edit", intent!!.dataString)
    }

    /** The own profile from the drawer's account header, then its edit screen (the profile's menu). */
    private fun openProfileEdit(activity: MainActivity) {
        // Tapping the drawer header's image opens the user's own profile.
        activity.findViewById<View>(R.id.drawer_account_image).performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.accountFragment })
        shadowOf(activity).clickMenuItem(R.id.menu_edit_user_profile)
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.userProfileEdit })
        // Waiting for the stored first name ensures the edit starts from loaded data, not from an
        // empty form.
        assertTrue(idleUntil { activity.findViewById<TextView>(R.id.input_first_name_edit_text)?.text?.toString() == "Anna" })
    }

    @Test
    fun editsTheOwnProfile() {
        val activity = start("anna@devries.example", "welkom123")
        openProfileEdit(activity)

        activity.findViewById<TextView>(R.id.input_first_name_edit_text).text = "Annemarie"
        shadowOf(activity).clickMenuItem(R.id.menu_save)

        assertTrue(idleUntil { account("120000000000000001").get("first_name").asString == "Annemarie" })
        assertEquals("Annemarie de Vries", account("120000000000000001").get("name").asString)
        // the app fetches the saved account again (its own copy and the drawer show the new name)
        assertTrue(idleUntil { activity.viewModel.getAccount().value?.firstName == "Annemarie" })
    }

    @Test
    fun doesNotSaveAProfileWithoutAFirstName() {
        val activity = start("anna@devries.example", "welkom123")
        openProfileEdit(activity)

        activity.findViewById<TextView>(R.id.input_first_name_edit_text).text = ""
        shadowOf(activity).clickMenuItem(R.id.menu_save)
        idleUntil(2) { false }

        assertEquals(activity.getString(R.string.error_required_field),
            activity.findViewById<TextInputLayout>(R.id.input_first_name).error?.toString())
        assertEquals("Anna", account("120000000000000001").get("first_name").asString)
    }

    @Test
    fun editsTheJobTitleForOneCompany() {
        val activity = start("anna@devries.example", "welkom123")
        openProfileEdit(activity)

        // The company row is tapped by its address text.
        assertTrue(idleUntil { tap(activity.findViewById(R.id.company_recycler_view), "Transportweg 12") })
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.companySettings })
        activity.findViewById<TextView>(R.id.input_function).text = "Planner"
        shadowOf(activity).clickMenuItem(R.id.menu_save)

        // This is false while the functions array is missing or has no "Planner" entry; the any
        // check then yields null, which is not true.
        assertTrue(idleUntil {
            account("120000000000000001").getAsJsonArray("functions")?.any {
                (it as JsonObject).get("function")?.asString == "Planner"
            } == true
        })
    }

    @Test
    fun showsTheProfilePhotoFullScreenAndSharesIt() {
        val activity = start("anna@devries.example", "welkom123")
        activity.findViewById<View>(R.id.drawer_account_image).performClick()
        assertTrue(idleUntil {
            activity.findViewById<CollapsingToolbarLayout>(R.id.company_collapse_toolbar)?.title?.toString() == "Anna de Vries"
        })
        // View.tap needs the view's size and position, which only exist after the window is laid
        // out.
        activity.layOutWindow()
        activity.findViewById<View>(R.id.company_toolbar_header).tap()

        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = null
        assertTrue(idleUntil { shadowOf(app).nextStartedActivity?.also { intent = it } != null })
        // The header tap starts FullsizeImageActivity with the photo's File as a serializable
        // extra.
        assertEquals(FullsizeImageActivity::class.java.name, intent!!.component?.className)
        assertEquals("anna.png", (intent!!.getSerializableExtra("file") as File).name)

        // Robolectric does not start the activity itself, so it is built from the captured intent.
        val image = Robolectric.buildActivity(FullsizeImageActivity::class.java, intent).setup().get()
        // Share is offered in the app bar once the photo has loaded (no watermark)
        var share: View? = null
        // The window is laid out again on each check because the app bar's share item gets a view
        // only after layout.
        assertTrue(idleUntil { image.layOutWindow(); image.findViewById<View>(R.id.menu_share_image)?.takeIf { it.isShown }.also { share = it } != null })
        share!!.tap()
        // the share sheet (the system's part) gets the photo as a JPEG through the app's FileProvider
        var chooser: Intent? = null
        assertTrue(idleUntil { shadowOf(app).nextStartedActivity?.also { chooser = it } != null })
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        // The chooser wraps the actual send intent as its EXTRA_INTENT.
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/*", send.type)
        // A non-empty stream URI shows that the photo itself was attached.
        assertFalse(send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)?.toString().isNullOrEmpty())
    }

    @Test
    fun readsTheAboutScreen() {
        val activity = start("anna@devries.example", "welkom123")
        assertTrue(activity.clickDrawerItem(activity.getString(R.string.about)))

        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.aboutFragment })
        // The version text is the version string resource formatted with "4.6.9".
        assertEquals(activity.getString(R.string.version, "4.6.9"),
            activity.findViewById<TextView>(R.id.textViewVersion).text.toString())
        val terms = activity.findViewById<TextView>(R.id.terms)
        // The terms text gains its URL spans only after it has loaded, so it is polled.
        assertTrue(idleUntil { (terms.text as? Spanned)?.getSpans(0, terms.text.length, URLSpan::class.java)?.isNotEmpty() == true })
        val link = (terms.text as Spanned).getSpans(0, terms.text.length, URLSpan::class.java).first().url
        assertEquals("https://" + activity.getString(R.string.ixretec_url) + "/110000000000000100/terms", link)
    }
}
