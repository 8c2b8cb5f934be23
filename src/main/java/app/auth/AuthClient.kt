package app.auth

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import annotations.ApiEndpoint
import annotations.DataRetrofit
import auth.ApiScopes
import auth.AuthManager
import authenticator.AccountType
import authenticator.AccountTypeProvider
import authenticator.RequestAuthenticator
import authenticator.TokenPair
import authenticator.TokenStore
import com.andretietz.retroauth.AuthenticationCanceledException
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation
import java.lang.reflect.Method

/**
 * Authenticates the requests of Retrofit methods that carry [ApiScopes], [ApiEndpoint] or
 * [DataRetrofit]: it finds the account and token type the annotation names, puts the account's
 * tokens on the request and lets the [RequestAuthenticator] handle a refused token. Requests of
 * methods without such an annotation pass unchanged. The tokens live in the AccountManager: the
 * access token under the token type, the refresh token under "<token type>_refresh".
 */
class AuthClient(
    private val application: Application,
    private val authenticator: RequestAuthenticator<Account, AccountType, TokenPair>,
    private val strings: AccountTypeProvider<AccountType>
) : Interceptor, TokenStore<Account, AccountType, TokenPair> {

    private val accountManager = AccountManager.get(application)
    private val authManager = AuthManager(application)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val method = request.tag(Invocation::class.java)?.method() ?: return chain.proceed(request)
        val ids = annotationValues(method) ?: return chain.proceed(request)
        // No ids select the default account and token type (see AccountStringsProvider).
        val type = strings.createAccountStrings(if (ids.isEmpty()) intArrayOf(0) else ids)
        val account = findOrAddAccount(type)
        var tokens = getTokens(account, type)
        var count = 0
        while (true) {
            val response = chain.proceed(authenticator.addAuthHeader(request, tokens))
            count++
            if (count > MAX_RETRIES || !authenticator.handleUnauthorized(count, response, this, account, type, tokens)) {
                return response
            }
            response.close()
            tokens = getTokens(account, type)
        }
    }

    /**
     * The active account of the type; when there is none, the authenticator is asked to add one,
     * which it does without a screen for anonymous token types only.
     */
    private fun findOrAddAccount(type: AccountType): Account {
        authManager.getAccount(type.accountType)?.let { return it }
        try {
            val result = accountManager.addAccount(type.accountType, type.tokenType, null, null, null, null, null).result
            val name = result.getString(AccountManager.KEY_ACCOUNT_NAME)
            if (name != null) {
                AuthManager.setActiveAccount(application, type.accountType, name)
                return Account(name, type.accountType)
            }
        } catch (e: Exception) {
            throw AuthenticationCanceledException("no account of type ${type.accountType}", e)
        }
        throw AuthenticationCanceledException("not logged in (${type.accountType})")
    }

    override fun getTokens(owner: Account, type: AccountType): TokenPair {
        val accessToken = try {
            accountManager.blockingGetAuthToken(owner, type.tokenType, false)
        } catch (e: Exception) {
            throw AuthenticationCanceledException("no ${type.tokenType} token", e)
        } ?: throw AuthenticationCanceledException("no ${type.tokenType} token")
        return TokenPair(accessToken, accountManager.peekAuthToken(owner, refreshTokenType(type)))
    }

    override fun storeTokens(owner: Account, type: AccountType, tokens: TokenPair) {
        accountManager.setAuthToken(owner, type.tokenType, tokens.accessToken)
        tokens.refreshToken?.let { accountManager.setAuthToken(owner, refreshTokenType(type), it) }
    }

    override fun invalidateTokens(owner: Account, type: AccountType, tokens: TokenPair) {
        accountManager.invalidateAuthToken(owner.type, tokens.accessToken)
        tokens.refreshToken?.let { accountManager.invalidateAuthToken(owner.type, it) }
    }

    private fun refreshTokenType(type: AccountType) = String.format("%s_refresh", type.tokenType)

    private fun annotationValues(method: Method): IntArray? =
        method.getAnnotation(ApiScopes::class.java)?.value
            ?: method.getAnnotation(ApiEndpoint::class.java)?.value
            ?: method.getAnnotation(DataRetrofit::class.java)?.value

    private companion object {
        /** A request is sent at most this many times more after a refused token. */
        const val MAX_RETRIES = 1
    }
}
