/*
 * Connects the chat client as the given account, but only when chat is enabled and the client is
 * not already that user. It then waits for the result and sends any failure's cause to
 * Crashlytics.
 */
package com.ixretec.ixretec.ui.main

import com.ixretec.ixretec.api.model.Account
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.getstream.chat.android.client.models.User

class ConnectChatCoroutine(
    private val account: Account,
    private val model: AccountViewModel
) {
    suspend fun invoke() {
        if (!account.hasChatEnabled) {
            return
        }
        // Already connected as this account
        val clientUserId = model.chatClient.getCurrentUser()?.id
        // With no connected user clientUserId is null, so a non-null account id goes on to
        // connect.
        if (clientUserId == account.id) {
            return
        }
        val deferredResult = model.chatClient.connectUser(
            User(account.id),
            model.tokenProvider
        )
        val result = deferredResult.await()
        if (result.isError) {
            val error = result.error()
            error.message
            val cause: Throwable? = error.cause
            if (cause != null) {
                FirebaseCrashlytics.getInstance().recordException(cause)
            }
        }
    }
}
