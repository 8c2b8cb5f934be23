/*
 * Drives MainActivity under Robolectric through the alarm screens and checks each result twice: on
 * screen, and in ApiStandIn's store. The screens covered are raising an alarm, editing recipients,
 * the alarm list, chat replies, on-my-way, closing, participants, the help tour and push handling.
 * Each test signs in through start() and then moves with openAlarmHome, openAlarmChat and
 * chooseMenu. These helpers wait with idleUntil for the expected navigation destination or view
 * before acting. Store checks go through alarm, replies and onMyWay. Push tests hand FCM-style
 * intents to GcmListenerService through deliverPush and read the posted notifications from the
 * notifications shadow.
 */
package com.ixretec.ixretec.ui.alarm

import com.ixretec.ixretec.activity.ApiStandInRule
import org.junit.Rule
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.Window
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import apistandin.ApiStandIn
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.gson.JsonObject
import com.ixretec.ixretec.activity.MainActivity
import com.ixretec.ixretec.activity.SystemAccountManagerShadow
import com.ixretec.ixretec.activity.clickableParent
import com.ixretec.ixretec.activity.idleUntil
import com.ixretec.ixretec.activity.layOutWindow
import com.ixretec.ixretec.activity.navController
import com.ixretec.ixretec.activity.shownText
import com.ixretec.ixretec.activity.signIn
import com.ixretec.ixretec.notifications.GcmListenerService
import com.ixretec.ixretec.ui.help.AlarmTourHelp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration
import kotlin.concurrent.thread

/**
 * The alarm jobs from MainActivity against the API stand-in: Anna de Vries (De Vries
 * Logistiek) raises, configures, reads and answers alarms; Sara Jansen raised the open alarm of
 * Bakkerij Jansen (800000000000000002), to which Mark Peters is already on his way.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class], qualifiers = "w411dp-h891dp") // a phone's screen
class AlarmTest {

    /**
     * A getter rather than a stored value, so each use asks Robolectric for the application of the
     * test that is running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read through a getter so every check sees ApiStandIn.store as it is at that moment, after
     * the app's requests have changed it.
     */
    private val store get() = ApiStandIn.store
    /**
     * Id of the seeded open alarm that most tests open in the list and then look up in the store.
     */
    private val openAlarm = "800000000000000002"

    @get:Rule
    val api = ApiStandInRule()

    /**
     * Runs before every test, so any MediaPlayer the chat creates already finds a provider;
     * MediaInfo(1000, 0) means a one-second sound with no preparation delay.
     */
    @Before
    fun playSounds() {
        // the chat's incoming-message sound: Robolectric's media player plays a sound it is told the length of
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    /**
     * signIn must come before the activity is built so that MainActivity starts signed in; setup()
     * then takes the activity through create, start, resume and visible.
     */
    private fun start(email: String = "anna@devries.example", password: String = "welkom123"): MainActivity {
        signIn(email, password)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** The alarm home screen, opened with the journal's alarm button. */
    private fun MainActivity.openAlarmHome() {
        val fab = findViewById<View>(R.id.fab_alarm)
        // idleUntil returns whether the condition came true in time, so an alarm button that never
        // shows fails here rather than at the click.
        assertTrue(idleUntil { fab.isShown })
        fab.performClick()
        // Nothing else is done until the alarm home is the current destination, because later
        // helpers look for its toolbar and views.
        assertTrue(idleUntil { navController.currentDestination?.id == R.id.alarmHomeFragment })
    }

    /** The chat of the alarm named [name], opened from the alarm list of the alarm home's menu. */
    private fun MainActivity.openAlarmChat(name: String) {
        openAlarmHome()
        chooseMenu(R.id.action_view_alarm_list)
        // The list loads asynchronously, so the row's text is awaited before it is looked up and
        // clicked.
        assertTrue(idleUntil { window.decorView.shownText(name) != null })
        // shownText finds the label, and clickableParent climbs to the row that carries the click
        // listener.
        window.decorView.shownText(name)!!.clickableParent().performClick()
        assertTrue(idleUntil { navController.currentDestination?.id == R.id.alarmChatFragment })
    }

    /** The toolbar of the screen on top. */
    private fun MainActivity.toolbar(): Toolbar =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!.requireView().findViewById(R.id.toolbar)

    /** Chooses the toolbar's menu item [id] once it is shown and enabled. */
    private fun MainActivity.chooseMenu(id: Int) {
        // Items can appear or become enabled only after data loads; a missing item yields null
        // from findItem, and null == true keeps the wait going.
        assertTrue(idleUntil { toolbar().menu.findItem(id)?.let { it.isVisible && it.isEnabled } == true })
        // Dispatching through onMenuItemSelected with FEATURE_OPTIONS_PANEL delivers the item as
        // an options-menu choice; the toolbar is fetched again in case the top fragment changed
        // while waiting.
        onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, toolbar().menu.findItem(id))
    }

    /**
     * !! makes a missing store item fail the test at once.
     */
    private fun alarm(id: String) = store.item(id)!!
    /**
     * Replies live in a sub-collection keyed by the alarm id.
     */
    private fun replies(id: String) = store.collection("alarms/$id/replies")
    /**
     * Turns the alarm's on_my_way array of objects into the list of their ids, so tests can check
     * membership with in.
     */
    private fun JsonObject.onMyWay() = getAsJsonArray("on_my_way").map { (it as JsonObject)["id"].asString }

    /** An alarm push as FCM hands it to the app's messaging service: the chat message as JSON. */
    private fun deliverPush(message: JsonObject) {
        val event = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        // Asserts that the manifest routes the FCM messaging action to GcmListenerService, so the
        // push tests fail if that service is not registered.
        assertEquals(GcmListenerService::class.java.name, app.packageManager.resolveService(event, 0)?.serviceInfo?.name)
        // the service takes the message as FCM received it (c2dm RECEIVE) from its start queue
        val push = Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("chat_message", message.toString())
            .putExtra("title", "Alarm").putExtra("message", message["message"].asString)
        // The service is built with the resolved event intent, and create() runs its onCreate
        // before handleIntent is called.
        val service = Robolectric.buildService(GcmListenerService::class.java, event).create().get()
        var failure: Throwable? = null
        // handleIntent runs on a separate thread that is joined; runCatching keeps an exception
        // from that thread so it can be rethrown below, since otherwise it would be lost and the
        // test would pass.
        thread { runCatching { service.handleIntent(push) }.onFailure { failure = it } }.join() // FCM's own worker thread
        // Rethrows on the test thread whatever the service threw.
        failure?.let { throw it }
    }

    /** A chat message of the seed (with its company and account) under a new id and [type]/[text]. */
    private fun chatMessage(seedId: String, newId: String, type: String, text: String, alarmId: String = openAlarm) =
        store.view(store.item(seedId)!!, null).apply {
            // Keeps the seed message's other fields and sets id, type and message text; type
            // create_alarm is used for a new alarm and text for an ordinary chat line.
            addProperty("id", newId); addProperty("type", type); addProperty("message", text)
            // chat_channel_id names the alarm the message belongs to, so the app can tell an open
            // chat's messages from those of another alarm.
            addProperty("chat_channel_id", alarmId)
        }

    /**
     * Shadow of the system NotificationManager; the push tests read the posted notifications
     * through it.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Test
    fun raisesATestAlarmWithTheCountDownButton() {
        val activity = start()
        activity.openAlarmHome()

        // With the test switch on, the raised alarm is stored under a "Test alarm:" name, which is
        // how it is found below.
        activity.findViewById<CompoundButton>(R.id.testSwitch).isChecked = true
        activity.findViewById<View>(R.id.alarm_button_view).performClick()
        // Advances the paused main looper four seconds so the count-down finishes and the alarm is
        // sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)) // the three-second count-down

        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.alarmChatFragment })
        // single fails if no stored alarm, or more than one, has this name, so exactly one alarm
        // must have been raised.
        val raised = store.collection("alarms").single { it["name"].asString == "Test alarm: De Vries Logistiek" }
        // The chat that opened must be the one just raised: its chatId argument equals the stored
        // alarm's id.
        assertEquals(raised["id"].asString, activity.navController.currentBackStackEntry?.arguments?.getString("chatId"))
        assertTrue(idleUntil { activity.window.decorView.shownText("Anna de Vries raised the alarm") != null })
    }

    @Test
    fun addsACompanyToMyAlarmRecipients() {
        val activity = start()
        activity.openAlarmHome()
        val button = activity.findViewById<TextView>(R.id.recipients_button)
        // The recipients button only appears once the alarm service data allows configuring.
        assertTrue(idleUntil { button.isShown }) // the alarm service lets members configure recipients

        button.performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.alarmRecipientsFragment })
        val list = activity.findViewById<RecyclerView>(R.id.alarm_list_recycler_view)
        // Each poll scrolls to the last row and lays out the window, so the RecyclerView binds the
        // rows at the end of the list even while items are still arriving.
        assertTrue(idleUntil { // below the default and personal recipients: all members
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            activity.layOutWindow()
            activity.window.decorView.shownText("Bakkerij Jansen") != null
        })
        var row: View = activity.window.decorView.shownText("Bakkerij Jansen")!!
        // Climbs from the company label to the row view that holds its checkbox.
        while (row.findViewById<CheckBox>(R.id.checkBox) == null) row = row.parent as View
        row.findViewById<CheckBox>(R.id.checkBox).performClick()
        activity.chooseMenu(R.id.action_save_recipients)

        // Reads the stored $alarm_recipients of that item as strings; orEmpty turns a missing
        // array into an empty list.
        val mine = { store.item("120000000000000001")!!.getAsJsonArray("\$alarm_recipients")?.map { it.asString }.orEmpty() }
        // Waits until the save reached the store and the save item is disabled again, meaning no
        // unsaved changes remain.
        assertTrue(idleUntil { "110000000000000103" in mine() && !activity.toolbar().menu.findItem(R.id.action_save_recipients).isEnabled })

        // back on the alarm home (which reads the recipients from the API again) and in again: at each look the bakery
        // stands, ticked, among the personal recipients, not the defaults; and it can be unticked
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.alarmHomeFragment })
        // A condition that is never true makes idleUntil a plain two-second wait, letting the
        // alarm home reload its recipients.
        idleUntil(seconds = 2) { false }
        activity.findViewById<View>(R.id.recipients_button).performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.alarmRecipientsFragment })
        val rows = activity.findViewById<RecyclerView>(R.id.alarm_list_recycler_view)
        // Only rows attached to the RecyclerView are searched; rows scrolled out of view are not
        // found.
        fun shownRow(text: String) = (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { it.shownText(text) != null }
        val tick = { shownRow("Bakkerij Jansen")?.findViewById<CheckBox>(R.id.checkBox) }
        // personal holds when the personal header, the company row and the not-added header sit in
        // that order of adapter positions and the tick is checked and enabled; for example [3, 4,
        // 10] passes, while [3, -1, 10] (row missing) is not sorted and fails.
        val personal = {
            activity.layOutWindow() // each look binds the rows the list holds then
            val order = listOf(app.getString(R.string.personal_recipients), "Bakkerij Jansen", app.getString(R.string.not_added))
                .map { shownRow(it)?.let(rows::getChildAdapterPosition) ?: -1 }
            order.sorted() == order && order[0] >= 0 && tick()!!.isChecked && tick()!!.isEnabled
        }
        // Waits until both the not-added header and the company row are bound before the order is
        // judged.
        assertTrue(idleUntil { activity.layOutWindow(); shownRow(app.getString(R.string.not_added)) != null && shownRow("Bakkerij Jansen") != null })
        // Passes only if personal() never turns false during two seconds of looks, so one late
        // rebind putting the company among the defaults fails the test.
        assertFalse(idleUntil(seconds = 2) { !personal() })
        // Unticks the company and saves; the store must then lose the id.
        tick()!!.performClick()
        activity.chooseMenu(R.id.action_save_recipients)
        assertTrue(idleUntil { "110000000000000103" !in mine() })
    }

    @Test
    fun theDrawersAlarmItemLeadsToTheListOfAlarms() {
        val activity = start()
        val slider = activity.findViewById<View>(R.id.slider)
        val found = ArrayList<View>()
        // found is cleared on each poll so matches from earlier polls do not pile up.
        assertTrue(idleUntil { found.clear(); slider.findViewsWithText(found, "Alarm", View.FIND_VIEWS_WITH_TEXT); found.isNotEmpty() })
        var item = found.first()
        // Climbs from the matched text to its nearest clickable ancestor, stopping at the root.
        while (!item.isClickable && item.parent is View) item = item.parent as View
        item.performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.alarmHomeFragment })

        activity.chooseMenu(R.id.action_view_alarm_list)

        assertTrue(idleUntil { activity.window.decorView.shownText("Alarm: Bakkerij Jansen") != null })
        assertTrue(idleUntil { activity.window.decorView.shownText("Alarm: De Vries Logistiek") != null })
    }

    @Test
    fun anAlarmWithNoLastActivityIsListed() {
        // The stored alarm loses its last_timestamp before the app starts, so the list must still
        // show an alarm without that field.
        alarm(openAlarm).remove("last_timestamp")
        val activity = start()
        activity.openAlarmHome()
        activity.chooseMenu(R.id.action_view_alarm_list)
        assertTrue(idleUntil { activity.window.decorView.shownText("Alarm: Bakkerij Jansen") != null })
    }

    @Test
    fun readsAndRepliesInAnAlarmChat() {
        val activity = start()
        activity.openAlarmChat("Alarm: Bakkerij Jansen")
        val screen = activity.window.decorView
        // The seeded first message must be shown before a reply is typed.
        assertTrue(idleUntil { screen.shownText("Inbraakalarm gaat af aan de achterkant.") != null })

        activity.findViewById<EditText>(R.id.edit_text_reply).setText("Ik bel de politie.")
        activity.findViewById<View>(R.id.reply_alarm_btn).performClick()

        // The reply must reach the store's replies collection, not just the screen.
        assertTrue(idleUntil { replies(openAlarm).any { it["message"].asString == "Ik bel de politie." } })
        assertTrue(idleUntil { screen.shownText("Ik bel de politie.") != null })
        // Opening the chat records the reader's id in the alarm's $flag:read array.
        assertTrue(alarm(openAlarm).getAsJsonArray("\$flag:read").any { it.asString == "120000000000000001" })
    }

    @Test
    fun aBlankReplyIsNotSent() {
        val activity = start()
        activity.openAlarmChat("Alarm: Bakkerij Jansen")
        // The reply count before the attempt, compared after the wait.
        val before = replies(openAlarm).size

        val reply = activity.findViewById<EditText>(R.id.edit_text_reply)
        reply.setText("   ")
        activity.findViewById<View>(R.id.reply_alarm_btn).performClick()
        // A two-second wait so that any request sent would have reached the store.
        idleUntil(seconds = 2) { false }

        assertEquals(before, replies(openAlarm).size)
        // The field is cleared even though nothing was sent.
        assertEquals("", reply.text.toString())
    }

    @Test
    fun answersOnMyWayButMayNotCloseAnotherOnesAlarm() {
        val activity = start()
        activity.openAlarmChat("Alarm: Bakkerij Jansen")
        val onMyWay = activity.findViewById<View>(R.id.on_my_way_btn)
        assertTrue(idleUntil { onMyWay.isShown })
        // For an alarm raised by someone else, the close action is hidden.
        assertFalse(activity.toolbar().menu.findItem(R.id.action_close_alarm).isVisible)

        onMyWay.performClick()

        // Pressing on-my-way stores the member's id on the alarm and then hides the button.
        assertTrue(idleUntil { "120000000000000001" in alarm(openAlarm).onMyWay() })
        assertTrue(idleUntil { !onMyWay.isShown })
    }

    @Test
    fun theOwnerClosesHerAlarm() {
        // Signs in as the account that raised the open alarm.
        val activity = start("sara@bakkerijjansen.example", "bakker123")
        activity.openAlarmChat("Alarm: Bakkerij Jansen")
        // Fails if the on-my-way button shows at any point during two seconds.
        assertFalse(idleUntil(seconds = 2) { activity.findViewById<View>(R.id.on_my_way_btn).isShown }) // not for her own alarm

        activity.chooseMenu(R.id.action_close_alarm)

        // Closing is checked in the store, then on screen: the reply area disappears.
        assertTrue(idleUntil { alarm(openAlarm)["is_closed"].asBoolean })
        assertTrue(idleUntil { !activity.findViewById<View>(R.id.linear_layout_reply).isShown })
    }

    @Test
    fun theChatsTitleShowsWhoIsInvolved() {
        val activity = start()
        activity.openAlarmChat("Alarm: Bakkerij Jansen")
        assertTrue(idleUntil { activity.supportActionBar?.title?.toString() == "Alarm: Bakkerij Jansen" })

        // Tapping the toolbar opens the participants sheet as a navigation destination.
        activity.toolbar().performClick()

        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.alarmParticipantsBottomSheetDialog })
        // The sheet is found among the nav host's child fragments; single fails if there are none
        // or several.
        val sheet = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<AlarmParticipantsBottomSheetDialog>().single()
        assertTrue(idleUntil { sheet.view?.shownText("Security Oost") != null })
        assertNotNull(sheet.requireView().shownText("Parkmanagement Gelderse Poort"))
    }

    @Test
    fun readsTheAlarmHelpAndTakesTheTour() {
        val activity = start()
        activity.openAlarmHome()
        activity.chooseMenu(R.id.action_help)
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.alarmHelpFragment })

        activity.findViewById<View>(R.id.button_tour).performClick()

        // The tour is a separate activity; nextStartedActivity is the intent the help screen
        // launched.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AlarmTourHelp::class.java.name, started.component?.className)
        // Builds the tour activity with that same intent, as the system would.
        val tour = Robolectric.buildActivity(AlarmTourHelp::class.java, started).setup().get()
        assertTrue(idleUntil { tour.window.decorView.shownText(app.getString(R.string.alarm_help_1_title)) != null })
    }

    @Test
    fun anAlarmPushOffersOnMyWayAndOpensTheChat() {
        // The app is started and signed in first, so the push arrives while the account is known.
        val before = start() // the app has been used: the account is known
        // Waits for the view model to hold the account before the push is handled.
        assertTrue(idleUntil { before.viewModel.getAccount().value != null })

        // Seed and new id are the same here, so the push describes the seeded alarm-raising
        // message itself.
        deliverPush(chatMessage("810000000000000001", "810000000000000001", "create_alarm", "Sara Jansen raised the alarm"))

        // The alarm notification is looked up with no tag and id 2.
        val shown = notifications.getNotification(null, 2)
        assertEquals("alarm_channel", shown.channelId)
        val onTheWay = shown.actions.single()
        assertEquals(app.getString(R.string.chat_action_onmyway), onTheWay.title)
        // savedIntent of the action's PendingIntent is what tapping the action would launch;
        // building MainActivity with it stands for that tap.
        val activity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(onTheWay.actionIntent).savedIntent).setup().get()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.alarmChatFragment })
        assertEquals(openAlarm, activity.navController.currentBackStackEntry?.arguments?.getString("chatId"))
        // The action also records the member as on the way, checked in the store.
        assertTrue(idleUntil { "120000000000000001" in alarm(openAlarm).onMyWay() })
    }

    @Test
    fun aTappedAlarmPushGoesAway() {
        val before = start()
        assertTrue(idleUntil { before.viewModel.getAccount().value != null })

        deliverPush(chatMessage("810000000000000001", "810000000000000001", "create_alarm", "Sara Jansen raised the alarm"))

        // The infix and binds tighter than !=, so this tests that the auto-cancel bit is set,
        // which removes the notification when it is tapped.
        assertTrue(notifications.getNotification(null, 2).flags and android.app.Notification.FLAG_AUTO_CANCEL != 0)
    }

    @Test
    fun aChatPushIsNotShownWhileThatAlarmsChatIsOpen() {
        val activity = start()
        activity.openAlarmChat("Alarm: Bakkerij Jansen")
        assertTrue(idleUntil { activity.window.decorView.shownText("Inbraakalarm gaat af aan de achterkant.") != null })
        // A one-second wait lets the app record the open chat before the push arrives.
        idleUntil(seconds = 1) { false } // the open chat is noted in the app's preferences

        // A message for the open alarm's chat must post no notification and appear in the chat
        // instead.
        deliverPush(chatMessage("810000000000000002", "810000000000000009", "text", "De politie is er."))
        assertTrue(notifications.activeNotifications.isEmpty())
        assertTrue(idleUntil { activity.window.decorView.shownText("De politie is er.") != null })

        // The same kind of message for a different alarm id is posted, on the chat channel rather
        // than the alarm channel.
        deliverPush(chatMessage("810000000000000002", "810000000000000010", "text", "Ook bij jullie?", "800000000000000001"))
        assertEquals("alarm_chat_channel", notifications.getNotification(null, 2).channelId)
    }
}
