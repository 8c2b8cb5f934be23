package account

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.oauth.OauthRepository
import auth.AuthManager
import com.chainelsbv.ixretec.geldersepoort.R
import java.io.IOException

/**
 * The account authenticator of the app's account type.
 *
 * Two kinds of token are kept on an account: the user token (token type
 * R.string.authentication_TOKEN), which only the login screen can get, and every other token type,
 * which is an anonymous client-credentials token the authenticator fetches itself through
 * [oauthRepository]. An account that holds only anonymous tokens is named after the app
 * (R.string.app_name).
 *
 * @param action the intent action of the login screen.
 * @param anonymousAction the intent action of the anonymous login flow; anonymous tokens need no
 * screen here, so it is not used.
 */
class AccountAuthenticator(
    private val context: Context,
    private val oauthRepository: OauthRepository,
    private val action: String,
    anonymousAction: String
) : AbstractAccountAuthenticator(context) {

    private val accountManager = AccountManager.get(context)

    private fun isUserTokenType(tokenType: String?): Boolean =
        tokenType == null || tokenType == context.getString(R.string.authentication_TOKEN)

    /**
     * For the user token the login screen is returned; for an anonymous token the app-named
     * account is created (if it is not there yet), made the active account and given a
     * client-credentials token.
     */
    override fun addAccount(
        response: AccountAuthenticatorResponse?,
        accountType: String,
        authTokenType: String?,
        requiredFeatures: Array<out String>?,
        options: Bundle?
    ): Bundle {
        if (isUserTokenType(authTokenType)) {
            return Bundle().apply { putParcelable(AccountManager.KEY_INTENT, loginIntent(response, accountType, authTokenType)) }
        }
        val account = accountManager.getAccountsByType(accountType)
            .firstOrNull { it.name == context.getString(R.string.app_name) }
            ?: Account(context.getString(R.string.app_name), accountType).also {
                accountManager.addAccountExplicitly(it, null, null)
            }
        val token = fetchAnonymousToken(account, authTokenType!!)
            ?: return errorBundle("client credentials token refused")
        AuthManager.setActiveAccount(context, accountType, account.name)
        return Bundle().apply {
            putString(AccountManager.KEY_ACCOUNT_NAME, account.name)
            putString(AccountManager.KEY_ACCOUNT_TYPE, accountType)
            putString(AccountManager.KEY_AUTHTOKEN, token)
        }
    }

    /**
     * Called when the AccountManager has no token of this type cached for the account.
     */
    override fun getAuthToken(
        response: AccountAuthenticatorResponse?,
        account: Account,
        authTokenType: String,
        options: Bundle?
    ): Bundle {
        accountManager.peekAuthToken(account, authTokenType)?.let { token ->
            return Bundle().apply {
                putString(AccountManager.KEY_ACCOUNT_NAME, account.name)
                putString(AccountManager.KEY_ACCOUNT_TYPE, account.type)
                putString(AccountManager.KEY_AUTHTOKEN, token)
            }
        }
        if (isUserTokenType(authTokenType)) {
            // the user has to log in (again)
            return Bundle().apply { putParcelable(AccountManager.KEY_INTENT, loginIntent(response, account.type, authTokenType)) }
        }
        val token = fetchAnonymousToken(account, authTokenType)
            ?: return errorBundle("client credentials token refused")
        return Bundle().apply {
            putString(AccountManager.KEY_ACCOUNT_NAME, account.name)
            putString(AccountManager.KEY_ACCOUNT_TYPE, account.type)
            putString(AccountManager.KEY_AUTHTOKEN, token)
        }
    }

    /**
     * Runs the client-credentials grant synchronously (the AccountManager calls the authenticator
     * off the main thread) and stores the token under tokenType. Null when it was refused or the
     * server could not be reached.
     */
    private fun fetchAnonymousToken(account: Account, tokenType: String): String? {
        return try {
            val response = oauthRepository.clientCredentialsToken().execute()
            val token = response.body()?.takeIf { response.isSuccessful } ?: return null
            accountManager.setAuthToken(account, tokenType, token.accessToken)
            token.refreshToken?.let { accountManager.setAuthToken(account, String.format("%s_refresh", tokenType), it) }
            token.accessToken
        } catch (e: IOException) {
            null
        }
    }

    private fun loginIntent(response: AccountAuthenticatorResponse?, accountType: String, tokenType: String?): Intent =
        Intent(action).apply {
            setPackage(context.packageName)
            putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
            putExtra(AccountManager.KEY_ACCOUNT_TYPE, accountType)
            putExtra("account_token_type", tokenType)
        }

    private fun errorBundle(message: String): Bundle = Bundle().apply {
        putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_NETWORK_ERROR)
        putString(AccountManager.KEY_ERROR_MESSAGE, message)
    }

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle? = null

    override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle? = null

    override fun getAuthTokenLabel(authTokenType: String?): String? = null

    override fun updateCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle? = null

    override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<out String>?): Bundle =
        Bundle().apply { putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false) }
}
