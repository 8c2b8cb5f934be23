package com.ixretec.ixretec.ui.issuereporting

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.MotionEvent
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
import com.ixretec.ixretec.ui.form.MultiStepFormLayout
import com.ixretec.ixretec.ui.issuereporting.write.WriteStepFragment
import com.ixretec.ixretec.ui.uploader.FilePickerFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.material.textfield.TextInputLayout
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy
import com.ixretec.ixretec.activity.idleUntil
import com.ixretec.ixretec.activity.windowRoots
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
    fun anIssueIsReportedWithACategoryALocationAndAPhoto() {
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
}
