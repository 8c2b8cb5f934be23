/*
 * Supplies the Stream chat client with a user token fetched through the app's ChatApi.
 */
package com.ixretec.ixretec.ui.chat

import javax.inject.Inject
import com.ixretec.ixretec.api.services.ChatApi
import kotlinx.coroutines.runBlocking

internal class TokenProvider @Inject constructor(
    private val chatApi: ChatApi
) : io.getstream.chat.android.client.token.TokenProvider {
    /**
     * runBlocking blocks the caller until getToken returns. A null response body throws
     * NullPointerException.
     */
    override fun loadToken(): String =
        runBlocking {
            chatApi.getToken().body()!!.token
        }
}
