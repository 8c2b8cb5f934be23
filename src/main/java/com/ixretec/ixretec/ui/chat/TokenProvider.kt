package com.ixretec.ixretec.ui.chat

import com.ixretec.ixretec.api.services.ChatApi
import kotlinx.coroutines.runBlocking

internal class TokenProvider(
    private val chatApi: ChatApi
) : io.getstream.chat.android.client.token.TokenProvider {
    /**
     * Blocks the calling thread until the token request returns; a null response body throws
     * NullPointerException.
     */
    override fun loadToken(): String =
        runBlocking {
            chatApi.getToken().body()!!.token
        }
}
