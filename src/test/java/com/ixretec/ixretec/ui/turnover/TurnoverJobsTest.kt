/*
 * Drives the turnover service end to end under Robolectric. Each test starts the app signed in on
 * LINK and passes the biometric unlock. It then moves through screens by clicks and checks
 * navController destinations and the text that is shown. The helpers chain: openUnlocked feeds
 * decemberCard, decemberCard feeds openDecemberReport, and credentialsDialog feeds
 * typeCredentials. Waiting is done with idleUntil, and its result is asserted wherever a step must
 * have happened. Server data lives in the in-memory ApiStandIn: some tests edit it before opening
 * screens or read it after a submit, and one swaps in a failing route handler that it removes in
 * finally.
 */
package com.ixretec.ixretec.ui.turnover

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apistandin.ApiStandIn
import com.google.gson.JsonObject
import com.ixretec.ixretec.ui.form.MultiStepFormLayout
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.textfield.TextInputLayout
import com.ixretec.ixretec.activity.ApiStandInRule
import com.ixretec.ixretec.activity.MainActivity
import com.ixretec.ixretec.activity.SystemAccountManagerShadow
import com.ixretec.ixretec.activity.clickableParent
import com.ixretec.ixretec.activity.idleUntil
import com.ixretec.ixretec.activity.navController
import com.ixretec.ixretec.activity.shownAtAFrame
import com.ixretec.ixretec.activity.shownText
import com.ixretec.ixretec.activity.startSignedIn
import com.ixretec.ixretec.activity.windowRoots
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBiometricPrompt
import java.util.Locale

/**
 * The turnover jobs from the start: the turnover service opened as the services list opens it (its
 * deep link) by Sara, whose bakery reports its turnover. Robolectric's biometric prompt is the
 * device: the test matches her fingerprint, or ends the prompt with an error so that the unlock
 * asks for her password.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(shadows = [SystemAccountManagerShadow::class], qualifiers = "h1200dp")
class TurnoverJobsTest {

    @get:Rule
    val api = ApiStandInRule()

    /** The password dialog of the unlock, once the fingerprint prompt ended without a match. */
    private fun credentialsDialog(activity: MainActivity): View {
        // The prompt appears only after the app has asked for it, so the test waits for it before
        // ending it with an error.
        assertTrue(idleUntil { ShadowBiometricPrompt.getCurrentPrompt() != null })
        // Ending the session with the user-cancelled error, rather than a match, is what makes the
        // unlock open the password dialog.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled")
        assertTrue(idleUntil { windowRoots().any { it.findViewById<View>(R.id.password_input) != null } })
        // If more than one window root holds the password field, the last matching one is used.
        return windowRoots().last { it.findViewById<View>(R.id.password_input) != null }
    }

    private fun typeCredentials(dialog: View, email: String, password: String) {
        dialog.findViewById<TextInputLayout>(R.id.email_input).editText!!.setText(email)
        dialog.findViewById<TextInputLayout>(R.id.password_input).editText!!.setText(password)
        // android.R.id.button1 is the positive button of an AlertDialog, so this submits the typed
        // email and password.
        dialog.findViewById<View>(android.R.id.button1).performClick()
    }

    /** Sara opens the turnover service and unlocks it with her fingerprint. */
    private fun openUnlocked(): MainActivity {
        val activity = startSignedIn(SARA, PASSWORD, LINK, R.id.bioAuthorizeFragment)
        // Authenticating succeeds only once a prompt is current, hence the wait first.
        assertTrue(idleUntil { ShadowBiometricPrompt.getCurrentPrompt() != null })
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.turnoverHomeFragment })
        return activity
    }

    /** The open report card of December, scrolled to once both open reports are listed (the missed one first). */
    private fun decemberCard(activity: MainActivity): View {
        val cards = activity.findViewById<RecyclerView>(R.id.open_cards_recycler)
        // Exactly two open cards must be listed before December's card is taken from position 1.
        assertTrue(idleUntil { cards.adapter?.itemCount == 2 })
        // RecyclerView returns no view holder for a position that is not laid out, so the list is
        // scrolled first.
        cards.scrollToPosition(1)
        // Waiting for "Dec" inside the holder makes sure position 1 is bound to December's data
        // and not just laid out.
        assertTrue(idleUntil { cards.findViewHolderForAdapterPosition(1)?.itemView?.shownText("Dec") != null })
        return cards.findViewHolderForAdapterPosition(1)!!.itemView
    }

    @Test
    fun unlocksWithAFingerprint() {
        val activity = openUnlocked()
        assertTrue(idleUntil { activity.window.decorView.shownText("Maandomzet") != null })
        // A finishing activity would mean the unlock closed the app instead of showing the
        // service.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun unlocksWithAFingerprintAfterTheScreenTurned() { // the prompt kept over a rotation
        val activity = startSignedIn(SARA, PASSWORD, LINK, R.id.bioAuthorizeFragment)
        assertTrue(idleUntil { ShadowBiometricPrompt.getCurrentPrompt() != null })
        // recreate destroys this instance, so later checks search every window root and no longer
        // use `activity`.
        activity.recreate()
        assertTrue(idleUntil { activity.isDestroyed })
        // The prompt is matched only after the old activity is destroyed, so the result has to
        // reach the new instance.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        assertTrue(idleUntil { windowRoots().any { it.shownText("Maandomzet") != null } })
    }

    @Test
    fun aWrongPasswordKeepsItLockedTheRightOneUnlocks() { // the mistake the unlock checks
        val activity = startSignedIn(SARA, PASSWORD, LINK, R.id.bioAuthorizeFragment)
        val dialog = credentialsDialog(activity)
        // SARA with a password other than PASSWORD must be refused.
        typeCredentials(dialog, SARA, "bakker124")
        val password = dialog.findViewById<TextInputLayout>(R.id.password_input)
        assertTrue(idleUntil { password.error == "Logging in failed" })
        // After the refusal the unlock destination stays current, so nothing behind the lock was
        // reached.
        assertEquals(R.id.bioAuthorizeFragment, activity.navController.currentDestination?.id)
        // The same dialog is reused, so it must stay open after a failed attempt.
        typeCredentials(dialog, SARA, PASSWORD)
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.turnoverHomeFragment })
        assertFalse(activity.isFinishing)
    }

    @Test
    fun showsTheOverview() {
        val activity = openUnlocked()
        val root = activity.window.decorView
        assertTrue(idleUntil { root.shownText("Omzet") != null }) // the service's name in the toolbar
        // decemberCard asserts exactly two open reports, so this also checks the open list.
        decemberCard(activity) // the open report
        assertTrue(idleUntil { root.shownText("Okt") != null }) // a report handed in
    }

    @Test
    fun showsWhomToContactAboutAMissedDeadline() {
        val activity = openUnlocked()
        activity.findViewById<View>(R.id.see_all_history_btn).performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.turnoverHistoryFragment })
        val root = activity.window.decorView
        assertTrue(idleUntil { root.shownText("Deadline expired") != null })
        // The label's text view is found first, and the click goes to the view that
        // clickableParent returns for it.
        root.shownText("Deadline expired")!!.clickableParent().performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.contactManagementBottomSheetDialog })
        // Bottom sheets are separate windows, so the contact text is searched in every window root
        // and not in the activity's decor view.
        assertTrue(idleUntil { windowRoots().any { it.shownText("omzet@geldersepoort.example") != null } })
    }

    @Test
    fun showsWhoMayReport() {
        val activity = openUnlocked()
        assertTrue(idleUntil { activity.window.decorView.shownText("may report the turnover of") != null })
        activity.findViewById<View>(R.id.authorized_users).performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.authorizedUsersBottomSheetDialog })
        assertTrue(idleUntil { windowRoots().any { it.shownText("Eva Visser") != null } })
    }

    @Test
    fun showsTheReportsDueNext() {
        val activity = openUnlocked()
        // The full list of open reports is its own destination, separate from the cards on the
        // home screen.
        activity.findViewById<View>(R.id.see_all_open_btn).performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.turnoverUpNextFragment })
        assertTrue(idleUntil { activity.window.decorView.shownText("Dec") != null })
    }

    @Test
    fun browsesTheHistoryAndOpensAReportWithItsRevisions() {
        val activity = openUnlocked()
        activity.findViewById<View>(R.id.see_all_history_btn).performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.turnoverHistoryFragment })
        val root = activity.window.decorView
        assertTrue(idleUntil { root.shownText("November 2026") != null })
        root.shownText("November 2026")!!.clickableParent().performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.turnoverReportBottomSheetDialog })
        // The report sheet is a separate window, so its amount and editor name are searched across
        // window roots.
        assertTrue(idleUntil { windowRoots().any { it.shownText("€ 19.900,00") != null } })
        assertTrue(idleUntil { windowRoots().any { it.shownText("Eva Visser") != null } })
        // The editor's name in the report sheet is what opens the revisions of that report.
        windowRoots().last { it.shownText("Eva Visser") != null }.findViewById<View>(R.id.edited_by_name).performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.revisionsBottomSheetDialog })
    }

    @Test
    fun showsTheNumbersOfAReportInTheDevicesLocale() { // where a period groups thousands
        // Two numeric open questions with answers are added to the seeded November report before
        // the app loads it. Their ids end in the index (…90 and …91), each answer points to its
        // question's id, and the questions take orders 3 and 4.
        val report = ApiStandIn.store.item("540000000000000002")!! // November's
        // One answer is a decimal number and the other is text that does not parse as a number, so
        // both display branches are exercised.
        listOf("Klanten" to "1234.56", "Kassabonnen" to "n.v.t.").forEachIndexed { i, (question, answer) ->
            report["scheme"].asJsonObject.getAsJsonArray("turnover_questions").add(JsonObject().apply {
                addProperty("id", "58000000000000009$i"); addProperty("type", "OpenSurveyQuestion"); addProperty("question", question)
                addProperty("order", 3 + i); addProperty("required", false); addProperty("format", "numeric")
            })
            report.getAsJsonArray("turnover_question_answers").add(JsonObject().apply {
                addProperty("id", "59000000000000009$i"); addProperty("type", "OpenSurveyAnswer")
                addProperty("question_type", "OpenSurveyQuestion"); addProperty("question_id", "58000000000000009$i"); addProperty("answer", answer)
            })
        }
        // The default locale is saved and restored in finally, so a failing assertion cannot leave
        // later tests running under GERMANY.
        val locale = Locale.getDefault()
        // Under GERMANY the grouping separator is a period, so the answer 1234.56 is expected as
        // "1.234": the fraction is dropped and the thousands are grouped.
        Locale.setDefault(Locale.GERMANY)
        try {
            val activity = openUnlocked()
            activity.findViewById<View>(R.id.see_all_history_btn).performClick()
            assertTrue(idleUntil { activity.window.decorView.shownText("November 2026") != null })
            activity.window.decorView.shownText("November 2026")!!.clickableParent().performClick()
            assertTrue(idleUntil { windowRoots().any { it.shownText("Kassabonnen") != null } })
            // A question's value is read from the field_value view that sits next to the
            // question's label under the same parent, in the last window that shows that label.
            val value = { question: String -> (windowRoots().last { it.shownText(question) != null }.shownText(question)!!.parent as View)
                .findViewById<TextView>(R.id.field_value).text.toString() }
            assertEquals("1.234", value("Klanten")) // the whole number, grouped as the device groups
            assertEquals("n.v.t.", value("Kassabonnen")) // no number: as it was given
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun theHistoryTellsWhenTheServerFails() {
        val activity = openUnlocked()
        // This key names the history's reports request. Under ApiStandIn.api, a handler stored
        // under a route's key is used instead of Generic.handle.
        val reports = "GET companies/{id}/turnover/reports/{company_id}"
        // ApiStandIn serves each request while holding its own lock, so the handler map is changed
        // under that lock and never mid-request.
        synchronized(ApiStandIn) { apistandin.Specials.handlers[reports] = { apistandin.Answer.error(500, "server_error", "down") } }
        try {
            // The snackbar check is created before the click that triggers the failing request,
            // and told() is polled only after the history destination is reached.
            val told = activity.window.decorView.shownAtAFrame(activity.getString(R.string.snackbar_server_error))
            activity.findViewById<View>(R.id.see_all_history_btn).performClick()
            assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.turnoverHistoryFragment })
            assertTrue(idleUntil { told() })
        } finally {
            // The handler is removed even when an assertion fails, so the endpoint answers
            // normally again afterwards.
            synchronized(ApiStandIn) { apistandin.Specials.handlers.remove(reports) }
        }
    }

    /** Opens the report of December from its card; returns its amount field. */
    private fun openDecemberReport(activity: MainActivity): EditText {
        val card = decemberCard(activity)
        // A card shows one of two report buttons, and whichever is visible gets the click. If
        // neither is shown, first throws.
        listOf(R.id.report_lined_btn, R.id.report_primary_btn).map { card.findViewById<View>(it) }.first { it.isShown }.performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.reportTurnoverFragment })
        // while the period still runs the form first says so
        idleUntil(2) { windowRoots().size > 1 }
        // The result of the short wait above is not asserted and the click uses ?., so the flow
        // carries on when no notice dialog appears.
        windowRoots().last().findViewById<View>(android.R.id.button1)?.performClick()
        // The field list may not exist yet while the form loads, hence the ?. on the recycler.
        assertTrue(idleUntil { activity.findViewById<View>(R.id.turnover_field_recycler)?.findViewById<View>(R.id.survey_open_answer_edit_text) != null })
        return activity.findViewById<View>(R.id.turnover_field_recycler).findViewById(R.id.survey_open_answer_edit_text)
    }

    @Test
    fun asksBeforeDroppingTypedFiguresOnly() { // back from the form
        val activity = openUnlocked()
        val warning = { windowRoots().any { it.shownText("You have unsaved changes") != null } }
        // The first pass types nothing, so Back must leave the form without a warning.
        openDecemberReport(activity)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.turnoverHomeFragment })
        assertFalse(warning())
        // Typing a figure makes the form dirty, so Back must now warn and keep the form as the
        // current destination.
        openDecemberReport(activity).setText("2750")
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { warning() })
        assertEquals(R.id.reportTurnoverFragment, activity.navController.currentDestination?.id)
        // The positive button of the warning drops the typed figure and leaves the form.
        windowRoots().last { it.shownText("You have unsaved changes") != null }.findViewById<View>(android.R.id.button1).performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.turnoverHomeFragment })
    }

    @Test
    fun submitsAReportForADuePeriod() { // with the confirmation the form checks
        val activity = openUnlocked()
        val root = activity.window.decorView
        openDecemberReport(activity).setText("1500")
        val form = activity.findViewById<MultiStepFormLayout>(R.id.message_form)
        // The first Next moves the form from step 0 to step 1.
        activity.findViewById<View>(R.id.next_button).performClick()
        assertTrue(idleUntil { form.currentStepPosition == 1 })
        activity.findViewById<View>(R.id.next_button).performClick() // the remarks are optional
        assertTrue(idleUntil { activity.findViewById<View>(R.id.submit_button).isShown })
        // Submitting without the confirmation checkbox must show the required-field error and stay
        // on the form.
        activity.findViewById<View>(R.id.submit_button).performClick() // not confirmed
        assertTrue(idleUntil { root.shownText("This field is required") != null })
        assertEquals(R.id.reportTurnoverFragment, activity.navController.currentDestination?.id)
        activity.findViewById<CheckBox>(R.id.confirm_checkbox).isChecked = true
        activity.findViewById<View>(R.id.submit_button).performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.turnoverHomeFragment })
        // Stored reports are selected by their period id, and the list equality proves there is
        // exactly one, for company 110000000000000103.
        val stored = ApiStandIn.store.collections["turnover/reports"].orEmpty().filter { (it["period"] as JsonObject)["id"].asString == DECEMBER }
        assertEquals(listOf("110000000000000103"), stored.map { it["company_id"].asString })
        val amount = stored.single().getAsJsonArray("turnover_field_answers")[0].asJsonObject["answer"].asJsonObject["amount"]
        // The amount is compared as a double, so "1500", "1500.0" or a numeric 1500 all pass, with
        // zero tolerance.
        assertEquals(1500.0, amount.asString.toDouble(), 0.0)
        assertTrue(idleUntil { windowRoots().any { it.findViewById<View>(R.id.back_to_overview_btn) != null } }) // the thank-you sheet
        windowRoots().last { it.findViewById<View>(R.id.back_to_overview_btn) != null }.findViewById<View>(R.id.back_to_overview_btn).performClick()
        // Once back on the overview, the history must list the submitted December period.
        activity.findViewById<View>(R.id.see_all_history_btn).performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.turnoverHistoryFragment })
        assertTrue(idleUntil { root.shownText("December 2026") != null })
    }

    private companion object {
        const val SARA = "sara@bakkerijjansen.example"
        const val PASSWORD = "bakker123"
        /**
         * The period id of the open December report, used to find the submitted report in the
         * store.
         */
        const val DECEMBER = "920000000000000003"
        /**
         * The deep link the services list opens. The unlock and every test start from it.
         */
        const val LINK = "exampleapp://communities/110000000000000100/services/turnover/200000000000000007?origin=services_list"
    }
}
