/*
 * Provides one call that constructs the interceptor which authenticates API requests.
 */
package app.auth

import android.app.Application
import android.accounts.Account
import authenticator.AccountType
import authenticator.AccountTypeProvider
import authenticator.RequestAuthenticator
import authenticator.TokenPair

/**
 * Builds the [AuthClient] that authenticates the API's requests.
 */
object AuthClientFactory {

    /**
     * Builds a new AuthClient on every call, passing all three arguments through unchanged.
     */
    fun createAuthClient(
        app: Application,
        refreshAuthenticator: RequestAuthenticator<Account, AccountType, TokenPair>,
        strings: AccountTypeProvider<AccountType>
    ): AuthClient = AuthClient(app, refreshAuthenticator, strings)
}
