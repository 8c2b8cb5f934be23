package com.ixretec.ixretec.ui.intent

import com.ixretec.ixretec.activity.ApiStandInRule
import org.junit.Rule
import android.accounts.AccountManager
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import apistandin.ApiStandIn
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.textfield.TextInputLayout
import com.ixretec.ixretec.activity.SystemAccountManagerShadow
import com.ixretec.ixretec.activity.idleUntil
import com.ixretec.ixretec.activity.shownText
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The reset link of a password mail opens ResetPasswordActivity, which sets the new password.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class])
class ResetPasswordActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @get:Rule
    val api = ApiStandInRule()

    @Test
    fun newPasswordFromTheResetLink() {
        // the anonymous account the system authenticator adds; its token asks the server for the mail
        val accountType = app.getString(R.string.account_type)
        // The anonymous token string is passed as the auth token type, and `.result` blocks until
        // the account future completes; the returned bundle's auth token becomes the bearer token
        // below.
        val anonymousToken = AccountManager.get(app).addAccount(accountType, app.getString(R.string.authentication_anonymous_TOKEN), null, Bundle(), null, null, null).result
            .getString(AccountManager.KEY_AUTHTOKEN)
        // The request must return 200 before the mail store is read, since the reset mail only
        // exists once the server has handled it.
        OkHttpClient().newCall(
            Request.Builder().url(app.getString(R.string.base_url) + "/api/v2/accounts/password")
                .header("Authorization", "Bearer $anonymousToken")
                .put("""{"email":"anna@devries.example"}""".toRequestBody("application/json".toMediaType()))
                .build()
        ).execute().use { assertEquals(200, it.code) }
        // single() fails unless exactly one mail was stored; the text after the first ": " is kept
        // as the reset link's path.
        val path = ApiStandIn.store.mails.single().substringAfter(": ")

        // Prefixing a host turns the bare path into a full URI, so the intent arrives as a view
        // link.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost$path"))
        // setup() takes the activity through create, start and resume, so its views exist for the
        // lookups below.
        val activity = Robolectric.buildActivity(ResetPasswordActivity::class.java, link).setup().get()
        activity.findViewById<TextInputLayout>(R.id.input_password).editText!!.setText("nieuw-wachtwoord")
        activity.findViewById<TextInputLayout>(R.id.input_confirm_password).editText!!.setText("nieuw-wachtwoord")
        activity.findViewById<android.view.View>(R.id.reset_button).performClick()
        // A showing dialog is taken as the sign that the reset request finished.
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val login = ApiStandIn.tokens.tokenRequest(mapOf(
            "client_id" to app.getString(R.string.oauth_client_id),
            "client_secret" to app.getString(R.string.oauth_client_secret),
            "grant_type" to "password",
            "username" to "anna@devries.example",
            "password" to "nieuw-wachtwoord"
        ), ApiStandIn.store)
        assertEquals(200, login.status)
    }

    @Test
    fun aResetLinkWithoutItsTokenIsReportedAsInvalid() {
        // The link carries an AID but no reset token.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/password?AID=120000000000000001"))
        val activity = Robolectric.buildActivity(ResetPasswordActivity::class.java, link).setup().get()
        activity.findViewById<TextInputLayout>(R.id.input_password).editText!!.setText("nieuw-wachtwoord")
        activity.findViewById<TextInputLayout>(R.id.input_confirm_password).editText!!.setText("nieuw-wachtwoord")
        activity.findViewById<android.view.View>(R.id.reset_button).performClick()
        // shownText gives null while the text is absent, so this waits until the error is
        // displayed.
        assertTrue(idleUntil { activity.window.decorView.shownText(app.getString(R.string.token_invalid)) != null })
    }
}
