/*
 * Stand-in for Firebase Cloud Messaging's registration service (the FCM token host, which cannot be
 * reached here). firebase-messaging asks an installed FirebaseInstanceIdInternal component for the
 * device's token before it would call that service; this component answers: it issues one token
 * per installation, keeps it in the app's preferences until it is deleted, and tells the listeners
 * (FirebaseMessaging, which passes it to the app's FirebaseMessagingService.onNewToken) of each new
 * token. Registered in the app's manifest (ComponentDiscoveryService).
 */
package com.google.firebase.iid

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.Dependency
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/** Offers [FcmTokenStandIn] to Firebase's component runtime. */
class FcmTokenStandInRegistrar : ComponentRegistrar {
    override fun getComponents(): List<Component<*>> = listOf(
        Component.builder(FirebaseInstanceIdInternal::class.java)
            .add(Dependency.required(Context::class.java))
            .factory { container -> FcmTokenStandIn(container.get(Context::class.java)) }
            .build()
    )
}

/** The installation's id and messaging token, kept in the preferences file [PREFS]. */
class FcmTokenStandIn(context: Context) : FirebaseInstanceIdInternal {
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val listeners = CopyOnWriteArrayList<FirebaseInstanceIdInternal.NewTokenListener>()

    override fun getId(): String = prefs.getString(KEY_ID, null)
        ?: UUID.randomUUID().toString().replace("-", "").take(22).also { prefs.edit().putString(KEY_ID, it).apply() }

    override fun getToken(): String? = prefs.getString(KEY_TOKEN, null)

    /** The stored token, or a new one (announced to the listeners) when there is none yet. */
    override fun getTokenTask(): Task<String> {
        val stored = getToken()
        if (stored != null) return Tasks.forResult(stored)
        val token = "${getId()}:${UUID.randomUUID()}"
        prefs.edit().putString(KEY_TOKEN, token).apply()
        listeners.forEach { it.onNewToken(token) }
        return Tasks.forResult(token)
    }

    override fun deleteToken(senderId: String, scope: String) {
        prefs.edit().remove(KEY_TOKEN).apply()
    }

    override fun addNewTokenListener(listener: FirebaseInstanceIdInternal.NewTokenListener) {
        listeners.add(listener)
    }

    companion object {
        const val PREFS = "fcm_token_stand_in"
        private const val KEY_ID = "id"
        private const val KEY_TOKEN = "token"
    }
}
