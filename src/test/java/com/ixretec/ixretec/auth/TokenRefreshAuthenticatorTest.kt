package com.ixretec.ixretec.auth

import com.ixretec.ixretec.activity.ApiStandInRule
import org.junit.Rule
import android.accounts.AccountManager
import android.app.Application
import androidx.lifecycle.ViewModelProvider
import org.robolectric.RuntimeEnvironment
import apistandin.ApiStandIn
import app.binding.LoginFormBinding
import app.repository.AccountRepository
import com.chainelsbv.ixretec.geldersepoort.R
import com.ixretec.ixretec.activity.idleUntil
import com.ixretec.ixretec.ui.login.AuthenticatorBaseActivity
import com.ixretec.ixretec.ui.login.LoginViewModel
import com.ixretec.ixretec.ui.login.NewLoginActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A request of the app's Retrofit (the Hilt graph's, through AuthClient) whose access token
 * the server refuses is sent again with the token TokenRefreshAuthenticator got for the refresh token.
 */
@RunWith(RobolectricTestRunner::class)
class TokenRefreshAuthenticatorTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val accountType = app.getString(R.string.account_type)
    /**
     * The refresh token is stored under this same type with "_refresh" appended, as the reads
     * below show.
     */
    private val tokenType = app.getString(R.string.authentication_TOKEN)

    @get:Rule
    val api = ApiStandInRule()

    @Test
    fun refusedAccessTokenIsRefreshed() {
        // logged in through the login screen
        val intent = AuthenticatorBaseActivity.createIntent(app.getString(R.string.authentication_ACTION), accountType, tokenType)
        val activity = Robolectric.buildActivity(NewLoginActivity::class.java, intent).setup().get()
        // the graph's AccountRepository, as the Hilt ViewModel factory hands it to LoginViewModel
        val repository = LoginViewModel::class.java.getDeclaredField("accountRepository").run {
            // isAccessible lets the reflective read pass even when the field is not public.
            isAccessible = true
            get(ViewModelProvider(activity)[LoginViewModel::class.java]) as AccountRepository
        }
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)!!
        // The login form is the first child fragment of the nav host; setup() has already created
        // its view.
        val form = LoginFormBinding.bind(navHost.childFragmentManager.fragments[0].requireView())
        form.emailInput.editText!!.setText("anna@devries.example")
        form.passwordInput.editText!!.setText("welkom123")
        form.loginButton.performClick()
        // The token reads below need the login to have finished, so this wait orders them after
        // it.
        assertTrue(idleUntil { activity.isFinishing })

        val accountManager = AccountManager.get(app)
        val account = accountManager.getAccountsByType(accountType).single()
        val refreshToken = accountManager.peekAuthToken(account, "${tokenType}_refresh")
        // The server refuses this token, so the request must go through the refresh path.
        accountManager.setAuthToken(account, tokenType, "expired")

        // getWelcome is a suspend function, so runBlocking runs it here.
        val welcome = runBlocking { repository.getWelcome() }

        assertTrue(welcome.isSuccessful)
        val accessToken = accountManager.peekAuthToken(account, tokenType)
        assertNotEquals("expired", accessToken)
        assertNotNull(ApiStandIn.tokens.session(accessToken))
        // The refresh token must be replaced as well, not reused.
        assertNotEquals(refreshToken, accountManager.peekAuthToken(account, "${tokenType}_refresh"))
    }
}
