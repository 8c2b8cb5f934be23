package com.ixretec.ixretec.ui.turnover

import android.view.View
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.textfield.TextInputLayout
import com.ixretec.ixretec.activity.ApiStandInRule
import com.ixretec.ixretec.activity.MainActivity
import com.ixretec.ixretec.activity.SystemAccountManagerShadow
import com.ixretec.ixretec.activity.clickableParent
import com.ixretec.ixretec.activity.idleUntil
import com.ixretec.ixretec.activity.navController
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
        assertTrue(idleUntil { ShadowBiometricPrompt.getCurrentPrompt() != null })
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled")
        assertTrue(idleUntil { windowRoots().any { it.findViewById<View>(R.id.password_input) != null } })
        return windowRoots().last { it.findViewById<View>(R.id.password_input) != null }
    }

    private fun typeCredentials(dialog: View, email: String, password: String) {
        dialog.findViewById<TextInputLayout>(R.id.email_input).editText!!.setText(email)
        dialog.findViewById<TextInputLayout>(R.id.password_input).editText!!.setText(password)
        dialog.findViewById<View>(android.R.id.button1).performClick()
    }

    /** Sara opens the turnover service and unlocks it with her fingerprint. */
    private fun openUnlocked(): MainActivity {
        val activity = startSignedIn(SARA, PASSWORD, LINK, R.id.bioAuthorizeFragment)
        assertTrue(idleUntil { ShadowBiometricPrompt.getCurrentPrompt() != null })
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.turnoverHomeFragment })
        return activity
    }

    @Test
    fun unlocksWithAFingerprint() { // J97
        val activity = openUnlocked()
        assertTrue(idleUntil { activity.window.decorView.shownText("Maandomzet") != null })
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aWrongPasswordKeepsItLockedTheRightOneUnlocks() { // J97, the mistake the unlock checks
        val activity = startSignedIn(SARA, PASSWORD, LINK, R.id.bioAuthorizeFragment)
        val dialog = credentialsDialog(activity)
        typeCredentials(dialog, SARA, "bakker124")
        val password = dialog.findViewById<TextInputLayout>(R.id.password_input)
        assertTrue(idleUntil { password.error == "Logging in failed" })
        assertEquals(R.id.bioAuthorizeFragment, activity.navController.currentDestination?.id)
        typeCredentials(dialog, SARA, PASSWORD)
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.turnoverHomeFragment })
        assertFalse(activity.isFinishing)
    }

    @Test
    fun showsTheOverview() { // J98
        val activity = openUnlocked()
        val root = activity.window.decorView
        assertTrue(idleUntil { root.shownText("Omzet") != null }) // the service's name in the toolbar
        assertTrue(idleUntil { root.shownText("Dec") != null }) // the open report
        assertTrue(idleUntil { root.shownText("Okt") != null }) // a report handed in
    }

    @Test
    fun showsWhomToContactAboutAMissedDeadline() { // J104
        val activity = openUnlocked()
        activity.findViewById<View>(R.id.see_all_history_btn).performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.turnoverHistoryFragment })
        val root = activity.window.decorView
        assertTrue(idleUntil { root.shownText("Deadline expired") != null })
        root.shownText("Deadline expired")!!.clickableParent().performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.contactManagementBottomSheetDialog })
        assertTrue(idleUntil { windowRoots().any { it.shownText("omzet@geldersepoort.example") != null } })
    }

    @Test
    fun showsWhoMayReport() { // J103
        val activity = openUnlocked()
        assertTrue(idleUntil { activity.window.decorView.shownText("may report the turnover of") != null })
        activity.findViewById<View>(R.id.authorized_users).performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.authorizedUsersBottomSheetDialog })
        assertTrue(idleUntil { windowRoots().any { it.shownText("Eva Visser") != null } })
    }

    @Test
    fun showsTheReportsDueNext() { // J100
        val activity = openUnlocked()
        activity.findViewById<View>(R.id.see_all_open_btn).performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.turnoverUpNextFragment })
        assertTrue(idleUntil { activity.window.decorView.shownText("Dec") != null })
    }

    @Test
    fun browsesTheHistoryAndOpensAReportWithItsRevisions() { // J101, J102
        val activity = openUnlocked()
        activity.findViewById<View>(R.id.see_all_history_btn).performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.turnoverHistoryFragment })
        val root = activity.window.decorView
        assertTrue(idleUntil { root.shownText("November 2026") != null })
        root.shownText("November 2026")!!.clickableParent().performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.turnoverReportBottomSheetDialog })
        assertTrue(idleUntil { windowRoots().any { it.shownText("€ 19.900,00") != null } })
        assertTrue(idleUntil { windowRoots().any { it.shownText("Eva Visser") != null } })
        windowRoots().last { it.shownText("Eva Visser") != null }.findViewById<View>(R.id.edited_by_name).performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.revisionsBottomSheetDialog })
    }

    private companion object {
        const val SARA = "sara@bakkerijjansen.example"
        const val PASSWORD = "bakker123"
        const val LINK = "exampleapp://communities/110000000000000100/services/turnover/200000000000000007?origin=services_list"
    }
}
