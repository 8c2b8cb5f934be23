/*
 * Opens the login screen the way the account authenticator does: an intent built by
 * AuthenticatorBaseActivity.createIntent starts NewLoginActivity. The LoginFragment is found in
 * its nav host and its form is bound. The tests fill that form and read the outcome from
 * AccountManager, ApiStandIn's token sessions and its outgoing mails.
 */
package com.ixretec.ixretec.ui.login

import com.ixretec.ixretec.activity.ApiStandInRule
import org.junit.Rule
import android.accounts.AccountManager
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import apistandin.ApiStandIn
import app.binding.LoginFormBinding
import auth.AuthManager
import com.chainelsbv.ixretec.geldersepoort.R
import com.ixretec.ixretec.activity.SystemAccountManagerShadow
import com.ixretec.ixretec.activity.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The login screen as the account authenticator starts it (NewLoginActivity with the account type),
 * against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class])
class LoginFragmentTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val accountType = app.getString(R.string.account_type)
    /**
     * The refresh token is stored under this type with "_refresh" appended, as the login test
     * reads it.
     */
    private val tokenType = app.getString(R.string.authentication_TOKEN)

    @get:Rule
    val api = ApiStandInRule()

    /**
     * setup() takes the activity through create, start and resume so the nav host already holds
     * the login fragment's view. The cast fails if fragment 0 is not LoginFragment.
     */
    private fun startLogin(): Pair<NewLoginActivity, LoginFormBinding> {
        val intent = AuthenticatorBaseActivity.createIntent(app.getString(R.string.authentication_ACTION), accountType, tokenType)
        val activity = Robolectric.buildActivity(NewLoginActivity::class.java, intent).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)!!
        val login = navHost.childFragmentManager.fragments[0] as LoginFragment
        return activity to LoginFormBinding.bind(login.requireView())
    }

    /** A wrong password shows the login error; the right one adds the account with its tokens. */
    @Test
    fun logInWithEmailAndPassword() {
        val (activity, form) = startLogin()

        form.emailInput.editText!!.setText("anna@devries.example")
        form.passwordInput.editText!!.setText("welkom124")
        form.loginButton.performClick()
        // The error is set asynchronously after the API rejects the password, so the test waits
        // for it before comparing the text.
        assertTrue(idleUntil { form.passwordInput.error != null })
        assertEquals(app.getString(R.string.login_error), form.passwordInput.error)
        // A failed login must not add an account.
        assertEquals(0, AccountManager.get(app).getAccountsByType(accountType).size)

        form.passwordInput.editText!!.setText("welkom123")
        form.loginButton.performClick()
        // A finishing activity is the sign that login succeeded and the authenticator is done.
        assertTrue(idleUntil { activity.isFinishing })
        val accountManager = AccountManager.get(app)
        val account = accountManager.getAccountsByType(accountType).single()
        assertEquals("anna@devries.example", account.name)
        // The stored access token must be one ApiStandIn has a session for, not merely any
        // non-null string.
        assertNotNull(ApiStandIn.tokens.session(accountManager.peekAuthToken(account, tokenType)))
        assertNotNull(accountManager.peekAuthToken(account, "${tokenType}_refresh"))
        assertEquals(account.name, AuthManager(app).getAccountName(accountType))
        // The result goes back to whoever started the authenticator, carrying the new account's
        // name.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(account.name, shadowOf(activity).resultIntent.getStringExtra(AccountManager.KEY_ACCOUNT_NAME))
    }

    /** The forgot-password dialog sends the e-mail address; the server mails a reset link. */
    @Test
    fun forgotPasswordMailsAResetLink() {
        // the logged-out endpoints go with the anonymous account the system authenticator adds
        AccountManager.get(app).addAccount(accountType, app.getString(R.string.authentication_anonymous_TOKEN), null, Bundle(), null, null, null).result
        // The anonymous account is added first, and .result blocks until it exists, so the form's
        // logged-out calls can use it.
        val (_, form) = startLogin()

        form.emailInput.editText!!.setText("anna@devries.example")
        form.loginHelpButton.performClick()
        // The forgot-password button opens an AlertDialog; its positive button sends the address
        // typed into the e-mail field.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { ApiStandIn.store.mails.isNotEmpty() })
        val mail = ApiStandIn.store.mails.single()
        // The mail is passed as the assertion message so a failure shows its full text; its first
        // line names the recipient.
        assertTrue(mail, mail.startsWith("To: anna@devries.example\n"))
        assertTrue(mail, mail.contains("/password?tok="))
    }
}
