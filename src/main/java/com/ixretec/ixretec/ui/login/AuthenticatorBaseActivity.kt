package com.ixretec.ixretec.ui.login

import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import auth.AuthManager
import com.ixretec.ixretec.ui.login.sign_up.BaseAuthFragment

/**
 * The base class for the authenticator fragments.
 *
 * The hosting activity has to be started with the [AccountManager.KEY_ACCOUNT_TYPE] extra
 * and may carry the "account_token_type" extra in its [Intent].
 */
abstract class AuthenticatorBaseActivity : BaseAuthFragment() {
    companion object AuthenticatorCompanion {

        /**
         * Creates the [Intent] that starts the login for the given account and token type.
         *
         * @param accountType the `accountType` of the requested Account.
         * @param tokenType   the `tokenType` which is used for the Authentication-Process.
         * @return the Intent which starts the login.
         */
        fun createIntent(action: String, accountType: String, tokenType: String?): Intent {
            // "accountType" is the value of AccountManager.KEY_ACCOUNT_TYPE, which onCreate
            // requires.
            val intent = Intent(action)
            intent.putExtra("accountType", accountType)
            intent.putExtra("account_token_type", tokenType)
            return intent
        }

    }
    private var accountType: String? = null
    private var accountTokenType: String? = null;

    private var authenticatorResponse: AccountAuthenticatorResponse? = null;
    private var resultBundle: Bundle? = null;
    private lateinit var accountManager :AccountManager

    private fun finishActivity() {
        setAccountAuthenticatorResult()
        requireActivity().finish()
    }
    /**
     * Finalizes the authentication process.
     * The default implementation puts the account name into the result, sets the active account and,
     * if [finishAfter] is set, delivers the result and finishes the activity.
     *
     * @param account the authenticated account
     * @see .setAccountAuthenticatorResult
     */

    protected open fun finalizeAuthentication(account: Account, finishAfter: Boolean = true) {
        // resultBundle is created in onCreate, so this must not be called before onCreate.
        resultBundle!!.putString(AccountManager.KEY_ACCOUNT_NAME, account.name)
        // set the active account:
        val sharedPreferences =
            requireActivity().getSharedPreferences(accountType, Context.MODE_PRIVATE)
        sharedPreferences.edit()
            .putString("com.andretietz.retroauth.ACTIVE_ACCOUNT", account.name)
            .apply()

        if (finishAfter) {
            finishActivity()
        }
    }

    protected fun getAccountType(): String? {
        return accountType;
    }

    /**
     * Sends the result bundle to the [AccountAuthenticatorResponse] from the launching Intent,
     * or reports a cancellation if there is no result bundle.
     * Without such a response, the result is set on the activity instead.
     */
    fun setAccountAuthenticatorResult() {
        // The response is cleared after it is answered, so it gets one answer only. Later calls
        // set the activity result instead.
        if (authenticatorResponse != null) {
            if (resultBundle != null) {
                authenticatorResponse!!.onResult(resultBundle)
            } else {
                authenticatorResponse!!.onError(AccountManager.ERROR_CODE_CANCELED, "canceled")
            }
            authenticatorResponse = null
        } else {
            // RESULT_OK is set only once an account name is in the bundle, that is, after
            // finalizeAuthentication. Otherwise the result is canceled.
            if (resultBundle != null && resultBundle!!.containsKey(AccountManager.KEY_ACCOUNT_NAME)) {
                val intent = Intent()
                intent.putExtras(resultBundle!!)
                requireActivity().setResult(Activity.RESULT_OK, intent)
            } else {
                requireActivity().setResult(Activity.RESULT_CANCELED)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = requireActivity().intent
        authenticatorResponse =
            intent.getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE)
        // Tells AccountManager that the request is still in progress while the login UI is shown.
        authenticatorResponse?.onRequestContinued()
        // Throws if the launching Intent has no account type.
        accountType = intent.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE)
            ?: throw IllegalStateException(
                java.lang.String.format(
                    "This Activity cannot be started without " + "the \"%s\" extra in the intent! Use the \"addAccount\"-Method " + "of the \"%s\" for opening the Login manually.",
                    AccountManager.KEY_ACCOUNT_TYPE, AuthManager::class.java.simpleName
                )
            )

        accountTokenType = intent.getStringExtra("account_token_type")
        accountManager = AccountManager.get(activity)

        // The bundle starts with the account type only. The account name is added in
        // finalizeAuthentication.
        resultBundle = Bundle()
        resultBundle!!.putString(AccountManager.KEY_ACCOUNT_TYPE, accountType)
    }
}
