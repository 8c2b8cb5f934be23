/*
 * Adds a bearer access token to each outgoing OkHttp request. It reads the stored AppAuth state
 * from the preferences DataStore and asks AppAuth for a fresh token. It then blocks the calling
 * thread until the token callback has run, and only after that forwards the request.
 */
package com.ixretec.ixretec.elsanix.api

import androidx.datastore.core.DataStore
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationService
import okhttp3.Interceptor
import okhttp3.Response
import preferences.AlarmPreferences
import javax.inject.Inject

class RetrofitAuthInterceptor @Inject constructor(
    private val dataStore: DataStore<AlarmPreferences>,
    private val authService: AuthorizationService
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        runBlocking {
            // Only the first value from the DataStore is read, so each request uses the auth state
            // stored at that moment.
            val authState = dataStore.data.first().authState
            // Block until the token callback has added the header
            suspendCoroutine<Unit> { continuation ->
                if (authState == null) {
                    // With no stored auth state, the request goes out unchanged, without an
                    // Authorization header.
                    continuation.resume(Unit)
                } else {
                    authState.performActionWithFreshTokens(authService, AuthState.AuthStateAction { accessToken, _, _ ->
                        if (accessToken != null) {
                            builder.addHeader("Authorization", "Bearer $accessToken")
                        }
                        // The coroutine resumes whether or not a token arrived, so a failed
                        // refresh still lets the request proceed without a header.
                        continuation.resume(Unit)
                    })
                }
            }
        }

        return chain.proceed(builder.build())
    }
}
