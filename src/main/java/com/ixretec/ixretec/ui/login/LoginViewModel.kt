/*
 * Signs a user in with email and password through the OAuth repository, stores the returned tokens
 * on an Android account, and reports progress as a StateFlow of LoginState. login runs in
 * viewModelScope and emits Loading first. On success it removes any account of the requested type
 * named after the app, then finds or creates the account for the email, stores the access and
 * refresh tokens, and emits LoggedIn. Failures become InvalidCredentials, RateLimit, UnknownError
 * or NetworkError. loginWithCredential sends a saved credential down the same path, and password
 * resets go to the account repository without touching the state.
 */
package com.ixretec.ixretec.ui.login

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.oauth.OauthRepository
import app.repository.AccountRepository
import com.ixretec.ixretec.api.model.HttpError
import com.ixretec.ixretec.api.model.PasswordForgetRequest
import com.ixretec.ixretec.mvp.Resource
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.android.gms.auth.api.identity.SignInCredential as Credential
import com.google.android.gms.auth.api.identity.SignInPassword as LoginCredential
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val oauth: OauthRepository,
    context: Application
) : AndroidViewModel(context) {
    var busy = false

    /**
     * Comes from the application context; every account lookup, removal and token write in this
     * class goes through it.
     */
    private val accountManager: AccountManager = AccountManager.get(context)
    /**
     * Starts at InitialState and is written only here; observers read it through the read-only
     * state view below.
     */
    private val mutableState = MutableStateFlow<LoginState>(LoginState.InitialState)
    val state: StateFlow<LoginState> = mutableState

    /**
     * Carried in LoggedIn so observers know how the login started; loginWithCredential always uses
     * AUTOLOGIN, and callers of login pass the other values.
     */
    enum class LoginMethod(val value: String) {
        PASSWORD("password"),
        AUTOLOGIN("autologin"),
        SIGNUP("signup")
    }

    /**
     * showProgressBar is true only for Loading and LoggedIn, so the progress indicator stays on
     * after a successful login as well.
     */
    sealed class LoginState constructor(val showProgressBar: Boolean) {
        object InitialState : LoginState(false)
        object IdleState : LoginState(false)
        object Loading : LoginState(true)
        object NetworkError : LoginState(false)
        object UnknownError : LoginState(false)
        object InvalidCredentials : LoginState(false)
        data class LoggedIn(
            val account: Account,
            val requestedAccountType: String,
            val credential: LoginCredential,
            val loginMethod: LoginMethod
        ) : LoginState(true)
        /**
         * seconds is the wait taken from the Retry-After header, or 0 when that header is missing
         * or unreadable.
         */
        data class RateLimit(val seconds: Long) : LoginState(false)
    }

    /**
     * The four-argument removeAccount only exists from API 22 (LOLLIPOP_MR1), so older devices use
     * the three-argument form. Both calls pass no callback, so the removal is not awaited.
     */
    private fun removeAccount(account: Account) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            accountManager.removeAccount(account, null, null)
        } else {
            accountManager.removeAccount(account, null, null, null)
        }
    }

    /**
     * The refresh token, when present, is stored under the token type with "_refresh" appended;
     * for token type "X" that key is "X_refresh". A null refresh token stores only the access
     * token.
     */
    private fun storeAuthTokens(
        account: Account, tokenType: String, accessToken: String, refTokenBearer: String?
    ) {
        accountManager.setAuthToken(account, tokenType, accessToken)
        refTokenBearer?.let {
            accountManager.setAuthToken(
                account,
                java.lang.String.format("%s_refresh", tokenType),
                it
            )
        }
    }

    /**
     * Returns the first account of that type whose name matches exactly. Otherwise it creates one
     * and adds it with no password and no user data.
     */
    private fun findOrCreateAccount(accountName: String, requestedAccountType: String): Account {
        accountManager.getAccountsByType(requestedAccountType).forEach {
            if (it.name == accountName) {
                return it
            }
        }

        return Account(accountName, requestedAccountType).also {
            accountManager.addAccountExplicitly(it, null, null)
        }
    }

    fun login(emailInput: String, passwordInput: String, requestedAccountType: String, method: LoginMethod) {
        viewModelScope.launch {
            mutableState.value = LoginState.Loading
            try {

                val context = getApplication<Application>()
                // The same string resource is the token type sent in the request and the key the
                // tokens are stored under below.
                val response = oauth.passwordLogin(emailInput, passwordInput,
                    context.getString(R.string.authentication_TOKEN))


                if (response.isSuccessful) {
                    // A successful response is assumed to have a body; a null body would throw
                    // here.
                    val body = response.body()!!

                    val accessToken = body.accessToken
                    val refreshToken = body.refreshToken

                    // remove our account
                    accountManager.getAccountsByType(requestedAccountType)
                        .find { account ->
                            account.name == context.getString(R.string.app_name)
                        }?.also { deletedAccount ->
                            removeAccount(deletedAccount)
                        }

                    // By this point any existing account of this type named after the app has been
                    // removed. The entered email then becomes the account name.
                    val account = findOrCreateAccount(emailInput, requestedAccountType)

                    storeAuthTokens(
                        account,
                        context.getString(R.string.authentication_TOKEN),
                        accessToken,
                        refreshToken
                    )

                    // The entered email and password travel with the state as a SignInPassword,
                    // together with the account and login method.
                    mutableState.value = LoginState.LoggedIn(
                        account,
                        requestedAccountType,
                        LoginCredential(emailInput, passwordInput),
                        method
                    )
                } else {
                    if (response.errorBody() != null) {
                        try {
                            val gson = Gson()
                            gson.fromJson(
                                response.errorBody()!!.charStream(),
                                HttpError::class.java
                            )
                        } catch (ex: JsonParseException) {
                            LoginFragment.TAG
                        }
                    }
                    // 400 and 401 mean InvalidCredentials, 429 means RateLimit, and any other
                    // non-success code means UnknownError.
                    when (response.code()) {
                        400, 401 -> {
                            mutableState.value = LoginState.InvalidCredentials
                        }
                        429 -> {
                            val retryAfter = response.headers()["retry-after"] ?: ""
                            val retryDate = response.headers().getDate("retry-after")
                            // A numeric header is used first: "120" gives 120. If it is not a
                            // number, the value is read as an HTTP date, so a date 30 s ahead
                            // gives 30 and a past date gives 0. Otherwise the result is 0.
                            val seconds = retryAfter.trim().toLongOrNull()
                                ?: retryDate?.let { maxOf(0L, (it.time - System.currentTimeMillis()) / 1000) }
                                ?: 0L
                            mutableState.value = LoginState.RateLimit(seconds)
                        }
                        else -> {
                            mutableState.value = LoginState.UnknownError
                        }
                    }
                }
            } catch (ex: IOException) {
                // Only IOException, such as no connection or a timeout, becomes NetworkError;
                // other exceptions are not caught here.
                mutableState.value = LoginState.NetworkError
            }
        }
    }

    /**
     * Only a credential with a password can be used. One without a password, such as one holding
     * only a Google ID token, resets the state to IdleState instead.
     */
    fun loginWithCredential(credential: Credential, requestedAccountType: String) {
        if (credential.password != null) {
            login(
                credential.id,
                credential.password!!,
                requestedAccountType,
                LoginMethod.AUTOLOGIN
            )
        } else {
            mutableState.value = LoginState.IdleState
        }
    }

    /**
     * Sets IdleState whatever the current state is.
     */
    fun clearState(enabledSmartLock: Boolean) {
        mutableState.value = LoginState.IdleState
    }

    /**
     * The reset result comes back as its own LiveData and never changes the login state flow.
     */
    fun requestPasswordReset(email: String): LiveData<Resource<Void>> {
        return accountRepository.forgotPassword(PasswordForgetRequest(email))
    }
}
