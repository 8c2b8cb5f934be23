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
import org.robolectric.shadows.ShadowDialog

/**
 * The notification list (J117) and the settings link (J121), a sign-up request decided on (J118), an
 * information push and its target (J119), and dismissing pushes (J120), against the API stand-in.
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
    private fun deliverPush(messageId: String, text: String) {
        val service = Robolectric.buildService(GcmListenerService::class.java).create().get()
        val push = Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", "m${System.nanoTime()}")
            .putExtra("info_message", """{"id":"5$messageId","content_key":"message.ixretec.supernotification","content":"$text","message_id":"$messageId"}""")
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
