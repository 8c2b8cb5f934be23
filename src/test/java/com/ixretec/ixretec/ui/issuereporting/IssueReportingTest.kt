package com.ixretec.ixretec.ui.issuereporting

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.graphics.Bitmap
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.RatingBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import apistandin.ApiStandIn
import app.issues.ConfirmStatusDialog
import com.chainelsbv.ixretec.geldersepoort.R
import com.ixretec.ixretec.activity.ApiStandInRule
import com.ixretec.ixretec.activity.MainActivity
import com.ixretec.ixretec.activity.SystemAccountManagerShadow
import com.ixretec.ixretec.activity.idleFramesUntil
import com.ixretec.ixretec.activity.navController
import com.ixretec.ixretec.activity.shownText
import com.ixretec.ixretec.activity.shownFragment
import com.ixretec.ixretec.activity.startSignedIn
import com.ixretec.ixretec.activity.clickDrawerItem
import com.ixretec.ixretec.activity.clickableParent
import com.ixretec.ixretec.activity.composeTexts
import com.google.android.material.appbar.MaterialToolbar
import com.ixretec.ixretec.ui.form.MultiStepFormLayout
import com.ixretec.ixretec.ui.issuereporting.write.WriteStepFragment
import com.ixretec.ixretec.ui.uploader.FilePickerFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.material.textfield.TextInputLayout
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy
import java.time.Duration
import com.ixretec.ixretec.activity.idleUntil
import com.ixretec.ixretec.activity.windowRoots
import com.ixretec.ixretec.activity.layOutWindow
import com.ixretec.ixretec.activity.logOut
import com.ixretec.ixretec.activity.tap
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.ixretec.ixretec.ui.issuereporting.filter.FilterDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Issue reporting: the open and resolved issues from the drawer, filtered by status; from an
 * issue's deep link: an issue with its public and internal replies, replying, an internal attachment;
 * reporting an issue, after the form refused it without a
 * category; the issues reported by me and assigned to me; an issue reported in the app, resolved by the
 * manager and rated by its reporter, the status changes offered to the manager only; rating a resolved
 * issue and assigning a member to one, opened from the Resolved tab; a status change after a too long note,
 * shown on the issue's card, on an issue opened from the Resolved tab and one from the Open tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class])
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // Material shape outlines are slow in legacy graphics
class IssueReportingTest {

    @get:Rule
    val api = ApiStandInRule()

    private companion object {
        /** The issue lists' tab of the resolved issues. */
        const val RESOLVED = 1
    }

    private fun issue(id: String) = ApiStandIn.store.item(id)!!

    /** Opens issue [id] through its deep link, as a push or an Ixretec-ID link does. */
    private fun openIssue(id: String, email: String = "anna@devries.example", password: String = "welkom123"): MainActivity {
        val activity = startSignedIn(email, password, "ixretec://issue/$id?origin=PUSH_NOTIFICATION")
        assertTrue(idleFramesUntil { activity.navController.currentDestination?.id == R.id.issueFragment })
        activity.issueLoaded(issue(id)["title"].asString)
        return activity
    }

    /**
     * Waits for the issue screen to show [title] on its card and to finish loading, as a user does before tapping: its
     * spinner gone and its card no longer drawn anew. The card is bound again, with new status buttons, for each copy of the
     * issue the screen reads (a fetched copy is at times read twice from the database) and of its service; a tap on a
     * button that is replaced before its click runs is lost.
     */
    private fun MainActivity.issueLoaded(title: String) {
        val card = { (shownFragment as? ViewIssueFragment)?.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        assertTrue(idleFramesUntil { card()?.shownText(title) != null })
        var bound = System.currentTimeMillis()
        val rebinds = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { bound = System.currentTimeMillis() }
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) { bound = System.currentTimeMillis() }
        }
        card()!!.adapter!!.registerAdapterDataObserver(rebinds)
        assertTrue(idleFramesUntil {
            !shownFragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing && System.currentTimeMillis() - bound > 500
        })
        card()!!.adapter!!.unregisterAdapterDataObserver(rebinds)
    }

    @Test
    fun anIssueIsReportedWithACategoryALocationAndAPhoto() {
        reportAnIssue()
    }

    /** Anna reports the loose tile at Transportweg 14 from the drawer's issue service, with a category, a location and a photo. */
    private fun reportAnIssue(): MainActivity {
        val activity = startSignedIn()
        assertTrue(activity.clickDrawerItem("Storing melden"))
        assertTrue(idleFramesUntil { activity.findViewById<View>(R.id.issue_fab)?.isShown == true })
        activity.findViewById<View>(R.id.issue_fab).performClick()
        assertTrue(idleFramesUntil { activity.navController.currentDestination?.id == R.id.issueWriteFragment })
        // the service's policy and the category's note open as dialogs, closed with OK
        fun closeNotes() { while (idleUntil(2) { windowRoots().size > 1 }) windowRoots().last().shownText(activity.getString(R.string.ok))!!.performClick() }
        closeNotes()
        val form = activity.findViewById<MultiStepFormLayout>(R.id.issue_form)
        val category = activity.findViewById<TextInputLayout>(R.id.select_category)
        // without a category the form's own check keeps the first step
        activity.findViewById<View>(R.id.next_button).performClick()
        assertTrue(idleUntil { category.error == activity.getString(R.string.error_required_field) })
        assertEquals(0, form.currentStepPosition)
        category.editText!!.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        assertTrue(idleUntil { windowRoots().last().shownText("Bestrating") != null })
        windowRoots().last().shownText("Bestrating")!!.clickableParent().performClick()
        closeNotes()
        activity.findViewById<View>(R.id.next_button).performClick()
        assertTrue(idleUntil { form.currentStepPosition == 1 })
        // no Play services draw the map here; the step gets the map as the SDK hands it when ready
        val details = activity.shownFragment.childFragmentManager.fragments.filterIsInstance<WriteStepFragment>().single()
        details.onMapReady(GoogleMap(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IGoogleMapDelegate::class.java)) { _, method, _ ->
            mapOf(Boolean::class.javaPrimitiveType to false, Int::class.javaPrimitiveType to 0, Float::class.javaPrimitiveType to 0f)[method.returnType]
        } as IGoogleMapDelegate))
        details.requireView().findViewById<View>(R.id.issue_location_radio_other).performClick()
        details.requireView().findViewById<TextInputLayout>(R.id.editTextMessageWhere).editText!!.setText("Transportweg 14")
        details.requireView().findViewById<TextInputLayout>(R.id.issue_content).editText!!.setText("Tegel ligt los voor nummer 14")
        details.requireView().findViewById<View>(R.id.image_picker).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.media_button).performClick()
        // the system's photo picker answers with a photo of the device's gallery
        val photo = java.io.File(activity.filesDir.parentFile, "gallery/stoeptegel.png").apply { parentFile!!.mkdirs() }
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val photos = details.childFragmentManager.findFragmentById(R.id.upload_photo_frame_layout) as FilePickerFragment
        assertTrue(idleUntil { photos.selectedFiles.size == 1 })
        activity.findViewById<View>(R.id.next_button).performClick()
        assertTrue(idleUntil { form.currentStepPosition == 2 })
        activity.findViewById<View>(R.id.submit_button).performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.issueReportingFragment })
        val issue = ApiStandIn.store.collections["companies/110000000000000100/issues/v2"]!!.single { it["content"]?.asString == "Tegel ligt los voor nummer 14" }
        assertEquals("Bestrating", issue["category"].asJsonObject["name"].asString)
        assertEquals("Transportweg 14", issue["location"].asString)
        assertEquals("stoeptegel.png", issue["attachments"].asJsonArray.single().asJsonObject["name"].asString)
        return activity
    }

    @Test
    fun aReplyIsPostedAndTheManagerSeesTheInternalReplies() {
        val activity = openIssue("370000000000000001", "mark@parkmanagement.example", "beheer123")
        val replies = activity.findViewById<RecyclerView>(R.id.replies_recycler_view)
        val tabs = activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout)
        assertTrue(idleFramesUntil { tabs.tabCount == 2 })
        assertTrue(!activity.findViewById<View>(R.id.issue_rate_layout).isShown) // an issue in progress is not rated yet
        // the activity tab lists the issue's public replies, and a public reply posted there
        assertTrue(idleFramesUntil { replies.shownText("De aannemer komt donderdag langs.") != null && replies.shownText("Dank je!") != null })
        activity.findViewById<EditText>(R.id.editTextReply).setText("Lamp is besteld.")
        assertTrue(idleFramesUntil { activity.findViewById<View>(R.id.replySubmitBtn).isShown })
        activity.layOutWindow()
        activity.findViewById<View>(R.id.replySubmitBtn).tap()
        assertTrue(idleFramesUntil { activity.layOutWindow(); replies.shownText("Lamp is besteld.") != null })
        assertTrue(ApiStandIn.store.collections["messages/370000000000000001/replies"]!!.any { it["content"]?.asString == "Lamp is besteld." })
        // the "reply posted" note lies over the reply box for a while; a user waits for it to go
        assertTrue(idleFramesUntil {
            activity.layOutWindow(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            activity.findViewById<View>(com.google.android.material.R.id.snackbar_text)?.isShown != true
        })
        activity.layOutWindow()
        (tabs.getChildAt(0) as ViewGroup).getChildAt(1).tap() // the internal replies' tab
        assertTrue(idleFramesUntil { replies.shownText("Factuur volgt na reparatie.") != null })
        activity.findViewById<EditText>(R.id.editTextReply).setText("Monteur komt donderdag.")
        assertTrue(idleFramesUntil { activity.findViewById<View>(R.id.replySubmitBtn).isShown })
        activity.layOutWindow()
        activity.findViewById<View>(R.id.replySubmitBtn).tap()
        assertTrue(idleFramesUntil {
            ApiStandIn.store.collections["issues/370000000000000001/replies/internal"].orEmpty()
                .any { it["content"]?.asString == "Monteur komt donderdag." }
        })
    }

    @Test
    fun theInternalTabStaysChosenAfterAReplysThread() {
        val activity = openIssue("370000000000000001", "mark@parkmanagement.example", "beheer123")
        val tabs = { activity.findViewById<TabLayout>(R.id.tab_layout) }
        assertTrue(idleFramesUntil { tabs().tabCount == 2 })
        activity.layOutWindow()
        (tabs().getChildAt(0) as ViewGroup).getChildAt(1).tap() // the internal replies' tab
        val internal = { activity.findViewById<RecyclerView>(R.id.replies_recycler_view)?.shownText("Factuur volgt na reparatie.") }
        assertTrue(idleFramesUntil { internal() != null })
        generateSequence<View>(internal()) { it.parent as? View }.first { it.parent is RecyclerView }.performLongClick() // its row opens its thread
        assertTrue(idleFramesUntil { activity.navController.currentDestination?.id == R.id.nestedReplyIssueFragment })
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleFramesUntil { activity.navController.currentDestination?.id == R.id.issueFragment && tabs()?.tabCount == 2 && internal() != null })
        assertEquals(1, tabs().selectedTabPosition) // the tab of the internal replies it shows
    }

    @Test
    fun theReporterRatesAResolvedIssue() {
        // Tom opens his issue M3 from the Resolved tab, as a user reaches it
        val activity = startSignedIn("tom@huizebos.example", "thuis1234")
        activity.openFromList(RESOLVED, "Container vol")
        assertTrue(idleFramesUntil { activity.findViewById<View>(R.id.recycler_view)?.shownText("De papiercontainer") != null })
        val submit = activity.findViewById<View>(R.id.action_submit_rating_issue)
        // Submit with no stars is refused by the card's own check, and nothing is sent
        activity.layOutWindow()
        submit.tap()
        assertTrue(idleFramesUntil { activity.window.decorView.shownText(activity.getString(R.string.error_required_field)) != null })
        assertEquals(null, issue("370000000000000003")["rating"])
        activity.findViewById<RatingBar>(R.id.rating_bar_issue).rating = 2f
        activity.layOutWindow()
        submit.tap()
        assertTrue(idleFramesUntil { issue("370000000000000003")["rating"]?.asInt == 2 })
        // the card thanks for the rating and shows it, with no rating form or progress line left
        val shown = { id: Int -> activity.findViewById<View>(id).isShown }
        assertTrue(idleUntil { shown(R.id.issue_rating_provided_layout) })
        assertTrue(!idleUntil(3) { !shown(R.id.issue_rating_provided_layout) || shown(R.id.issue_rate_layout) || shown(R.id.progress_bar_rating_issue) })
        assertEquals(2f, activity.findViewById<RatingBar>(R.id.displayIssueRating).rating)
        // a resident is offered no status changes, not even on their own issue
        activity.layOutWindow()
        assertEquals(null, activity.findViewById<View>(R.id.recycler_view).shownText("Afronden"))
    }

    @Test
    fun theReporterRatesHerIssueOnceTheManagerHasResolvedIt() {
        reportAnIssue().logOut()
        val id = ApiStandIn.store.collections["companies/110000000000000100/issues/v2"]!!.single { it["content"]?.asString == "Tegel ligt los voor nummer 14" }["id"].asString
        // the manager resolves it with its status change
        val mark = openIssue(id, "mark@parkmanagement.example", "beheer123")
        assertTrue(idleFramesUntil { mark.findViewById<View>(R.id.recycler_view).shownText("Afronden") != null })
        mark.layOutWindow()
        mark.findViewById<View>(R.id.recycler_view).shownText("Afronden")!!.tap()
        assertTrue(idleFramesUntil { mark.shownFragment.childFragmentManager.findFragmentByTag("confirm_status") != null })
        val confirm = (mark.shownFragment.childFragmentManager.findFragmentByTag("confirm_status") as ConfirmStatusDialog).dialog!!.window!!.decorView
        mark.layOutWindow(confirm)
        confirm.findViewById<View>(R.id.confirm_button).tap()
        assertTrue(idleFramesUntil { issue(id)["status"].asString == "resolved" })
        // its reporter rates it, and is offered no status changes
        mark.logOut()
        val anna = openIssue(id)
        assertTrue(idleFramesUntil { anna.findViewById<View>(R.id.issue_rate_layout).isShown })
        anna.findViewById<RatingBar>(R.id.rating_bar_issue).rating = 4f
        anna.layOutWindow()
        assertEquals(null, anna.findViewById<View>(R.id.recycler_view).shownText("Afronden"))
        anna.findViewById<View>(R.id.action_submit_rating_issue).tap()
        assertTrue(idleFramesUntil { issue(id)["rating"]?.asInt == 4 })
    }

    @Test
    fun theManagerChangesTheStatusAfterATooLongNoteIsRefused() {
        // Mark closes M3, opened from the Resolved tab, as a manager reaches it
        val activity = startSignedIn("mark@parkmanagement.example", "beheer123")
        activity.openFromList(RESOLVED, "Container vol")
        val card = { activity.findViewById<View>(R.id.recycler_view) }
        /** Taps the card's status change [label] once the issue's workflow is read; returns the dialog it opens. */
        fun changeStatus(label: String): ConfirmStatusDialog {
            assertTrue(idleFramesUntil { card().shownText(label) != null })
            activity.layOutWindow()
            card().shownText(label)!!.tap()
            assertTrue(idleFramesUntil { activity.shownFragment.childFragmentManager.findFragmentByTag("confirm_status") != null })
            return activity.shownFragment.childFragmentManager.findFragmentByTag("confirm_status") as ConfirmStatusDialog
        }
        /** Writes [note] in [dialog] and taps its confirm button. */
        fun confirm(dialog: ConfirmStatusDialog, note: String) {
            val root = dialog.dialog!!.window!!.decorView
            root.findViewById<TextInputLayout>(R.id.note_input).editText!!.setText(note)
            activity.layOutWindow(root)
            root.findViewById<View>(R.id.confirm_button).tap()
        }
        /** Whether the card's status label comes to show the app's text [status]. */
        fun cardShows(status: Int) = idleFramesUntil {
            card().findViewById<TextView>(R.id.textViewStatus)?.let { it.isShown && it.text.toString() == activity.getString(status) } == true
        }
        val dialog = changeStatus("Sluiten")
        confirm(dialog, "x".repeat(301))
        assertTrue(idleFramesUntil { dialog.isAdded })
        assertEquals("resolved", issue("370000000000000003")["status"].asString)
        confirm(dialog, "Container is geleegd, melding gesloten.")
        assertTrue(idleFramesUntil { issue("370000000000000003")["status"].asString == "closed" })
        assertTrue(cardShows(R.string.status_closed))
        // from the Open tab, M1 is resolved the same way
        activity.openFromList(0, "Lantaarnpaal kapot")
        confirm(changeStatus("Afronden"), "Lamp vervangen")
        assertTrue(idleFramesUntil { issue("370000000000000001")["status"].asString == "resolved" })
        assertTrue(cardShows(R.string.status_resolved))
    }

    @Test
    fun theManagerAddsAnInternalAttachment() {
        val activity = openIssue("370000000000000001", "mark@parkmanagement.example", "beheer123")
        val menu = activity.shownFragment.requireView().findViewById<Toolbar>(R.id.toolbar).menu
        assertTrue(idleFramesUntil { menu.findItem(R.id.menu_add_internal_attachment)?.isVisible == true })
        shadowOf(activity).clickMenuItem(R.id.menu_add_internal_attachment)
        assertTrue(idleFramesUntil { activity.shownFragment.childFragmentManager.findFragmentByTag("add_attachment") != null })
        val root = (activity.shownFragment.childFragmentManager.findFragmentByTag("add_attachment") as DialogFragment).dialog!!.window!!.decorView
        assertTrue(idleFramesUntil { root.findViewById<View>(R.id.image_picker) != null })
        root.findViewById<View>(R.id.image_picker).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.files_button).performClick()
        // the system's document picker answers with a file of the device
        val file = java.io.File(activity.filesDir.parentFile, "documents/offerte-armatuur.txt").apply { parentFile!!.mkdirs(); writeText("Offerte armatuur") }
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertTrue(idleFramesUntil { root.shownText("offerte-armatuur.txt") != null })
        root.findViewById<View>(R.id.upload_button).performClick()
        // the issue's internal attachments hold the uploaded file; its public ones stay empty
        val attached = { issue("370000000000000001")["attachments_internal"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["name"]?.asString == "offerte-armatuur.txt" } }
        assertTrue(idleFramesUntil { attached() != null })
        assertTrue(ApiStandIn.store.files[attached()!!["id"].asString]!!.second.contentEquals(file.readBytes()))
        assertEquals(0, issue("370000000000000001")["attachments"].asJsonArray.size())
        assertTrue(idleFramesUntil { activity.shownFragment.childFragmentManager.findFragmentByTag("add_attachment") == null })
        // the issue screen shows it to the manager
        assertTrue(idleFramesUntil {
            activity.findViewById<View>(R.id.internal_attachments_view).isShown && composeTexts().any { it.contains("offerte-armatuur.txt") }
        })
    }

    @Test
    fun theOpenAndResolvedIssuesAreBrowsed() {
        val activity = startSignedIn()
        assertTrue(activity.clickDrawerItem("Storing melden"))
        assertTrue(idleFramesUntil { activity.navController.currentDestination?.id == R.id.issueReportingFragment })
        val pager = activity.findViewById<View>(R.id.issue_tab_viewpager)
        assertTrue(activity.listShows("Losse stoeptegel", "Lantaarnpaal kapot"))
        assertEquals(null, pager.shownText("Container vol"))
        val tabs = activity.findViewById<TabLayout>(R.id.my_issues_toggle)
        tabs.getTabAt(1)!!.select()
        assertTrue(activity.listShows("Container vol"))
        tabs.getTabAt(0)!!.select()
        assertTrue(activity.listShows("Losse stoeptegel", "Lantaarnpaal kapot"))
        assertEquals(null, pager.shownText("Container vol"))

        // the filter: only the issues in progress
        activity.filterInProgress()
        assertTrue(idleFramesUntil { pager.shownText("Lantaarnpaal kapot") != null && pager.shownText("Losse stoeptegel") == null })
        // pulled to refresh, the filtered list loads again from its start and keeps its issue
        activity.shownIssueList().onRefresh()
        assertTrue(!idleFramesUntil(3) { pager.shownText("Lantaarnpaal kapot") == null })
    }

    @Test
    fun theIssuesReportedByMeAndAssignedToMeAreFiltered() {
        // anna reported the street light; sara's loose tile is assigned to anna here
        issue("370000000000000002").getAsJsonArray("assignees").add(JsonObject().apply {
            add("account", ApiStandIn.store.item("120000000000000001")); add("company", ApiStandIn.store.item("110000000000000102"))
        })
        val activity = startSignedIn()
        assertTrue(activity.clickDrawerItem("Storing melden"))
        assertTrue(idleFramesUntil { activity.navController.currentDestination?.id == R.id.issueReportingFragment })
        val pager = activity.findViewById<View>(R.id.issue_tab_viewpager)
        assertTrue(activity.listShows("Losse stoeptegel", "Lantaarnpaal kapot"))
        activity.filterBy(R.id.filter_reported_by_me)
        assertTrue(idleFramesUntil { pager.shownText("Lantaarnpaal kapot") != null && pager.shownText("Losse stoeptegel") == null })
        // the dialog opens with "Reported by me" checked: a tap unchecks it, another checks "Assigned to me"
        activity.filterBy(R.id.filter_reported_by_me)
        assertTrue(idleFramesUntil { pager.shownText("Losse stoeptegel") != null })
        activity.filterBy(R.id.filter_assigned_to_me)
        assertTrue(idleFramesUntil { pager.shownText("Losse stoeptegel") != null && pager.shownText("Lantaarnpaal kapot") == null })
    }

    @Test
    fun aFilteredListOfMoreThanOnePageShowsEachIssueOnce() {
        // 31 issues in progress besides the seed's one, numbered in the order they came: the filtered list loads 30, then the rest
        val path = "companies/110000000000000100/issues/v2"
        (4..34).forEach { n ->
            ApiStandIn.store.add(path, issue("370000000000000001").deepCopy().apply {
                addProperty("id", ApiStandIn.store.newId(path)); addProperty("issue_number", n)
                addProperty("title", "Storing $n"); addProperty("created_at", "2026-12-10T10:%02d:00+01:00".format(n))
            })
        }
        val activity = startSignedIn()
        assertTrue(activity.clickDrawerItem("Storing melden"))
        assertTrue(idleFramesUntil { activity.navController.currentDestination?.id == R.id.issueReportingFragment })
        activity.filterInProgress()
        assertTrue(idleFramesUntil { activity.findViewById<View>(R.id.issue_tab_viewpager)?.shownText("Storing 34") != null })
        val list = activity.shownIssueList().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = list.adapter as IssueListAdapter
        assertTrue(idleFramesUntil { adapter.itemCount >= 30 })
        list.scrollToPosition(29)
        activity.layOutWindow()
        assertTrue(idleFramesUntil { adapter.itemCount > 30 })
        assertEquals((34 downTo 4) + 1, adapter.snapshot().items.map { it.issueNumber })
    }

    /**
     * Whether the shown issue list comes to show [titles]. The stand-in answers within milliseconds, at times before
     * Room (on a background thread) has begun to watch the issues table for the list, which then misses the rows the
     * refresh stored; a user pulls such a list to refresh, and so does this, once.
     */
    private fun MainActivity.listShows(vararg titles: String): Boolean {
        val pager = findViewById<View>(R.id.issue_tab_viewpager)
        val shown = { titles.all { pager.shownText(it) != null } }
        if (idleFramesUntil(5, shown)) return true
        shownIssueList().onRefresh()
        return idleFramesUntil(done = shown)
    }

    /** Opens the issue [title] from the drawer's Storing melden, on its list's [tab] (0 open, [RESOLVED]), as a user reaches it. */
    private fun MainActivity.openFromList(tab: Int, title: String) {
        assertTrue(clickDrawerItem("Storing melden"))
        assertTrue(idleFramesUntil { navController.currentDestination?.id == R.id.issueReportingFragment })
        layOutWindow()
        (findViewById<TabLayout>(R.id.my_issues_toggle).getChildAt(0) as ViewGroup).getChildAt(tab).tap()
        assertTrue(listShows(title))
        layOutWindow()
        findViewById<View>(R.id.issue_tab_viewpager).shownText(title)!!.clickableParent().tap()
        assertTrue(idleFramesUntil { navController.currentDestination?.id == R.id.issueFragment })
        issueLoaded(title)
    }

    /** The list of the tab shown on the issue screen. */
    private fun MainActivity.shownIssueList() =
        shownFragment.childFragmentManager.fragments.filterIsInstance<IssueListFragment>().single { it.view?.isShown == true }

    /** Filters the issue lists to the issues in progress, in the filter dialog from the list's menu. */
    private fun MainActivity.filterInProgress() = filterBy(R.id.chip_inprogress)

    /** Taps the filter chip [chip] (shown on the screen) in the filter dialog from the list's menu, and applies the filters. */
    private fun MainActivity.filterBy(chip: Int) {
        shadowOf(this).clickMenuItem(R.id.action_filter)
        assertTrue(idleFramesUntil { shownFragment is FilterDialogFragment })
        val dialog = shownFragment.requireView() as ViewGroup
        layOutWindow()
        dialog.findViewById<View>(chip).tap()
        (dialog.getChildAt(0) as MaterialToolbar).menu.performIdentifierAction(R.id.menu_filter_apply, 0)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen: on the default one the assignees' sheet opens half, its Save button below the screen
    fun theManagerAssignsAMember() {
        // Mark opens M3, assigned to himself, from the Resolved tab, and adds Robin in the dialog of the action bar's menu
        val activity = startSignedIn("mark@parkmanagement.example", "beheer123")
        activity.openFromList(RESOLVED, "Container vol")
        val card = activity.findViewById<View>(R.id.recycler_view)
        assertTrue(idleFramesUntil { card.shownText("Mark Peters") != null })
        val menu = activity.shownFragment.requireView().findViewById<Toolbar>(R.id.toolbar).menu
        assertTrue(idleFramesUntil { menu.findItem(R.id.menu_edit_assignees)?.isVisible == true })
        shadowOf(activity).clickMenuItem(R.id.menu_edit_assignees)
        assertTrue(idleFramesUntil { activity.shownFragment.childFragmentManager.findFragmentByTag("edit_assignees") != null })
        val root = (activity.shownFragment.childFragmentManager.findFragmentByTag("edit_assignees") as DialogFragment).dialog!!.window!!.decorView
        assertTrue(idleFramesUntil { root.shownText("Robin de Wit") != null })
        activity.layOutWindow(root)
        root.shownText("Robin de Wit")!!.clickableParent().tap()
        activity.layOutWindow(root)
        root.findViewById<View>(R.id.btn_submit).tap()
        assertTrue(idleFramesUntil {
            issue("370000000000000003").getAsJsonArray("assignees").map { a -> listOf("account", "company").map { a.asJsonObject[it].asJsonObject["id"].asString } }.toSet() ==
                setOf(listOf("120000000000000002", "110000000000000101"), listOf("120000000000000010", "110000000000000102"))
        })
        assertTrue(idleFramesUntil { activity.shownFragment.childFragmentManager.findFragmentByTag("edit_assignees") == null })
        // the issue's card lists both assignees
        assertTrue(idleFramesUntil { activity.layOutWindow(); card.shownText("Mark Peters") != null && card.shownText("Robin de Wit") != null })
    }
}
