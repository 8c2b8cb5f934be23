/*
 * Opens the forms service through its deep link as a chosen user, then runs the request flows
 * against the data ApiStandIn serves. These flows are filling in and sending a form, listing a
 * user's own submissions or all of them, replying, editing, approving, and failing while the
 * server is stopped. openForms sets `activity`, which `screen`, tap, openTab and dialogShows all
 * read, so it has to run before any of them. Tests that change the store before opening do it
 * directly or under the ApiStandIn lock. Forms are Compose content reached with
 * composeTexts/clickCompose/typeCompose, while the home, its tabs and the submission screen are
 * Views.
 */
package com.ixretec.ixretec.ui.forms

import com.ixretec.ixretec.activity.startSignedIn
import com.ixretec.ixretec.activity.ApiStandInRule
import org.junit.Rule
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import apistandin.ApiStandIn
import com.google.gson.JsonParser
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.tabs.TabLayout
import com.ixretec.ixretec.activity.MainActivity
import com.ixretec.ixretec.activity.SystemAccountManagerShadow
import com.ixretec.ixretec.activity.clickCompose
import com.ixretec.ixretec.activity.clickableParent
import com.ixretec.ixretec.activity.composeTexts
import com.ixretec.ixretec.activity.shownAtAFrame
import com.ixretec.ixretec.activity.shownText
import com.ixretec.ixretec.activity.idleUntil
import com.ixretec.ixretec.activity.layOutWindow
import com.ixretec.ixretec.activity.navController
import com.ixretec.ixretec.activity.tap
import com.ixretec.ixretec.activity.typeCompose
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The request forms of the forms service "Aanvragen", opened from MainActivity the way
 * the services list opens a service (its deep link), against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class])
class RequestFormsTest {

    /**
     * Applied around every test; the counts and ids checked below come from its store.
     */
    @get:Rule
    val api = ApiStandInRule()

    /**
     * Set only by openForms; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: MainActivity
    /**
     * A getter, so every use reads the decor view of the current activity.
     */
    private val screen get() = activity.window.decorView

    /** Signs in, starts the app and opens the forms service as NavController.openService does. */
    private fun openForms(email: String = "anna@devries.example", password: String = "welkom123") {
        // The third argument is the same deep link the services list uses, with origin=services.
        activity = startSignedIn(email, password, "exampleapp://communities/110000000000000100/services/forms/200000000000000005?origin=services")
        // Every caller starts from a loaded home whose list shows this form.
        assertTrue(idleUntil { screen.shownText("Extra parkeerkaart") != null })
    }

    /** Taps the tab at [position] where it shows under the app bar, and waits for its page to show [shows]. */
    private fun openTab(position: Int, shows: String) {
        // Lays the window out first, so the tab's view has its real bounds when it is tapped.
        activity.layOutWindow()
        activity.findViewById<TabLayout>(R.id.bookings_toggle).getTabAt(position)!!.view.tap()
        assertTrue(idleUntil { activity.layOutWindow(); screen.shownText(shows) != null })
    }

    /**
     * Taps the nearest clickable ancestor of the shown [text]; the `!!` fails the test when the
     * text is not shown.
     */
    private fun tap(text: String) {
        activity.layOutWindow()
        screen.shownText(text)!!.clickableParent().tap()
    }

    /**
     * Checks every DialogFragment of the nav host, each in its own laid-out window, and is true as
     * soon as any one shows [text].
     */
    private fun dialogShows(text: String) = idleUntil {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        host.childFragmentManager.fragments.filterIsInstance<DialogFragment>()
            .any { it.dialog?.window?.decorView?.let { root -> activity.layOutWindow(root); root.shownText(text) } != null } // rows can arrive after its first frame
    }

    /**
     * The store item with this id; the `!!` fails the test when it is missing.
     */
    private fun submission(id: String) = ApiStandIn.store.item(id)!!

    /** Sends the form from its last step with the server out of reach: "No connection" shows and the form stays. */
    private fun submitsWhileTheServerCannotBeReachedAndStays() {
        assertTrue(idleUntil { composeTexts().any { it.contains(activity.getString(R.string.submit_form)) } })
        // Stops the server only after the last step has loaded, so only the submission itself can
        // fail.
        ApiStandIn.stop()
        // The check is built before the click and asked after it.
        val told = screen.shownAtAFrame(activity.getString(R.string.error_network))

        clickCompose(activity.getString(R.string.submit_form))

        assertTrue(idleUntil { told() })
        // A failed send leaves the user on createSubmissionFragment with the form still filled in.
        assertEquals(R.id.createSubmissionFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun theFormsOfTheServiceAndItsDescriptionShow() {
        openForms()
        assertTrue(screen.shownText("Evenement aanmelden") != null)
        // The toolbar takes the service's name as its title.
        assertEquals("Aanvragen", activity.findViewById<Toolbar>(R.id.toolbar).title)

        // Runs the description menu item as if it had been picked.
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_description, 0)

        assertTrue(dialogShows("Aanvragen bij het parkmanagement."))
    }

    @Test
    fun aRequiredFieldLeftEmptyKeepsTheFormOnItsStep() { // the form's own check
        openForms()
        tap("Extra parkeerkaart")
        assertTrue(idleUntil { composeTexts().any { it.contains("Kenteken") } })

        // Presses Next with the required "Kenteken" field still empty.
        clickCompose(activity.getString(R.string.next))

        assertTrue(idleUntil { composeTexts().any { it.contains(activity.getString(R.string.error_required_field)) } })
        assertTrue(composeTexts().none { it.contains(activity.getString(R.string.submit_form)) })
        // The collection still holds its 2 stored submissions, so nothing reached the server.
        assertEquals(2, ApiStandIn.store.collections["requests/200000000000000005/submissions"]!!.size)
    }

    @Test
    fun mySubmissionsShowOnlyTheCompanysOwn() {
        openForms()
        // Tab 1 lists the signed-in company's own submissions: R-1 shows and R-2, which belongs to
        // another company, does not.
        openTab(1, "R-1")
        assertNull(screen.shownText("R-2"))
    }

    @Test
    fun aSubmissionOpensWithItsRepliesAndTakesANewOne() {
        openForms()
        openTab(1, "R-1")
        tap("R-1")
        // The detail screen shows the submission's answers and its replies.
        assertTrue(idleUntil { screen.shownText("AB-123-C") != null }) // its answer
        assertTrue(idleUntil { screen.shownText("Top, ik haal hem morgen op.") != null }) // the newest reply

        activity.findViewById<EditText>(R.id.editTextReply).setText("Dank, tot morgen.")
        activity.layOutWindow()
        // The reply is typed into the View field and sent with the View button.
        activity.findViewById<android.view.View>(R.id.replySubmitBtn).tap()

        assertTrue(idleUntil { // under the stand-in's lock: its server thread adds the reply to this list
            synchronized(ApiStandIn) { ApiStandIn.store.collections["requests/submissions/630000000000000001/replies"]!!.any { it.toString().contains("Dank, tot morgen.") } }
        })

        activity.onBackPressedDispatcher.onBackPressed() // the home again, whose tab opens a submission once more
        // Waits until the detail screen has gone before tapping the row again.
        assertTrue(idleUntil { screen.shownText("AB-123-C") == null })
        tap("R-1")
        assertTrue(idleUntil { screen.shownText("AB-123-C") != null })
    }

    @Test
    fun aSubmissionShowsANumericAnswerThatIsNoNumberAsGiven() {
        // Adds a numeric question to R-1's form and, below, an answer to it that is not a number.
        ApiStandIn.store.item("620000000000000001")!!.getAsJsonArray("questions").add(JsonParser.parseString(
            """{"id": "580000000000000091", "type": "OpenSurveyQuestion", "question": "Aantal kaarten", "order": 3, "required": false, "format": "numeric"}"""))
        submission("630000000000000001").getAsJsonArray("submission_answers").add(JsonParser.parseString(
            """{"id": "590000000000000091", "type": "OpenSurveyAnswer", "question_type": "OpenSurveyQuestion", "question_id": "580000000000000091", "answer": "geen"}"""))
        openForms()
        openTab(1, "R-1")
        tap("R-1")
        assertTrue(idleUntil { screen.shownText("AB-123-C") != null })
        assertTrue(idleUntil { screen.shownText("Aantal kaarten") != null })
        // The answer sits in field_value next to the question's label and shows exactly as given,
        // "geen".
        assertEquals("geen", (screen.shownText("Aantal kaarten")!!.parent as android.view.View).findViewById<android.widget.TextView>(R.id.field_value).text.toString())
    }

    @Test
    fun aReplyRemovedOnTheServerIsGoneWhenTheSubmissionOpensAgain() {
        openForms()
        openTab(1, "R-1")
        tap("R-1")
        assertTrue(idleUntil { screen.shownText("Top, ik haal hem morgen op.") != null })
        synchronized(ApiStandIn) { ApiStandIn.store.remove("160000000000000031") } // its writer deleted it

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { screen.shownText("AB-123-C") == null })
        tap("R-1")
        // After reopening, the remaining reply shows, but the removed one does not, because the
        // replies are read again from the server.
        assertTrue(idleUntil { screen.shownText("De kaart ligt klaar bij de receptie.") != null })
        assertTrue(idleUntil { screen.shownText("Top, ik haal hem morgen op.") == null })
    }

    @Test
    fun theApprovalFlowOfASubmissionShows() {
        // The other account's company owns R-2.
        openForms("sara@bakkerijjansen.example", "bakker123")
        openTab(1, "R-2")
        tap("R-2")
        // The status bar shows only once the submission has loaded.
        assertTrue(idleUntil { activity.findViewById<android.view.View>(R.id.status_wrapper)?.isShown == true })

        activity.layOutWindow()
        activity.findViewById<android.view.View>(R.id.status_wrapper).tap()

        // The dialog lists the approval steps, including the step that names the approver.
        assertTrue(dialogShows("Parkmanagement"))
    }

    @Test
    fun aFilledInFormIsSubmitted() {
        openForms()
        tap("Extra parkeerkaart")
        assertTrue(idleUntil { composeTexts().any { it.contains("Kenteken") } })

        // Fills in the form's only field, which clears the required check.
        typeCompose("XY-987-Z")
        clickCompose(activity.getString(R.string.next))
        assertTrue(idleUntil { composeTexts().any { it.contains(activity.getString(R.string.submit_form)) } })
        clickCompose(activity.getString(R.string.submit_form))

        // The store goes from 2 to 3 submissions once the form is sent; afterwards the app returns
        // to the forms home.
        assertTrue(idleUntil { ApiStandIn.store.collections["requests/200000000000000005/submissions"]!!.size == 3 })
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.requestFormsHomeFragment })
        val stored = ApiStandIn.store.collections["requests/200000000000000005/submissions"]!!.first() // the stand-in adds in front
        assertTrue(stored.toString(), stored.toString().contains("XY-987-Z"))
        // The submission is stored under the signed-in user's account.
        assertEquals("120000000000000001", stored.getAsJsonObject("account").get("id").asString)
    }

    @Test
    fun aFormSubmittedWhileTheServerCannotBeReachedSaysSoAndStays() {
        openForms()
        tap("Extra parkeerkaart")
        assertTrue(idleUntil { composeTexts().any { it.contains("Kenteken") } })
        typeCompose("XY-987-Z")
        clickCompose(activity.getString(R.string.next))
        submitsWhileTheServerCannotBeReachedAndStays()
    }

    @Test
    fun theManagerSeesAllSubmissionsAndApprovesOne() {
        openForms("mark@parkmanagement.example", "beheer123")
        // Tab 2, Manage, lists every submission: R-2 and also R-1.
        openTab(2, "R-2")
        assertTrue(idleUntil { screen.shownText("R-1") != null })
        tap("R-2")
        assertTrue(idleUntil { screen.shownText("Goedkeuren") != null })

        tap("Goedkeuren")
        assertTrue(dialogShows(activity.getString(R.string.workflow_status_add_reply)))
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        (host.childFragmentManager.fragments.last() as DialogFragment).dialog!!.findViewById<android.view.View>(R.id.confirm_button).tap()

        // Approving changes the stored submission's status to "approved".
        assertTrue(idleUntil { submission("630000000000000002").get("status").asString == "approved" })

        activity.onBackPressedDispatcher.onBackPressed() // the home again, whose Manage tab opens the next submission
        assertTrue(idleUntil { screen.shownText("Proeverij in de bakkerij") == null })
        tap("R-1")
        assertTrue(idleUntil { screen.shownText("AB-123-C") != null })
    }

    @Test
    fun anEditedSubmissionKeepsItsUploadedFile() { // an edit
        synchronized(ApiStandIn) { // R-1's form also asks for a file, R-1 holds one, and its writer may edit it
            ApiStandIn.store.item("620000000000000001")!!.getAsJsonArray("questions").add(JsonParser.parseString(
                """{"id": "580000000000000029", "type": "UploadSurveyQuestion", "question": "Bijlage", "order": 3}"""))
            submission("630000000000000001").getAsJsonArray("submission_answers").add(JsonParser.parseString(
                """{"id": "590000000000000019", "type": "UploadSurveyAnswer", "question_type": "UploadSurveyQuestion", "question_id": "580000000000000029",
                "answers": [{"id": "400000000000000013", "name": "notulen-oktober.txt", "mime_type": "text/plain", "url": "http://127.0.0.1:8080/files/400000000000000013/notulen-oktober.txt"}]}"""))
            // With this permission, the edit item appears in the toolbar menu.
            submission("630000000000000001").getAsJsonArray("permissions").add("request_forms.submission.edit")
        }
        openForms()
        openTab(1, "R-1")
        tap("R-1")
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        // The edit item becomes visible only after the submission and its permissions have loaded.
        assertTrue(idleUntil { menu.findItem(R.id.menu_submission_edit)?.isVisible == true })
        menu.performIdentifierAction(R.id.menu_submission_edit, 0)
        assertTrue(idleUntil { composeTexts().any { it.contains("Bijlage") } })

        // Goes on without touching the upload, so the stored file has to come back with the edit.
        clickCompose(activity.getString(R.string.next))
        assertTrue(idleUntil { composeTexts().any { it.contains(activity.getString(R.string.submit_form)) } })
        clickCompose(activity.getString(R.string.submit_form))

        // After a saved edit, the app returns to the submission view and not to the forms home.
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.requestSubmissionViewFragment })
        // Read under the lock because the server's thread writes the answers.
        val answers = synchronized(ApiStandIn) { submission("630000000000000001").getAsJsonArray("submission_answers").toString() }
        assertTrue(answers, answers.contains("notulen-oktober.txt"))
    }

    @Test
    fun anEditSentWhileTheServerCannotBeReachedSaysSoAndStays() {
        // Only the permission is added, so the form has just its "Kenteken" step.
        synchronized(ApiStandIn) { submission("630000000000000001").getAsJsonArray("permissions").add("request_forms.submission.edit") }
        openForms()
        openTab(1, "R-1")
        tap("R-1")
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        assertTrue(idleUntil { menu.findItem(R.id.menu_submission_edit)?.isVisible == true })
        menu.performIdentifierAction(R.id.menu_submission_edit, 0)
        assertTrue(idleUntil { composeTexts().any { it.contains("Kenteken") } })
        clickCompose(activity.getString(R.string.next))
        submitsWhileTheServerCannotBeReachedAndStays()
    }
}
