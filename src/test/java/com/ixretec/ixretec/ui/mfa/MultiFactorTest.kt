package com.ixretec.ixretec.ui.mfa

import com.ixretec.ixretec.activity.ApiStandInRule
import org.junit.Rule
import android.accounts.AccountManager
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import apistandin.ApiStandIn
import apistandin.Specials
import app.binding.TwoFactorSetupBinding
import com.chainelsbv.ixretec.geldersepoort.R
import com.ixretec.ixretec.activity.MainActivity
import com.ixretec.ixretec.activity.SystemAccountManagerShadow
import com.ixretec.ixretec.activity.idleUntil
import com.ixretec.ixretec.activity.logInOnTheLoginScreen
import com.ixretec.ixretec.activity.layOutWindow
import com.ixretec.ixretec.activity.navController
import com.ixretec.ixretec.activity.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Two-factor authentication as the app reaches it: MainActivity finds no account and has the
 * AccountManager start the login screen; after the password login the account's (or community's)
 * MFA requirement opens the verify prompt (nav_mfa) in MainActivity. Against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class])
class MultiFactorTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @get:Rule
    val api = ApiStandInRule()

    private fun MainActivity.screen(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.last()

    /** Taps [view] where it shows on this screen, as a user does. */
    private fun MainActivity.tapOn(view: android.view.View) {
        layOutWindow()
        view.tap()
    }

    /** Starts the app, logs in on the login screen it opens and waits for the verify prompt. */
    private fun logInUntilThePrompt(email: String, password: String): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(idleUntil { shadowOf(app).peekNextStartedActivity() != null })
        logInOnTheLoginScreen(email, password)
        assertTrue(idleUntil { main.navController.currentDestination?.id == R.id.verifyPromptFragment })
        return main
    }

    /** After the login of an MFA account, a wrong TOTP code is refused and the right one lets the user in. */
    @Test
    fun verifyWithAuthenticatorCode() {
        val main = logInUntilThePrompt("eva@bakkerijjansen.example", "brood1234")
        val prompt = main.screen() as VerifyPromptFragment
        assertTrue(idleUntil { prompt.binding.submitButton.text.toString() == app.getString(R.string.verify) })
        val code = Specials.Totp.code(SECRET, System.currentTimeMillis() / 30_000)
        prompt.binding.codeInput.editText!!.setText(code.reversed().takeIf { it != code } ?: "000000")
        main.tapOn(prompt.binding.submitButton)
        assertTrue(idleUntil { prompt.binding.codeInput.error != null })
        assertEquals(app.getString(R.string.error_invalid_mfa_code), prompt.binding.codeInput.error)

        prompt.binding.codeInput.editText!!.setText(Specials.Totp.code(SECRET, System.currentTimeMillis() / 30_000))
        main.tapOn(prompt.binding.submitButton)
        assertTrue(idleUntil { main.navController.currentDestination?.id != R.id.verifyPromptFragment })
    }

    /** A recovery code lets the user in once; the server strikes it off. */
    @Test
    fun verifyWithRecoveryCode() {
        val main = logInUntilThePrompt("eva@bakkerijjansen.example", "brood1234")
        val prompt = main.screen() as VerifyPromptFragment
        assertTrue(idleUntil { prompt.binding.submitButton.text.toString() == app.getString(R.string.verify) })
        main.tapOn(prompt.binding.recoveryButton)
        assertTrue(idleUntil { main.navController.currentDestination?.id == R.id.recoveryCodeFragment })
        val recovery = main.screen() as RecoveryCodeFragment
        recovery.binding.codeInput.editText!!.setText("q7k2m9x4rt")
        main.tapOn(recovery.binding.submitButton)
        assertTrue(idleUntil { main.navController.currentDestination?.id !in setOf(R.id.recoveryCodeFragment, R.id.verifyPromptFragment) })
        val codes = ApiStandIn.store.collection("accounts/120000000000000006/mfa/factors")[1].getAsJsonArray("recovery_codes")
        assertFalse(codes.any { it.asString == "q7k2m9x4rt" })
    }

    /** In a community that requires MFA, a user without a factor sets up an authenticator app (a mistyped code refused), gets recovery codes and goes on into the app. */
    @Test
    fun setUpAuthenticatorAndSaveRecoveryCodes() {
        ApiStandIn.store.item("110000000000000100")!!.getAsJsonObject("community_meta_data").addProperty("is_mfa_required", true)
        val main = logInUntilThePrompt("anna@devries.example", "welkom123")
        val prompt = main.screen() as VerifyPromptFragment
        // the prompt reads 'Enable' at once, but its loading overlay takes every tap until her factors have arrived
        assertTrue(idleUntil { !prompt.binding.loadingOverlay.isShown && prompt.binding.submitButton.text.toString() == app.getString(R.string.mfa_enable) })
        main.tapOn(prompt.binding.submitButton)
        assertTrue(idleUntil { main.navController.currentDestination?.id == R.id.enrollTOTPFragment })
        val enroll = main.screen() as EnrollTOTPFragment
        val setup = TwoFactorSetupBinding.bind(enroll.requireView())
        assertTrue(idleUntil { setup.openAuthAppButton.isEnabled })
        main.tapOn(setup.openAuthAppButton)
        val otpauth = shadowOf(app).nextStartedActivity.data!!
        val code = Specials.Totp.code(otpauth.getQueryParameter("secret")!!, System.currentTimeMillis() / 30_000)
        // a mistyped code gets the app's own message
        setup.codeInput.editText!!.setText(code.reversed().takeIf { it != code } ?: "000000")
        main.tapOn(setup.submitButton)
        assertTrue(idleUntil { setup.codeInput.error != null })
        assertEquals(app.getString(R.string.error_invalid_mfa_code), setup.codeInput.error)
        setup.codeInput.editText!!.setText(code)
        main.tapOn(setup.submitButton)
        assertTrue(idleUntil { main.navController.currentDestination?.id == R.id.enrollSuccessFragment })
        val success = main.screen() as EnrollmentSuccessFragment
        assertTrue(idleUntil { success.binding.codesColumnLeft.text.isNotEmpty() })
        val codes = ApiStandIn.store.collection("accounts/120000000000000001/mfa/factors")
            .single { it.get("factor_type").asString == "recovery" }.getAsJsonArray("recovery_codes").map { it.asString }
        assertEquals(codes.subList(0, 5).joinToString("\n"), success.binding.codesColumnLeft.text.toString())
        assertEquals(codes.subList(5, 10).joinToString("\n"), success.binding.codesColumnRight.text.toString())
        // Done: she is in the app, past the prompt
        assertTrue(success.binding.submitButton.isShown)
        success.binding.submitButton.performClick()
        assertTrue(idleUntil { main.navController.currentDestination?.id == R.id.journalFragment })
        assertFalse(idleUntil(2) { main.navController.currentDestination?.id != R.id.journalFragment })
    }

    companion object {
        /** Eva Visser's TOTP secret in the stand-in's seed (her authenticator app holds it). */
        private const val SECRET = "JBSWY3DPEHPK3PXPJBSWY3DPEHPK3PXP"
    }
}
