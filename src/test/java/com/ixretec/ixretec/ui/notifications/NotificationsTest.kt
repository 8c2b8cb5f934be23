package com.ixretec.ixretec.ui.notifications

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import apistandin.ApiStandIn
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixretec.ixretec.activity.ApiStandInRule
import com.ixretec.ixretec.activity.MainActivity
import com.ixretec.ixretec.activity.SystemAccountManagerShadow
import com.ixretec.ixretec.activity.clickDrawerItem
import com.ixretec.ixretec.activity.clickableParent
import com.ixretec.ixretec.activity.idleUntil
import com.ixretec.ixretec.activity.layOutWindow
import com.ixretec.ixretec.activity.navController
import com.ixretec.ixretec.activity.shownFragment
import com.ixretec.ixretec.activity.shownText
import com.ixretec.ixretec.activity.signIn
import com.ixretec.ixretec.activity.startSignedIn
import com.ixretec.ixretec.activity.tap
import com.ixretec.ixretec.activity.windowRoots
import com.ixretec.ixretec.notifications.DeleteNotificationIntent
import com.ixretec.ixretec.notifications.GcmListenerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * The notification list and the settings link, a sign-up request decided on, an
 * information push and its target, and dismissing pushes, against the API stand-in.
 * Each kind of notification, in the list and as a push, opens what it is about.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class])
class NotificationsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @get:Rule
    val api = ApiStandInRule()

    /** Signs [email] in, starts MainActivity and opens the notification list from the drawer. */
    private fun openNotifications(email: String, password: String): MainActivity {
        signIn(email, password)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(idleUntil(60) { activity.navController.currentDestination?.id == R.id.journalFragment })
        assertTrue(activity.clickDrawerItem(app.getString(R.string.notifications)))
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.notificationsFragment })
        return activity
    }

    @Test
    fun aNotificationOpensWhatItIsAbout() {
        val activity = openNotifications("anna@devries.example", "welkom123")
        val screen = activity.window.decorView
        assertTrue(idleUntil(60) { activity.layOutWindow(); screen.shownText("Sara Jansen reageerde op je bericht") != null })

        screen.shownText("Sara Jansen reageerde op je bericht")!!.clickableParent().tap()

        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.messageFragment })
        assertEquals("140000000000000003", activity.navController.currentBackStackEntry?.arguments?.getString("messageId"))
    }

    /** Taps the notification row that shows [text], once the list, scrolled to it, shows it. */
    private fun MainActivity.tapNotification(text: String) {
        val list = (shownFragment as NotificationsFragment).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val screen = window.decorView
        assertTrue(idleUntil { (0 until (list.adapter?.itemCount ?: 0)).any { list.scrollToPosition(it); layOutWindow(); screen.shownText(text) != null } })
        screen.shownText(text)!!.clickableParent().performClick()
    }

    @Test
    fun eachKindOfNotificationOpensWhatItIsAbout() {
        // the alarm chat loads its message sound: Robolectric's media player plays a sound it is told the length of
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val activity = openNotifications("sara@bakkerijjansen.example", "bakker123")
        // Sara's notifications: the row's text, the screen it opens and the argument that names its item
        listOf(
            Triple("Je reservering B-2 wacht op goedkeuring", R.id.singleBookingFragment, "bookingId" to "220000000000000002"),
            Triple("Je aanvraag R-2 wacht op goedkeuring", R.id.requestSubmissionViewFragment, "submissionId" to "630000000000000002"),
            Triple("Nieuw aanvraagformulier: Evenement aanmelden", R.id.requestFormsHomeFragment, null),
            Triple("Je staat nu op de alarmlijst van De Vries Logistiek", R.id.alarmHelpFragment, null),
            Triple("Mark Peters is onderweg naar je alarm", R.id.alarmChatFragment, "chatId" to "800000000000000002"),
            Triple("Nieuw winkelverbod: Waarschuwing na ruzie in de winkel", R.id.viewStorebanFragment, "banId" to "700000000000000003"),
            Triple("Je omzet over november 2026 is ontvangen", R.id.turnoverReportBottomSheetDialog, "reportId" to "540000000000000002"),
        ).forEach { (text, screen, item) ->
            if (activity.navController.currentDestination?.id != R.id.notificationsFragment) {
                activity.onBackPressedDispatcher.onBackPressed()
                assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.notificationsFragment })
            }
            activity.tapNotification(text)

            assertTrue(text, idleUntil { activity.navController.currentDestination?.id == screen })
            item?.let { (key, id) -> assertEquals(id, activity.navController.currentBackStackEntry?.arguments?.getString(key)) }
        }
        // the turnover report's sheet shows the report
        assertTrue(idleUntil { windowRoots().last().shownText("November 2026") != null })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone, its text drawn as there: the request's sheet shows whole
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun aManagerApprovesASignupRequest() {
        val activity = startSignedIn("mark@parkmanagement.example", "beheer123")
        assertTrue(activity.clickDrawerItem(app.getString(R.string.notifications)))
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.notificationsFragment })
        val screen = activity.window.decorView
        // Lisa's request shows at the top of the list once it arrives (scrolled up to, and laid out by a frame)
        val list = (activity.shownFragment as NotificationsFragment).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(idleUntil { list.scrollToPosition(0); activity.layOutWindow(); screen.shownText("lisa@smit.example") != null })

        screen.shownText("lisa@smit.example")!!.clickableParent().tap()
        val sheet = { activity.shownFragment.childFragmentManager.findFragmentByTag("dialog") as? SignupRequestBottomSheetDialog }
        assertTrue(idleUntil { sheet()?.view?.findViewById<View>(R.id.accept_button)?.hasOnClickListeners() == true })
        sheet()!!.requireView().run { activity.layOutWindow(rootView); findViewById<View>(R.id.accept_button).tap() }

        assertTrue(idleUntil { sheet() == null })
        assertEquals("signup_completed", ApiStandIn.store.item("960000000000000001")!!["status"].asString)
        // the app keeps the request as it now stands
        assertTrue(idleUntil { stored("SELECT status FROM signup_requests WHERE id = ?", "960000000000000001") == "signup_completed" })
        // and no longer lists it
        assertTrue(idleUntil { activity.layOutWindow(); screen.shownText("lisa@smit.example") == null })
    }

    @Test
    fun aSignupRequestWithoutAnEmailIsListed() {
        // Lisa's request reaches the manager without her e-mail address
        ApiStandIn.store.collection("companies/110000000000000100/signup/requests")
            .single { it["id"].asString == "960000000000000001" }.getAsJsonObject("account").remove("email")
        val activity = openNotifications("mark@parkmanagement.example", "beheer123")
        val list = (activity.shownFragment as NotificationsFragment).requireView().findViewById<RecyclerView>(R.id.recycler_view)

        assertTrue(idleUntil { list.scrollToPosition(0); activity.layOutWindow(); activity.window.decorView.shownText("Lisa Smit") != null })
    }

    @Test
    fun theSettingsOpenOnTheWebsite() {
        val activity = openNotifications("anna@devries.example", "welkom123")

        shadowOf(activity).clickMenuItem(R.id.menu_edit_notification_setting)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()

        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        val opened = shadowOf(activity).nextStartedActivity
        assertTrue(opened.dataString!!.endsWith("/settings/notifications"))
    }

    /**
     * Delivers an information push to the app's messaging service the way FCM hands one over: the
     * received intent, on a worker thread of the service.
     */
    private fun deliverPush(messageId: String, text: String, contentKey: String = "message.ixretec.supernotification") {
        val service = Robolectric.buildService(GcmListenerService::class.java).create().get()
        val push = Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", "m${System.nanoTime()}")
            .putExtra("info_message", """{"id":"5$messageId","content_key":"$contentKey","content":"$text","message_id":"$messageId"}""")
            .putExtra("title", "Nieuw bericht").putExtra("message", text).putExtra("custom", messageId)
        val worker = Thread { service.handleIntent(push) }.apply { start() }
        assertTrue(idleUntil { !worker.isAlive })
    }

    @Test
    fun aPushOpensItsMessage() {
        signIn("anna@devries.example", "welkom123")
        deliverPush("140000000000000002", "Wegwerkzaamheden Transportweg")

        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        val open = shadowOf(posted.contentIntent).savedIntent
        val activity = Robolectric.buildActivity(MainActivity::class.java, open).setup().get()

        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.messageFragment })
        assertEquals("140000000000000002", activity.navController.currentBackStackEntry?.arguments?.getString("messageId"))
    }

    @Test
    fun anAlertPushComesOnTheAlertChannel() {
        signIn("anna@devries.example", "welkom123")
        deliverPush("140000000000000002", "Wegwerkzaamheden Transportweg", "message.alert")

        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("alert_messages_channel", posted.channelId)
    }

    @Test
    fun eachKindOfPushOpensWhatItIsAbout() {
        signIn("sara@bakkerijjansen.example", "bakker123")
        // a push's content key and item, the screen it opens and the argument that names the item there
        listOf(
            Triple("message.incident.status" to "370000000000000002", R.id.issueFragment, "messageId"),
            Triple("booking.booking.pending" to "220000000000000002", R.id.singleBookingFragment, "bookingId"),
            Triple("requests.submission.pending" to "630000000000000002", R.id.requestSubmissionViewFragment, "submissionId"),
            Triple("storeban.save" to "700000000000000003", R.id.viewStorebanFragment, "banId"),
            Triple("alarm.list.added" to "", R.id.alarmHelpFragment, null),
            Triple("turnover.report.submitted" to "540000000000000002", R.id.turnoverReportBottomSheetDialog, "reportId"),
        ).forEach { (push, screen, argument) ->
            // the pushes kept before are cleared (as clearing the shade does), so this one shows alone, not in a summary
            Robolectric.buildIntentService(DeleteNotificationIntent::class.java, Intent().putExtra(DeleteNotificationIntent.ALARM_EXTRA, true))
                .create().handleIntent()
            deliverPush(push.second, "Nieuws", push.first)
            val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(null, 1)
            val opened = Robolectric.buildActivity(MainActivity::class.java, shadowOf(posted.contentIntent).savedIntent).setup()
            val navController = opened.get().navController
            if (screen == R.id.turnoverReportBottomSheetDialog) {
                // the turnover data is locked: the unlock asks first, Sara's fingerprint matches, and the report's sheet shows it
                assertTrue(idleUntil { ShadowBiometricPrompt.getCurrentPrompt() != null })
                assertEquals(R.id.bioAuthorizeFragment, navController.currentDestination?.id)
                ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
                assertTrue(idleUntil { windowRoots().last().shownText("November 2026") != null })
            }

            assertTrue(push.first, idleUntil { navController.currentDestination?.id == screen })
            argument?.let { assertEquals(push.second, navController.currentBackStackEntry?.arguments?.getString(it)) }
            opened.pause().stop().destroy()
        }
    }

    /** The first column of the first row [sql] (with [args]) finds in the app's database, or null. */
    private fun stored(sql: String, vararg args: String): String? = if (!app.getDatabasePath("ixretec.db").exists()) null
    else SQLiteDatabase.openDatabase(app.getDatabasePath("ixretec.db").path, null, 0).use { db ->
        db.rawQuery(sql, args).use { if (it.moveToFirst()) it.getString(0) else null }
    }

    /** The pushes kept on this device: (how many, how many unread). */
    private fun keptPushes(): Pair<Int, Int> = if (!app.getDatabasePath("ixretec.db").exists()) 0 to 0
    else SQLiteDatabase.openDatabase(app.getDatabasePath("ixretec.db").path, null, 0).use { db ->
        db.rawQuery("SELECT count(*), count(*) - sum(isRead) FROM notification_payloads", null).use { it.moveToFirst(); it.getInt(0) to it.getInt(1) }
    }

    @Test
    fun dismissingAPushMarksThePushesReadAndClearingRemovesThem() {
        signIn("anna@devries.example", "welkom123")
        deliverPush("140000000000000002", "Wegwerkzaamheden Transportweg")
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertEquals(1, notifications.allNotifications.size)
        assertTrue(idleUntil { keptPushes().second == 1 })

        // swiped away: the push is cancelled, the kept pushes stay but count as read
        Robolectric.buildIntentService(DeleteNotificationIntent::class.java, Intent()).create().handleIntent()
        assertEquals(0, notifications.allNotifications.size)
        assertTrue(idleUntil { keptPushes().let { it.first > 0 && it.second == 0 } })

        Robolectric.buildIntentService(DeleteNotificationIntent::class.java, Intent().putExtra(DeleteNotificationIntent.ALARM_EXTRA, true))
            .create().handleIntent()
        assertTrue(idleUntil { keptPushes().first == 0 })
    }
}
