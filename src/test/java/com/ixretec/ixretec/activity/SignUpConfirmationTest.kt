package com.ixretec.ixretec.activity

import org.junit.Rule
import android.accounts.AccountManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import apistandin.ApiStandIn
import com.chainelsbv.ixretec.geldersepoort.R
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
 * The pending sign-up on MainActivity's confirmation screen: the e-mail link confirms it, the
 * cancel button withdraws it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class])
class SignUpConfirmationTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @get:Rule
    val api = ApiStandInRule()

    /**
     * A sign-up as the sign-up form sends it with its password set through the mailed link;
     * returns the path of the mailed confirmation link.
     */
    private fun pendingSignUp(email: String, password: String): String {
        val accountType = app.getString(R.string.account_type)
        val anonymous = AccountManager.get(app).addAccount(accountType, app.getString(R.string.authentication_anonymous_TOKEN), null, Bundle(), null, null, null).result
            .getString(AccountManager.KEY_AUTHTOKEN)
        fun call(method: String, path: String, json: String) = OkHttpClient().newCall(
            Request.Builder().url(app.getString(R.string.base_url) + "/api/v2/" + path)
                .header("Authorization", "Bearer $anonymous")
                .method(method, json.toRequestBody("application/json".toMediaType()))
                .build()
        ).execute().use { assertTrue(it.isSuccessful) }
        call("POST", "accounts", """{"community_id":"110000000000000100","company_id":"110000000000000103",
            "email":"$email","first_name":"Piet","last_name":"Bakker","profile_visibility":"community"}""")
        val links = ApiStandIn.store.mails.filter { it.startsWith("To: $email\n") }.map { it.substringAfter(": /") }
        val reset = Uri.parse("https://localhost/" + links.single { it.startsWith("password") })
        call("PUT", "accounts/password", """{"token":"${reset.getQueryParameter("tok")}",
            "account_id":"${reset.getQueryParameter("AID")}","new_password":"$password"}""")
        return "/" + links.single { it.startsWith("confirm") }
    }

    /** The confirmation screen waits for the e-mail address; the mailed link, opened in the app, confirms it. */
    @Test
    fun theMailedLinkConfirmsTheSignUp() {
        val link = pendingSignUp("piet@bakker.example", "brood1234")
        signIn("piet@bakker.example", "brood1234")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val status = { activity.findViewById<TextView>(R.id.confirmation_text_view_1)?.text?.toString() }
        assertTrue(idleUntil { status() == app.getString(R.string.not_confirmed) })

        // the link reaches the running app (singleTask) as a new intent
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost$link")))
        assertTrue(idleUntil { status() == app.getString(R.string.confirmed) })
        assertEquals(R.id.confirmationFragment, activity.navController.currentDestination?.id)
        val request = ApiStandIn.store.collection("companies/110000000000000100/signup/requests")
            .single { it.getAsJsonObject("account")["email"].asString == "piet@bakker.example" }
        assertEquals("awaiting_request_accept", request["status"].asString)
    }

    /** On a cold start: the mailed link opened while the app is not running confirms the sign-up as well. */
    @Test
    fun theMailedLinkConfirmsTheSignUpOnAColdStart() {
        val link = pendingSignUp("piet@bakker.example", "brood1234")
        signIn("piet@bakker.example", "brood1234")
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost$link")))
            .setup().get()

        assertTrue(idleUntil { activity.findViewById<TextView>(R.id.confirmation_text_view_1)?.text == app.getString(R.string.confirmed) })
        val request = ApiStandIn.store.collection("companies/110000000000000100/signup/requests")
            .single { it.getAsJsonObject("account")["email"].asString == "piet@bakker.example" }
        assertEquals("awaiting_request_accept", request["status"].asString)
    }

    /** Cancelling on the confirmation screen deletes the request and signs out to the login. */
    @Test
    fun cancelThePendingSignUp() {
        // Lisa Smit: her request waits for the park's acceptance
        signIn("lisa@smit.example", "nieuw1234")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(idleUntil { activity.findViewById<TextView>(R.id.confirmation_text_view_1)?.text == app.getString(R.string.confirmed) })

        activity.layOutWindow()
        activity.findViewById<TextView>(R.id.cancel_request_button).tap()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        assertTrue(idleUntil { shadowOf(app).peekNextStartedActivity() != null })
        assertNull(ApiStandIn.store.item("960000000000000001"))
        assertEquals(0, AccountManager.get(app).getAccountsByType(app.getString(R.string.account_type)).size)
        val login = shadowOf(app).nextStartedActivity
        assertEquals("com.ixretec.ixretec.ui.login.NewLoginActivity", app.packageManager.resolveActivity(login, 0)?.activityInfo?.name)
    }
}
