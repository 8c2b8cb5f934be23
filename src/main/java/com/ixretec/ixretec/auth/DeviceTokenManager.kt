/*
 * Registers and unregisters this device's Firebase messaging token with the account API, sending
 * the token, a fixed package string and the manufacturer and model. A token comes either from
 * Firebase or from the caller through registerToken. Both register paths share the registering
 * flag. The flag is set before any work starts and cleared on each completion or failure path.
 */
package com.ixretec.ixretec.auth

import javax.inject.Inject
import android.os.Build

import com.ixretec.ixretec.api.model.Device
import com.ixretec.ixretec.api.services.AccountApi
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class DeviceTokenManager @Inject constructor(private val accountApi: AccountApi) {
    /**
     * This flag is set while a registration is under way, so later calls return at once until
     * the registration ends and clears it.
     */
    private var registering = false

    suspend fun registerDeviceToken() {
        // Because the flag is checked and set in separate steps, two coroutines that run at the
        // same time on different threads can both pass this check.
        if (registering) return

        registering = true
        withContext(Dispatchers.IO) {
            try {
                val newToken = FirebaseMessaging.getInstance().getToken().await()
                sendTokenToServer(newToken)
            } catch(ignore: Exception) {
                // On success the flag is cleared in sendTokenToServer, so this catch only clears
                // it when fetching or sending throws.
                registering = false

            }
        }
    }

    private suspend fun sendTokenToServer(token: String) {
        val newDevice = Device(
            token,
            "com.example.communityapp",
            Build.MANUFACTURER + " " + Build.MODEL
        )
        try {
            // A failure to add the device is swallowed, and the flag is still cleared below.
            accountApi.addDevice(newDevice)
        } catch (ignore: Exception) {

        }

        registering = false
    }

    suspend fun unregisterDeviceToken() {
        try {
            val token: Any?
            val task: Task<String> = FirebaseMessaging.getInstance().getToken()
            // Adapts the callback-based Task into a suspension. The listener resumes with the
            // result or throws the task's exception, which the catch below swallows.
            token = suspendCoroutine<String?> { continuation ->
                task.addOnCompleteListener(TokenCompleteListener(continuation))
            }

            val newDevice = Device(
                token as String,
                "com.example.communityapp",
                Build.MANUFACTURER + " " + Build.MODEL
            )
            accountApi.removeDevice(newDevice)
        } catch (ignore: Exception) {

        }
    }

    /**
     * Skips the Firebase fetch and sends the given token, respecting the same in-progress flag.
     */
    suspend fun registerToken(token: String) {
        if (registering) return

        registering = true
        sendTokenToServer(token)
    }
}
