package com.ixretec.ixretec.auth

import android.Manifest
import android.accounts.AccountManager
import android.accounts.IAccountAuthenticator
import android.accounts.IAccountAuthenticatorResponse
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * What Android's account service does on AccountManager.addAccount, which Robolectric's
 * AccountManager does not: it binds the app's authenticator service (IxretecAuthenticatorService,
 * as the manifest declares it) and asks its authenticator for an account of the type.
 */
object SystemAccounts {

    fun addAccount(app: Application, accountType: String, tokenType: String): Bundle {
        shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER)
        val service = Robolectric.setupService(IxretecAuthenticatorService::class.java)
        val authenticator = IAccountAuthenticator.Stub.asInterface(
            service.onBind(Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT))
        )
        var result: Bundle? = null
        authenticator.addAccount(object : IAccountAuthenticatorResponse.Stub() {
            override fun onResult(value: Bundle) {
                result = value
            }

            override fun onRequestContinued() {
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
                throw AssertionError("authenticator error $errorCode: $errorMessage")
            }
        }, accountType, tokenType, null, Bundle())
        return result!!
    }
}

/**
 * Runs the main looper until [done] holds, while OkHttp's calls finish on their own threads.
 */
fun idleUntil(done: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}
