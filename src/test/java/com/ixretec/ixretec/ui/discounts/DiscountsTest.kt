/*
 * Drives the discounts service inside MainActivity under Robolectric: browsing, searching,
 * sorting, favourites, a discount's detail, the claim form, the user's submissions and their reply
 * threads, and the service description. openDiscounts signs in with startSignedIn, builds a
 * Service from ApiStandIn's stored item and opens it through openService. The extensions screen
 * and fragment then give the window's root view and the NavHost's current fragment, through which
 * tests find views by id or by shown text. Results are checked in ApiStandIn's store collections,
 * while flags and handlers that its server thread uses are read and swapped under a lock on
 * ApiStandIn. Snackbars are caught with shownAtAFrame watchers set up before the action.
 */
package com.ixretec.ixretec.ui.discounts

import com.ixretec.ixretec.activity.startSignedIn
import com.ixretec.ixretec.activity.ApiStandInRule
import org.junit.Rule
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import apistandin.ApiStandIn
import app.datetime.DateTimeUtils
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.ixretec.ixretec.activity.MainActivity
import com.ixretec.ixretec.activity.SystemAccountManagerShadow
import com.ixretec.ixretec.activity.clickableParent
import com.ixretec.ixretec.activity.idleUntil
import com.ixretec.ixretec.activity.layOutWindow
import com.ixretec.ixretec.activity.tapDeleteInTheReplyActions
import com.ixretec.ixretec.activity.navController
import com.ixretec.ixretec.activity.shownAtAFrame
import com.ixretec.ixretec.activity.shownText
import com.ixretec.ixretec.activity.tap
import com.ixretec.ixretec.api.model.Discount
import com.ixretec.ixretec.api.model.Service
import com.ixretec.ixretec.view.FavoriteButton
import navigation.analytics.openService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.time.LocalDate

/**
 * The discounts service, opened from MainActivity the way the services list opens a
 * service, against the API stand-in's discounts of several companies, favourites and claims.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class], qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the cards' notched shape outlines are paths the legacy shadows compute very slowly
class DiscountsTest {

    /**
     * The claims collection of the service that openDiscounts opens; a rejected claim must leave
     * its count at 3.
     */
    private val submissions = "discounts/200000000000000004/submissions"

    @get:Rule
    val api = ApiStandInRule()

    /** Signs anna in, starts MainActivity and opens the discounts service with NavController.openService, as the services list does. */
    private fun openDiscounts(email: String = "anna@devries.example", password: String = "welkom123"): MainActivity {
        // Either account can be passed; the default signs in the owner of the claims the other
        // tests expect.
        val activity = startSignedIn(email, password)
        val store = ApiStandIn.store
        // store.view renders the stored item as JSON, which Gson reads into a Service; the !!
        // fails if the item is absent from the store.
        val service = ApiStandIn.gson.fromJson(store.view(store.item("200000000000000004")!!, null), Service::class.java)
        activity.navController.openService(service, "services")
        // A discount title on screen signals that the list has loaded.
        assertTrue(idleUntil { activity.screen.shownText("Korting op opslag") != null })
        return activity
    }

    /**
     * The decor view, so shownText searches the whole window, toolbar included.
     */
    private val MainActivity.screen: View get() = window.decorView

    /**
     * The NavHostFragment's primaryNavigationFragment is the current destination's fragment; the
     * !! fails while there is none.
     */
    private val MainActivity.fragment: Fragment
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** Taps the tab at [position] once it shows (the third, My discounts, shows once the service's permissions are read). */
    private fun MainActivity.selectTab(position: Int) {
        val tabs = fragment.requireView().findViewById<TabLayout>(R.id.discounts_toggle)
        // getTabAt returns null for a missing position, so this waits until the tab exists and is
        // shown.
        assertTrue(idleUntil { tabs.getTabAt(position)?.view?.isShown == true })
        // Lays out the window before the tap, so the tab's view is laid out when it is tapped.
        layOutWindow()
        tabs.getTabAt(position)!!.view.tap()
    }

    private fun MainActivity.clickMenu(id: Int) {
        val toolbar = fragment.requireView().findViewById<Toolbar>(R.id.toolbar)
        // Menu items can become visible after the screen opens, so this waits before performing
        // the item's action.
        assertTrue(idleUntil { toolbar.menu.findItem(id)?.isVisible == true })
        // performIdentifierAction runs the same handler as a user selecting the item.
        toolbar.menu.performIdentifierAction(id, 0)
    }

    @Test
    fun browseSearchAndSortTheDiscountsAndTheFavourites() {
        val activity = openDiscounts()
        assertTrue(activity.screen.shownText("10% op taarten") != null)
        assertTrue(activity.screen.shownText("Gratis koffie") != null)

        // setQuery with submit false filters as the text changes, without a submit.
        activity.fragment.requireView().findViewById<SearchView>(R.id.search_discounts).setQuery("koffie", false)
        assertTrue(idleUntil { activity.screen.shownText("Korting op opslag") == null })
        assertTrue(activity.screen.shownText("Gratis koffie") != null)

        activity.clickMenu(R.id.menu_sort)
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.sortDiscountByBottomSheet })
        // The sheet is looked up among the NavHost's child fragments by type, and the reference is
        // kept so its view model can be read after it closes.
        val sheet = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.first { it is SortByBottomSheet } as SortByBottomSheet
        sheet.requireView().findViewById<View>(R.id.sort_name).performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.discountsFragment })
        // The sort_name option is expected to set the sort to Discount.Sort.MEMBER.
        assertEquals(Discount.Sort.MEMBER, sheet.viewModel.sortFlow.value)

        // anna's favourite only
        activity.selectTab(1)
        assertTrue(idleUntil { activity.screen.shownText("10% op taarten") != null && activity.screen.shownText("Gratis koffie") == null })
    }

    @Test
    fun markAndUnmarkADiscountAsFavourite() {
        val activity = openDiscounts()
        // the heart of the coffee card shown now (the list's item animations ended)
        fun heart(): FavoriteButton {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            val card = activity.screen.shownText("Gratis koffie")!!.cardOf()
            // A card that is still bound has an adapter position; one being animated out would
            // give NO_POSITION.
            assertTrue((card.parent as RecyclerView).getChildAdapterPosition(card) != RecyclerView.NO_POSITION)
            return card.findFavourite()
        }
        val coffee = ApiStandIn.store.item("550000000000000002")!!
        heart().performClick()
        // the stand-in's flags are read under its lock: its server thread writes them
        assertTrue(idleUntil { synchronized(ApiStandIn) { coffee.getAsJsonArray("\$flag:favorite").any { it.asString == "120000000000000001" } } })
        assertTrue(heart().isChecked)
        heart().performClick()
        assertTrue(idleUntil { synchronized(ApiStandIn) { coffee.getAsJsonArray("\$flag:favorite").none { it.asString == "120000000000000001" } } })
        // till the list has reloaded after the answer, a page it read before the tap can show the heart on again
        assertTrue(idleUntil { !heart().isChecked })
    }

    @Test
    fun aFavouriteTheServerRefusesIsNotKept() {
        val activity = openDiscounts()
        // The key under which the server's handler for a favourite request is registered.
        val favourite = "PUT discounts/{service_id}/discounts/favorite"
        var asked = false
        // the server refuses the favourite (its handlers run under its lock)
        val served = synchronized(ApiStandIn) { apistandin.Specials.handlers.put(favourite) { asked = true; apistandin.Answer.error(500, "server_error", "down") }!! }
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the list's item animations ended
            activity.screen.shownText("Gratis koffie")!!.cardOf().findFavourite().performClick()
            assertTrue(idleUntil { synchronized(ApiStandIn) { asked } })
        } finally {
            // Restored in finally, so later requests get the normal handler even when an assertion
            // above fails.
            synchronized(ApiStandIn) { apistandin.Specials.handlers[favourite] = served }
        }

        // its own screen shows it as no favourite
        activity.screen.shownText("Gratis koffie")!!.clickableParent().performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.discountFragment })
        val heart = activity.fragment.requireView().findViewById<FavoriteButton>(R.id.favorite_button)
        // After the refusal, the detail screen must show the discount as no favourite.
        assertTrue(idleUntil { activity.screen.shownText("Gratis koffie bij elke lunchbestelling.") != null && !heart.isChecked })
    }

    @Test
    fun viewADiscount() {
        val activity = openDiscounts()
        activity.screen.shownText("Korting op opslag")!!.clickableParent().performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.discountFragment })
        assertTrue(idleUntil { activity.screen.shownText("Eerste maand palletopslag voor de halve prijs.") != null })
        assertTrue(activity.screen.shownText("De Vries Logistiek") != null)
        assertTrue(activity.screen.shownText("Op vertoon van de app.") != null)
    }

    private fun MainActivity.openClaimForm(): View {
        val fab = fragment.requireView().findViewById<View>(R.id.fab_add_discount)
        // The add button may appear only after the service's permissions are read, so this waits
        // for it.
        assertTrue(idleUntil { fab.isShown })
        fab.performClick()
        // The destination can change before the new fragment's view exists, so both are awaited.
        assertTrue(idleUntil { navController.currentDestination?.id == R.id.submitDiscountFragment && fragment.view != null })
        return fragment.requireView()
    }

    /**
     * The !! fails if the layout has no EditText.
     */
    private fun View.field(id: Int): EditText = findViewById<TextInputLayout>(id).editText!!

    @Test
    fun submitADiscountClaim() {
        val activity = openDiscounts()
        val form = activity.openClaimForm()
        form.field(R.id.discount_title_layout).setText("Lunchdeal")
        form.field(R.id.discount_description_layout).setText("Een gratis lunch bij elke zesde rit.")
        // A click on the date field opens a DatePickerDialog, the latest dialog that ShadowDialog
        // has seen.
        form.field(R.id.discount_expire_date_layout).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(2027, 3, 30) // the picker's months count from 0
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The chosen date is written into the field when the positive button is pressed.
        assertTrue(idleUntil { form.field(R.id.discount_expire_date_layout).text.isNotEmpty() })
        // the snackbar is looked for at each frame: every frame advances Robolectric's clock, so while the list
        // animates its short snackbar can come and go within one idle of the looper
        val told = activity.screen.shownAtAFrame("Your discount has been submitted")
        form.findViewById<View>(R.id.button_submit_discount).performClick()

        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.discountsFragment })
        val claim = ApiStandIn.store.collection(submissions).first() // the newest
        assertEquals("Lunchdeal", claim["title"].asString)
        assertEquals("Een gratis lunch bij elke zesde rit.", claim["description"].asString)
        // startsWith, so a stored value that carries a time after the date still matches; picker
        // month 3 must be stored as month 04.
        assertTrue(claim["expiration_date"].asString.startsWith("2027-04-30"))
        assertTrue(idleUntil { told() })
        // valid until 30 April 2027: not marked expired among my claims, and its screen says until when
        activity.selectTab(2)
        assertTrue(idleUntil { activity.screen.shownText("Lunchdeal") != null })
        // The state badge stays hidden for a claim whose expiry has not passed.
        assertTrue(activity.screen.shownText("Lunchdeal")!!.clickableParent().findViewById<View>(R.id.discount_state).visibility != View.VISIBLE)
        activity.screen.shownText("Lunchdeal")!!.clickableParent().performClick()
        // The detail shows the expiry in the app's display format.
        assertTrue(idleUntil { activity.screen.shownText("04/30/2027") != null })
    }

    @Test
    fun aClaimWithoutATitleIsNotSent() {
        val activity = openDiscounts()
        val form = activity.openClaimForm()
        form.field(R.id.discount_description_layout).setText("Een gratis lunch bij elke zesde rit.")
        // The date is typed in the app's own format, so no picker is needed.
        form.field(R.id.discount_expire_date_layout).setText(LocalDate.of(2027, 5, 31).format(DateTimeUtils.dateFormatter))
        form.findViewById<View>(R.id.button_submit_discount).performClick()

        // The title field's required error must appear, and no request is sent.
        assertTrue(idleUntil { form.findViewById<TextInputLayout>(R.id.discount_title_layout).error == "This field is required" })
        assertEquals(R.id.submitDiscountFragment, activity.navController.currentDestination?.id)
        // The collection keeps its 3 entries, so nothing was stored.
        assertEquals(3, ApiStandIn.store.collection(submissions).size)
    }

    @Test
    fun aClaimSentWhileTheServerCannotBeReachedSaysSoAndStays() {
        val activity = openDiscounts()
        val form = activity.openClaimForm()
        form.field(R.id.discount_title_layout).setText("Lunchdeal")
        form.field(R.id.discount_description_layout).setText("Een gratis lunch bij elke zesde rit.")
        form.field(R.id.discount_expire_date_layout).setText(LocalDate.of(2027, 5, 31).format(DateTimeUtils.dateFormatter))
        // Stopped after the form is filled, so only the submit fails.
        ApiStandIn.stop()
        val told = activity.screen.shownAtAFrame(activity.getString(R.string.error_network))

        form.findViewById<View>(R.id.button_submit_discount).performClick()

        assertTrue(idleUntil { told() })
        // On failure the form stays open, so nothing typed is lost.
        assertEquals(R.id.submitDiscountFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun seeMyDiscountSubmissions() {
        val activity = openDiscounts()
        activity.selectTab(2)
        // A claim title on screen signals that the list has loaded.
        assertTrue(idleUntil { activity.screen.shownText("Gratis rit") != null })
        // sara's claims are not anna's
        assertNull(activity.screen.shownText("Broodjesdeal"))
    }

    @Test
    fun viewASubmissionAndReplyToIt() {
        val activity = openDiscounts()
        activity.selectTab(2)
        assertTrue(idleUntil { activity.screen.shownText("Gratis rit") != null })
        activity.screen.shownText("Gratis rit")!!.clickableParent().performClick()

        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.viewDiscountSubmissionFragment })
        assertTrue(idleUntil { activity.screen.shownText("Eerste pallettransport binnen het park gratis.") != null })
        assertTrue(idleUntil { activity.screen.shownText("Mooi aanbod, we zetten het deze week online.") != null })

        val view = activity.fragment.requireView()
        view.findViewById<EditText>(R.id.editTextReply).setText("Dank je, graag!")
        view.findViewById<View>(R.id.replySubmitBtn).performClick()
        // The replies collection of the opened claim; the ?. skips entries without a "content"
        // field.
        val replies = "discounts/submissions/560000000000000003/replies"
        assertTrue(idleUntil { ApiStandIn.store.collection(replies).any { it["content"]?.asString == "Dank je, graag!" } })
    }

    @Test
    fun deleteHerOwnReplyOnAClaim() {
        val activity = openDiscounts("sara@bakkerijjansen.example", "bakker123")
        activity.selectTab(2)
        assertTrue(idleUntil { activity.screen.shownText("Broodjesdeal") != null })
        activity.screen.shownText("Broodjesdeal")!!.clickableParent().performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.viewDiscountSubmissionFragment })
        assertTrue(idleUntil { activity.screen.shownText("Twee broodjes voor de prijs van een op vrijdag.") != null })
        // she replies once the thread's replies show: the list's first load replaces the replies stored before it is saved
        assertTrue(idleUntil { activity.layOutWindow(); activity.screen.shownText("Aangepast: alleen op vrijdag.") != null })
        val view = activity.fragment.requireView()
        val box = view.findViewById<EditText>(R.id.editTextReply)
        box.setText("Foto van de broodjes volgt.")
        view.findViewById<View>(R.id.replySubmitBtn).performClick()
        // A lambda, so each call reads the collection afresh.
        val replies = { ApiStandIn.store.collection("discounts/submissions/560000000000000002/replies") }
        assertTrue(idleUntil { replies().any { it["content"]?.asString == "Foto van de broodjes volgt." } })
        // A cleared box and the reply on screen show that the send finished and the list reloaded.
        assertTrue(idleUntil { box.text.isEmpty() && activity.screen.shownText("Foto van de broodjes volgt.") != null })

        // a long press on her reply, the reply actions, confirmed
        activity.screen.shownText("Foto van de broodjes volgt.")!!.cardOf().performLongClick()
        // A long press on the reply's card opens the reply actions sheet as a navigation
        // destination.
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.replyActionsBottomSheetDialog })
        activity.tapDeleteInTheReplyActions()
        // The delete action asks for confirmation in an AlertDialog, whose text names the reply's
        // author.
        assertTrue(idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        assertTrue(ShadowDialog.getLatestDialog().window!!.decorView.shownText("Delete the reply of Bakkerij Jansen?") != null)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The reply must go from the store, the screen must return to the claim, and the earlier
        // reply must still be shown.
        assertTrue(idleUntil { replies().none { it["content"]?.asString == "Foto van de broodjes volgt." } })
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.viewDiscountSubmissionFragment })
        assertTrue(idleUntil { activity.screen.shownText("Foto van de broodjes volgt.") == null })
        assertTrue(activity.screen.shownText("Aangepast: alleen op vrijdag.") != null)
    }

    @Test
    fun readTheServiceDescription() {
        val activity = openDiscounts()
        activity.clickMenu(R.id.menu_description)
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.discountDescriptionFragment })
        val note = "Kortingen van bedrijven voor iedereen op het park."
        // The description is shown in a dialog, so it is searched for in the latest dialog's
        // window, not the activity's.
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.shownText(note) != null })
    }

    /**
     * Walks up the parents to the direct child of a RecyclerView, which is the card; a parent that
     * is not a View throws ClassCastException if no RecyclerView lies above.
     */
    private fun View.cardOf(): View {
        var view: View = this
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

    /**
     * Depth-first search of the subtree for the first FavoriteButton; it throws when there is
     * none, through firstNotNullOf for a group and error for a leaf view.
     */
    private fun View.findFavourite(): FavoriteButton = when (this) {
        is FavoriteButton -> this
        is android.view.ViewGroup -> (0 until childCount).firstNotNullOf { getChildAt(it).findFavouriteOrNull() }
        else -> error("no heart")
    }

    /**
     * The same search, but returns null when a subtree has no FavoriteButton, so findFavourite can
     * try each child in turn.
     */
    private fun View.findFavouriteOrNull(): FavoriteButton? = when (this) {
        is FavoriteButton -> this
        is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findFavouriteOrNull() }
        else -> null
    }
}
