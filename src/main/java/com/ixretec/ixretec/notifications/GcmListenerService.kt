/*
 * Receives Firebase push messages and device token changes. Each incoming message is first offered
 * to the push delegate. If the delegate does not claim it, the data map is checked for an info or
 * chat payload, which is parsed with the injected Gson, turned into a notification by the injected
 * builder and posted. A new token is passed to the device token manager only when a suitable
 * account is signed in.
 */
package com.ixretec.ixretec.notifications

import auth.AuthManager
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.ixretec.ixretec.api.model.ChatMessageDTO
import com.ixretec.ixretec.api.model.Notification
import com.ixretec.ixretec.auth.DeviceTokenManager
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import io.getstream.android.push.firebase.FirebaseMessagingDelegate
import java.util.LinkedList
import java.util.Queue
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

@AndroidEntryPoint(FirebaseMessagingService::class)
class GcmListenerService : Hilt_GcmListenerService() {

    companion object {
        private val TAG = GcmListenerService::class.java.simpleName
    }

    private val pendingBundles: Queue<Bundle> = LinkedList()
    private val count = 2

    @Inject
    lateinit var notificationBuilder: NotificationBuilder

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var tokenManager: DeviceTokenManager

    /**
     * Copies every entry as a string extra, keeping null values, so the builder gets the raw push
     * data alongside the parsed payload.
     */
    private fun Map<String, String?>.toBundle() : Bundle {
        return Bundle().apply {
            for((key, value) in this@toBundle) {
                putString(key, value)
            }
        }
    }

    override fun onMessageReceived(msg: RemoteMessage) {
        val data = msg.data
        try {
            // Messages claimed by the helper library are not shown here
            if ( FirebaseMessagingDelegate.handleRemoteMessage(msg) ) return
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // An info_message payload takes priority. If both keys are present, only the info
            // notification is posted and chat_message is ignored. With neither key, nothing is
            // shown.
            val infoData = data["info_message"]
            val alarmData = data["chat_message"]
            // runBlocking holds the messaging callback until the notification has been built and
            // posted.
            runBlocking {
                if (infoData == null) {
                    if(alarmData != null) {
                        val chatMsg = gson.fromJson(alarmData, ChatMessageDTO::class.java)
                        val bundle = data.toBundle()
                        // A null result from the builder skips posting without ending the service.
                        val (notificationId, notification) = notificationBuilder.createNotification(bundle, chatMsg) ?: return@runBlocking
                        manager.notify(notificationId, notification)
                    }
                } else {
                    val infoNotification = gson.fromJson(infoData, Notification::class.java)
                    val bundle = data.toBundle()
                    val (notificationId, notification) = notificationBuilder.createNotification(bundle, infoNotification) ?: return@runBlocking
                    manager.notify(notificationId, notification)
                }
            }
        } catch (e: IllegalStateException) {
            // Messages that cannot be handled are dropped
        }
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        // Registration is skipped when no account of the app's account type exists, or when that
        // account's name equals the app name string.
        if (authManager.getAccount(getString(R.string.account_type)) == null || authManager.getAccountName(getString(R.string.account_type)) == getString(R.string.app_name)) return
        runBlocking {
            tokenManager.registerToken(newToken)
        }
    }
}
