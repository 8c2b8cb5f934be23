/*
 * Exercises the journal in Robolectric: each test signs in through signIn, builds MainActivity and
 * waits with idleUntil for the API store's data to fill the timeline's RecyclerView. It then
 * scrolls, reads or taps cards, replies and the toolbar menu. To keep checks within one card, a
 * card is found by its shown text and walked up to the list's direct child. Several tests set a
 * phone-sized screen so that layout and scrolling work as they do on a device.
 */
package com.ixretec.ixretec.ui.messages

import com.ixretec.ixretec.activity.ApiStandInRule
import org.junit.Rule
import apistandin.ApiStandIn
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.view.Window
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.chainelsbv.ixretec.geldersepoort.R
import com.ixretec.ixretec.activity.MainActivity
import com.ixretec.ixretec.activity.SystemAccountManagerShadow
import com.ixretec.ixretec.activity.clickableParent
import com.ixretec.ixretec.activity.idleUntil
import com.ixretec.ixretec.activity.layOutWindow
import com.ixretec.ixretec.activity.tap
import com.ixretec.ixretec.activity.navController
import com.ixretec.ixretec.activity.shownText
import com.ixretec.ixretec.activity.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The timeline of the signed-in user's channels, a message opened from it with its
 * replies and the services of its top menu, as the API stand-in serves them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class])
class JournalTest {

    /**
     * JUnit applies this rule around every test; one test changes an item in ApiStandIn.store
     * before the activity starts.
     */
    @get:Rule
    val api = ApiStandInRule()

    /**
     * The activity is built after sign-in, so it starts signed in on the journal.
     */
    private fun startSignedIn(): MainActivity {
        signIn("anna@devries.example", "welkom123")
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun theTimelineShowsEveryCardOfTheFollowedChannelsOnAPhone() {
        // The list is checked against the followed channels of the default user.
        val activity = startSignedIn()

        assertTrue(idleUntil { activity.window.decorView.shownText("Vers brood voor de lunch") != null })
        // After sign-in the activity is on the journal fragment.
        assertEquals(R.id.journalFragment, activity.navController.currentDestination?.id)
        // every card lays out as the list scrolls down to it (the events, the poll, the survey)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Scrolls to each adapter position in turn and waits for its view holder to be bound, so a
        // card that fails to bind fails the test at that position.
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            assertTrue(idleUntil { list.findViewHolderForAdapterPosition(position) != null })
        }
        // The last card, reached by the scroll, is shown.
        assertTrue(activity.window.decorView.shownText("Welkom in de app") != null)
    }

    @Test
    fun aMessageOpensWithItsBodyAndReplies() {
        val activity = startSignedIn()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits until more than one item has loaded before scrolling.
        assertTrue(idleUntil { (list.adapter?.itemCount ?: 0) > 1 })
        list.scrollToPosition(list.adapter!!.itemCount - 1) // the first message is the oldest, at the end
        // The oldest message shows after the scroll.
        assertTrue(idleUntil { activity.window.decorView.shownText("Welkom in de app") != null })

        // Clicking the card opens the message.
        activity.window.decorView.shownText("Welkom in de app")!!.clickableParent().performClick()

        // The click opens the message screen.
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.messageFragment })
        val screen = activity.window.decorView
        // The message body is shown.
        assertTrue(idleUntil { screen.shownText("Vanaf vandaag delen we al het parknieuws via deze app.") != null })
        assertTrue(idleUntil { screen.shownText("Handig zo.") != null }) // the newest reply first
        // Scrolls the replies list to its second position, where the older reply is bound.
        activity.findViewById<RecyclerView>(R.id.replies_recycler_view).scrollToPosition(1)
        assertTrue(idleUntil { screen.shownText("Fijn, dank jullie wel!") != null })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aCompanysMessageShowsItsLogoWithTheWritersPhotoOnItsCorner() {
        // De Vries Logistiek's square logo is green (bedrijven.png), Anna's photo blue (anna.png)
        ApiStandIn.store.item("110000000000000102")!!.add("logo_resource_square", ApiStandIn.store.item("450000000000000002"))
        // Started after the store change, so the first load already carries the square logo.
        val activity = startSignedIn()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(idleUntil { (list.adapter?.itemCount ?: 0) > 1 })
        val shown = { activity.window.decorView.shownText("Pallets over") != null }
        // Scrolls position by position only until the title shows, idling at most two rounds for
        // each binding.
        for (position in 0 until list.adapter!!.itemCount) if (!shown()) { list.scrollToPosition(position); idleUntil(2) { list.findViewHolderForAdapterPosition(position) != null } }
        assertTrue(shown())
        var card = activity.window.decorView.shownText("Pallets over")!! as android.view.View
        // Climbs from the title to the list's direct child, the card's root.
        while (card.parent !== list) card = card.parent as android.view.View
        // the colour at the middle of what an icon shows once its image has come
        val colour = { id: Int ->
            val drawable = card.findViewById<ImageView>(id).drawable
            ((drawable as? TransitionDrawable)?.let { it.getDrawable(it.numberOfLayers - 1) } ?: drawable)
                .let { it as? BitmapDrawable }?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) }
        }
        // The icon may be a TransitionDrawable crossfade, so its last layer, the loaded image, is
        // sampled at its centre and compared as opaque ARGB colours.
        assertTrue(idleUntil { colour(R.id.entity) == 0xFF3C8C5A.toInt() && colour(R.id.user) == 0xFF466EA0.toInt() })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun aMessageWithoutRepliesOffersTheFirstReply() {
        // Signs in as the default user.
        val activity = startSignedIn()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits until more than one item has loaded.
        assertTrue(idleUntil { (list.adapter?.itemCount ?: 0) > 1 })
        // the second oldest message, at the top of the list (the write and alarm buttons float at its bottom)
        (list.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).scrollToPositionWithOffset(list.adapter!!.itemCount - 2, 0)
        // The title shows after the scroll.
        assertTrue(idleUntil { activity.window.decorView.shownText("Wegwerkzaamheden Transportweg") != null })
        var card = activity.window.decorView.shownText("Wegwerkzaamheden Transportweg")!! as android.view.View
        // Climbs from the title to the card's root.
        while (card.parent !== list) card = card.parent as android.view.View
        // The card's reply button is read.
        val first = card.findViewById<android.widget.Button>(R.id.buttonCommentMessage)
        // The button is shown with the first-reply text.
        assertTrue(first.isShown && first.text == activity.getString(R.string.be_first_comment))
        // The window is laid out first, then the button is tapped.
        activity.layOutWindow()
        first.tap()
        // The tap opens the message screen.
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.messageFragment })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun aChannelTellsWhichMessagesMayBePostedInIt() {
        // Signs in as the default user.
        val activity = startSignedIn()
        val screen = activity.window.decorView
        // Layout runs inside each poll until the channel slider row shows.
        assertTrue(idleUntil { activity.layOutWindow(); screen.shownText("Marktplaats") != null })
        // The channel row is tapped.
        screen.shownText("Marktplaats")!!.clickableParent().tap()
        // its four message types, the last two joined by "and"
        assertTrue(idleUntil { screen.shownText("You can post Updates, Surveys, Offers and Warnings in this channel.") != null })
    }

    @Test
    fun theTopMenuOpensTheAlarmAndTheDoors() {
        // This test signs in as a different user from startSignedIn's.
        signIn("sara@bakkerijjansen.example", "bakker123")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = { activity.findViewById<Toolbar>(R.id.toolbar).menu }
        // taps the item titled [title] once the journal's toolbar shows it; waits for [screen]
        fun choose(title: String, screen: Int) {
            // The title is also the assertion message, so a failure names the menu item.
            assertTrue(title, idleUntil { menu().children.any { it.title?.toString() == title && it.isVisible } })
            // Calls the activity's menu handler directly with the found item rather than opening
            // the overflow menu.
            activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu().children.first { it.title?.toString() == title })
            // The chosen item must lead to the given screen.
            assertTrue(title, idleUntil { activity.navController.currentDestination?.id == screen })
        }

        // Opens the alarm screen through its menu item.
        choose(activity.getString(R.string.menu_alarm), R.id.alarmHomeFragment)
        // Back must return to the journal before the next item can be chosen from its toolbar.
        activity.onBackPressedDispatcher.onBackPressed()
        // The journal is shown again.
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.journalFragment })
        // The second menu item is chosen by its shown label and opens its screen.
        choose("Deuren openen", R.id.saltoHomeFragment)
    }
}
