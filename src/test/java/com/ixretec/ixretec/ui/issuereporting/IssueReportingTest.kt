package com.ixretec.ixretec.ui.issuereporting

import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import androidx.recyclerview.widget.RecyclerView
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
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Issue reporting (issue 15): the open and resolved issues from the drawer (J78); from an
 * issue's deep link: an issue with its internal replies (J80), replying (J81), rating (J82), a status
 * change after a too long note (J83).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class])
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // Material shape outlines are slow in legacy graphics
class IssueReportingTest {

    @get:Rule
    val api = ApiStandInRule()

    private fun issue(id: String) = ApiStandIn.store.item(id)!!

    /** Opens issue [id] through its deep link, as a push or an Ixretec-ID link does. */
    private fun openIssue(id: String, email: String = "anna@devries.example", password: String = "welkom123"): MainActivity {
        val activity = startSignedIn(email, password, "ixretec://issue/$id?origin=PUSH_NOTIFICATION")
        assertTrue(idleFramesUntil { activity.navController.currentDestination?.id == R.id.issueFragment })
        assertTrue(idleFramesUntil { activity.findViewById<View>(R.id.recycler_view)?.shownText(issue(id)["title"].asString) != null })
        return activity
    }

    @Test
    fun aReplyIsPostedAndTheManagerSeesTheInternalReplies() {
        val activity = openIssue("370000000000000001", "mark@parkmanagement.example", "beheer123")
        val replies = activity.findViewById<RecyclerView>(R.id.replies_recycler_view)
        val tabs = activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout)
        assertTrue(idleFramesUntil { tabs.tabCount == 2 })
        tabs.getTabAt(1)!!.select()
        assertTrue(idleFramesUntil { replies.shownText("Factuur volgt na reparatie.") != null })
        activity.findViewById<EditText>(R.id.editTextReply).setText("Monteur komt donderdag.")
        activity.findViewById<View>(R.id.replySubmitBtn).performClick()
        assertTrue(idleFramesUntil {
            ApiStandIn.store.collections["issues/370000000000000001/replies/internal"].orEmpty()
                .any { it["content"]?.asString == "Monteur komt donderdag." }
        })
    }

    @Test
    fun theReporterRatesAResolvedIssue() {
        val activity = openIssue("370000000000000003", "tom@huizebos.example", "thuis1234")
        val rating = activity.findViewById<RatingBar>(R.id.rating_bar_issue)
        rating.rating = 4f
        activity.findViewById<View>(R.id.action_submit_rating_issue).performClick()
        assertTrue(idleFramesUntil { issue("370000000000000003")["rating"]?.asInt == 4 })
    }

    @Test
    fun theManagerChangesTheStatusAfterATooLongNoteIsRefused() {
        val activity = openIssue("370000000000000001", "mark@parkmanagement.example", "beheer123")
        activity.findViewById<View>(R.id.recycler_view).shownText("Afronden")!!.performClick()
        assertTrue(idleFramesUntil { activity.shownFragment.childFragmentManager?.findFragmentByTag("confirm_status") != null })
        val dialog = activity.shownFragment.childFragmentManager.findFragmentByTag("confirm_status") as ConfirmStatusDialog
        val root = dialog.dialog!!.window!!.decorView
        val note = root.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.note_input).editText!!
        note.setText("x".repeat(301))
        root.findViewById<View>(R.id.confirm_button).performClick()
        assertTrue(idleFramesUntil { dialog.isAdded })
        assertEquals("in_progress", issue("370000000000000001")["status"].asString)
        note.setText("Lamp vervangen")
        root.findViewById<View>(R.id.confirm_button).performClick()
        assertTrue(idleFramesUntil { issue("370000000000000001")["status"].asString == "resolved" })
    }

    @Test
    fun theOpenAndResolvedIssuesAreBrowsed() {
        val activity = startSignedIn()
        assertTrue(activity.clickDrawerItem("Storing melden"))
        assertTrue(idleFramesUntil { activity.navController.currentDestination?.id == R.id.issueReportingFragment })
        val pager = activity.findViewById<View>(R.id.issue_tab_viewpager)
        assertTrue(idleFramesUntil { pager.shownText("Losse stoeptegel") != null && pager.shownText("Lantaarnpaal kapot") != null })
        assertEquals(null, pager.shownText("Container vol"))
        val tabs = activity.findViewById<TabLayout>(R.id.my_issues_toggle)
        tabs.getTabAt(1)!!.select()
        assertTrue(idleFramesUntil { pager.shownText("Container vol") != null })
    }

    @Test
    fun theManagerAssignsAMember() {
        val activity = openIssue("370000000000000001", "mark@parkmanagement.example", "beheer123")
        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(R.id.menu_edit_assignees)
        assertTrue(idleFramesUntil { activity.shownFragment.childFragmentManager.findFragmentByTag("edit_assignees") != null })
        val dialog = activity.shownFragment.childFragmentManager.findFragmentByTag("edit_assignees") as app.issues.EditAssigneesDialog
        assertTrue(idleFramesUntil { dialog.dialog?.window?.decorView?.shownText("Sara Jansen") != null })
        val root = dialog.dialog!!.window!!.decorView
        root.shownText("Sara Jansen")!!.clickableParent().performClick()
        root.findViewById<View>(R.id.btn_submit).performClick()
        assertTrue(idleFramesUntil {
            issue("370000000000000001").getAsJsonArray("assignees").map { a -> listOf("account", "company").map { a.asJsonObject[it].asJsonObject["id"].asString } } ==
                listOf(listOf("120000000000000002", "110000000000000101"), listOf("120000000000000003", "110000000000000103"))
        })
    }
}
