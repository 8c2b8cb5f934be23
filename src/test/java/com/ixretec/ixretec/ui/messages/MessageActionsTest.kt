package com.ixretec.ixretec.ui.messages

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import apistandin.Answer
import apistandin.ApiStandIn
import apistandin.Generic
import apistandin.Specials
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixretec.ixretec.activity.MainActivity
import com.ixretec.ixretec.activity.SystemAccountManagerShadow
import com.ixretec.ixretec.activity.awaitTheAppsLateWork
import com.ixretec.ixretec.activity.forgetEarlierTestsSnackbar
import com.ixretec.ixretec.activity.idleUntil
import com.ixretec.ixretec.activity.layOutWindow
import com.ixretec.ixretec.activity.tapDeleteInTheReplyActions
import com.ixretec.ixretec.activity.navController
import com.ixretec.ixretec.activity.signIn
import com.ixretec.ixretec.activity.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * What a reader does with a message opened from its Ixretec-ID link in MainActivity,
 * checked in the API stand-in's state: Anna de Vries reads "Welkom in de app" (by Mark Peters),
 * "Wegwerkzaamheden Transportweg", her own "Pallets over" with Sara's reply and its thread, the
 * event "Schoonmaakactie"; Mark Peters votes in his poll "Extra laadpalen?"; the review account
 * reports content.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class])
class MessageActionsTest {
    private val anna = "120000000000000001"

    @Before
    fun startApi() {
        ApiStandIn.start()
        ApiStandIn.reset()
        forgetEarlierTestsSnackbar()
    }

    @After
    fun stopApi() {
        awaitTheAppsLateWork()
        ApiStandIn.stop()
    }

    /** MainActivity opened on the message [id] through its Ixretec-ID link, once its [title] shows. */
    private fun openMessage(id: String, title: String, email: String = "anna@devries.example", password: String = "welkom123"): MainActivity {
        signIn(email, password)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/$id"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.messageFragment })
        assertTrue(idleUntil { runCatching { activity.screen().shownText(title) }.getOrNull() != null })
        // the account has come too: the reply box shows (message.reply of the message and a known account)
        assertTrue(idleUntil { runCatching { activity.screen().findViewById<View>(R.id.editTextReply).isShown }.getOrDefault(false) })
        return activity
    }

    private fun item(id: String): JsonObject? = ApiStandIn.store.item(id)
    /** The accounts flagged [word] on the item [id], read under the stand-in's lock (its server thread writes them). */
    private fun flagged(id: String, word: String) = synchronized(ApiStandIn) { item(id)?.getAsJsonArray("\$flag:$word")?.map { it.asString }.orEmpty() }
    private fun children(path: String) = ApiStandIn.store.collections[path].orEmpty()

    /** The view of the screen shown now (the navigation host's current fragment). */
    private fun MainActivity.screen(): View =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!.requireView()

    /** The card of the message itself: the first row of the message screen's list. */
    private fun MainActivity.messageCard(): View {
        val list = screen().findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(idleUntil { list.childCount > 0 })
        return list.getChildAt(0)
    }

    private fun clickDialogButton(which: Int) {
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        idleUntil(1) { false }
    }

    @Test
    fun likesTheMessageAndListsWhoLikedIt() {
        val activity = openMessage("140000000000000002", "Wegwerkzaamheden Transportweg")

        activity.messageCard().findViewById<View>(R.id.button_like_action).performClick()

        assertTrue(idleUntil { anna in flagged("140000000000000002", "interested") })
        activity.messageCard().findViewById<View>(R.id.buttonLikeCount).performClick()
        assertTrue(idleUntil { activity.window.decorView.rootView.let { ShadowDialog.getLatestDialog()?.window?.decorView?.shownText("Anna de Vries") != null } })
    }

    @Test
    fun followsPinsAndDeletesHerOwnMessage() {
        val activity = openMessage("140000000000000003", "Pallets over")

        shadowOf(activity).clickMenuItem(R.id.menu_follow_message)
        assertTrue(idleUntil { anna in flagged("140000000000000003", "followers") })

        shadowOf(activity).clickMenuItem(R.id.menu_pin_message)
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(idleUntil { item("130000000000000003")?.getAsJsonObject("pinned_message")?.get("id")?.asString == "140000000000000003" })

        shadowOf(activity).clickMenuItem(R.id.menu_delete_message)
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(idleUntil { item("140000000000000003") == null })
    }

    @Test
    fun theReviewAccountReportsAMessageByMailAndBlocksItsAuthor() {
        val activity = openMessage("140000000000000001", "Welkom in de app", "reviewer@demo.example", "review123")

        shadowOf(activity).clickMenuItem(R.id.menu_report_content)
        val mail = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertTrue(mail.data.toString().contains("to=abuse@reports.example"))

        shadowOf(activity).clickMenuItem(R.id.menu_block_user)
        assertTrue(idleUntil { activity.window.decorView.shownText("Future messages of this user will not be shown to you") != null })
    }

    @Test
    fun votesInThePoll() {
        // Mark Peters has not voted yet (Anna, Sara and Tom have)
        val activity = openMessage("140000000000000006", "Extra laadpalen?", "mark@parkmanagement.example", "beheer123")

        val option = { activity.messageCard().shownText("Geen mening")?.let { text ->
            generateSequence(text as View) { it.parent as? View }.firstOrNull { (it.parent as? View)?.id == R.id.linearLayoutAnswers }
        } }
        assertTrue(idleUntil { option()?.hasOnClickListeners() == true }) // votes once the account is known
        option()!!.performClick()

        assertTrue(idleUntil { children("messages/140000000000000006/poll/votes").any { it["choice"]?.asInt == 2 && it.accountId() == "120000000000000002" } })
    }

    @Test
    fun signsUpForAnEventCancelsAndAddsItToTheCalendar() {
        val activity = openMessage("140000000000000005", "Schoonmaakactie")

        assertTrue(idleUntil { activity.messageCard().findViewById<View>(R.id.buttonSignUp)?.isShown == true })
        activity.messageCard().findViewById<View>(R.id.buttonSignUp).performClick()
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(idleUntil { children("messages/140000000000000005/presences").any { it.accountId() == anna } })

        assertTrue(idleUntil { activity.messageCard().findViewById<View>(R.id.buttonCancelRegistration)?.isShown == true })
        activity.messageCard().findViewById<View>(R.id.buttonCancelRegistration).performClick()
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(idleUntil { children("messages/140000000000000005/presences").none { it.accountId() == anna } })

        shadowOf(activity).clickMenuItem(R.id.menu_export_event)
        val calendar = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, calendar.action)
        assertEquals("Schoonmaakactie", calendar.getStringExtra("title"))
    }

    @Test
    fun repliesToTheMessageButNotWithAnEmptyReply() {
        val activity = openMessage("140000000000000001", "Welkom in de app")
        val box = activity.screen().findViewById<EditText>(R.id.editTextReply)
        val before = children("messages/140000000000000001/replies").size

        activity.screen().findViewById<View>(R.id.replySubmitBtn).performClick()
        idleUntil(2) { false }
        assertNotNull(box.error) // the reply box's own check: a reply needs text
        assertEquals(before, children("messages/140000000000000001/replies").size)

        box.setText("Tot morgen op de borrel!")
        activity.screen().findViewById<View>(R.id.replySubmitBtn).performClick()
        assertTrue(idleUntil { children("messages/140000000000000001/replies").any { it["content"]?.asString == "Tot morgen op de borrel!" } })
    }

    @Test
    fun opensAReplyThreadLikesRepliesAndDeletesInIt() {
        val activity = openMessage("140000000000000003", "Pallets over")
        assertTrue(idleUntil { activity.screen().shownText("1 reply") != null })
        // Sara's reply shows at its content's height, under no heading that reads a string's name
        assertTrue(activity.screen().shownText("1 reply")!!.rowOf().height < activity.screen().height)
        assertNull(activity.screen().shownText("Reply list title"))
        // Sara's reply offers its Reply button; its "1 reply" opens the thread
        assertTrue(activity.screen().shownText("1 reply")!!.rowOf().findViewById<View>(R.id.button_reply_action).isShown)
        // Sara's reply is not Anna's to delete: a long press on it offers no reply actions
        activity.screen().shownText("1 reply")!!.rowOf().performLongClick()
        assertFalse(idleUntil(2) { activity.navController.currentDestination?.id == R.id.replyActionsBottomSheetDialog })
        activity.layOutWindow()
        activity.screen().shownText("1 reply")!!.tap()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.nestedReplyFragment })
        assertTrue(idleUntil { activity.screen().shownText("Prima, vrijdag na 14 uur.") != null })
        // the thread loads its replies once: its spinner stops and stays stopped
        val refresh = activity.screen().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        assertTrue(idleUntil(5) { !refresh.isRefreshing })
        assertFalse(idleUntil(3) { refresh.isRefreshing })

        // like Sara's reply at the head of the thread
        activity.screen().findViewById<View>(R.id.layoutReplyView).findViewById<View>(R.id.button_like_action).performClick()
        assertTrue(idleUntil { anna in flagged("160000000000000003", "interested") })

        // a reply to the reply, typed in the thread's reply box and sent with its button
        activity.layOutWindow()
        val box = activity.screen().findViewById<EditText>(R.id.editTextReply)
        box.tap()
        box.setText("Tot vrijdag!")
        activity.screen().findViewById<View>(R.id.replySubmitBtn).tap()
        assertTrue(idleUntil { children("replies/160000000000000003/replies").any { it["content"]?.asString == "Tot vrijdag!" } })
        assertTrue(idleUntil { activity.layOutWindow(); activity.screen().shownText("Tot vrijdag!") != null })

        // delete her own earlier reply in the thread (long press, the reply actions, confirm)
        activity.screen().shownText("Prima, vrijdag na 14 uur.")!!.rowOf().performLongClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.replyActionsBottomSheetDialog })
        activity.tapDeleteInTheReplyActions()
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(idleUntil { item("160000000000000005") == null })
    }

    @Test
    fun aPrivateAccountConfirmsALikeInAReplyThreadOnce() {
        synchronized(ApiStandIn) { item(anna)!!.addProperty("visibility", "private") }
        val activity = openMessage("140000000000000003", "Pallets over")
        assertTrue(idleUntil { activity.screen().shownText("1 reply") != null })
        activity.layOutWindow()
        activity.screen().shownText("1 reply")!!.tap()
        assertTrue(idleUntil { activity.screen().shownText("Prima, vrijdag na 14 uur.") != null })

        // the reply at the head of the thread, then one listed in it: each asks once, and OK likes it
        activity.screen().findViewById<View>(R.id.layoutReplyView).findViewById<View>(R.id.button_like_action).performClick()
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(idleUntil { anna in flagged("160000000000000003", "interested") })
        activity.screen().shownText("Prima, vrijdag na 14 uur.")!!.rowOf().findViewById<View>(R.id.button_like_action).performClick()
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(idleUntil { anna in flagged("160000000000000005", "interested") })
    }

    @Test
    fun loggingOutWithAMessageOpenEndsOnTheLogin() {
        openMessage("140000000000000003", "Pallets over")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/140000000000000001"))
        val other = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        assertTrue(idleUntil { other.viewModel.getAccount().value != null })

        val found = ArrayList<View>()
        other.findViewById<View>(R.id.slider).findViewsWithText(found, other.getString(R.string.drawer_logout), View.FIND_VIEWS_WITH_TEXT)
        found.first().clickableParent().performClick()

        val app = RuntimeEnvironment.getApplication()
        fun started(intent: Intent) = app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        assertTrue(idleUntil { generateSequence { shadowOf(app).nextStartedActivity }.any { started(it) == "com.ixretec.ixretec.ui.login.NewLoginActivity" } })
        idleUntil(3) { false } // the open message reloads without a login
        assertNull(auth.AuthManager(app).getAccount(app.getString(R.string.account_type)))
    }

    @Test
    fun aCompanySwitchThatCannotReachTheServerStopsItsSpinner() {
        // a message only Mark's other company may read: the server refuses it and names that company
        Specials.handlers["GET messages/{msg_id}"] = { r ->
            if (r.values["msg_id"] != "149999999999999999") Generic.handle(r) else Answer(403, JsonObject().apply {
                addProperty("error", "forbidden")
                addProperty("message", "Not for this company")
                add("allowed_companies", JsonArray().apply { add(ApiStandIn.store.view(item("110000000000000105")!!, r.meId)) })
            })
        }
        try {
            signIn("mark@parkmanagement.example", "beheer123")
            Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/149999999999999999"))).setup()
            val dialog = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView }
            assertTrue(idleUntil { dialog()?.shownText("Security Oost") != null })
            val spinner = dialog()!!.findViewById<View>(R.id.progressBar)

            ApiStandIn.stop()
            dialog()!!.shownText("Security Oost")!!.clickableParent().performClick()
            assertEquals(View.VISIBLE, spinner.visibility) // the switch has started
            assertTrue(idleUntil { spinner.visibility == View.GONE })
            assertNotNull(dialog()?.shownText("Security Oost")) // another company may still be picked
        } finally {
            Specials.handlers.remove("GET messages/{msg_id}")
        }
    }

    private fun JsonObject.accountId(): String? = (this["account"] as? JsonObject)?.get("id")?.asString ?: this["account"]?.takeIf { it.isJsonPrimitive }?.asString?.removePrefix("@")

    /** The shown text view whose text contains [text], or null. */
    private fun View.shownText(text: String): TextView? = when {
        this is TextView && isShown && this.text.contains(text) -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).shownText(text) }
        else -> null
    }

    private fun View.clickableParent(): View {
        var view: View = this
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        return view
    }

    /** The list row that holds this view. */
    private fun View.rowOf(): View {
        var view: View = this
        while (view.parent !is RecyclerView && view.parent is View) view = view.parent as View
        return view
    }
}
