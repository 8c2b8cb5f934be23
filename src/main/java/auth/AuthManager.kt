package auth

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * The app's accounts in the Android AccountManager and which of them is active.
 *
 * The active account of a type is kept by name in the shared preferences named after the account
 * type (the login screen writes it when it finishes, see
 * com.ixretec.ixretec.ui.login.AuthenticatorBaseActivity.finalizeAuthentication).
 */
class AuthManager(private val application: Application) {

    private val accountManager: AccountManager = AccountManager.get(application)

    /** The started activity, from which the AccountManager starts the login screen (see [login]). */
    private var activity: WeakReference<Activity>? = null

    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(a: Activity) { activity = WeakReference(a) }
            override fun onActivityStopped(a: Activity) { if (activity?.get() === a) activity = null }
            override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {}
        })
    }

    /**
     * Receives the outcome of [login] and [logout].
     */
    fun interface Callback {
        fun onResult(result: Boolean)
    }

    /**
     * The name of the active account of this type, or null when none was set.
     */
    fun getAccountName(accountType: String): String? =
        application.getSharedPreferences(accountType, Context.MODE_PRIVATE).getString(ACTIVE_ACCOUNT, null)

    /**
     * The active account of this type, or null when none is set or it no longer exists.
     */
    fun getAccount(accountType: String): Account? {
        val name = getAccountName(accountType) ?: return null
        return accountManager.getAccountsByType(accountType).firstOrNull { it.name == name }
    }

    /**
     * Removes the account of this type with this name, if there is one, and clears it as the
     * active account.
     */
    fun removeAccount(accountType: String, accountName: String) {
        val account = accountManager.getAccountsByType(accountType).firstOrNull { it.name == accountName } ?: return
        if (getAccountName(accountType) == accountName) {
            setActiveAccount(application, accountType, null)
        }
        accountManager.removeAccount(account, null, null, null)
    }

    /**
     * Adds an account of this type through the app's authenticator. When the authenticator
     * needs the login screen, the AccountManager starts it from the started activity and
     * callback gets true once the screen has added the account (false when it was left without).
     * Without a started activity the screen is started here and callback gets false: the login
     * is not done yet, and the active account is there once the screen finishes.
     */
    fun login(accountType: String, tokenType: String, callback: Callback) {
        accountManager.addAccount(accountType, tokenType, null, null, activity?.get(), { future ->
            val added = try {
                val result: Bundle = future.result
                @Suppress("DEPRECATION")
                val intent: Intent? = result.getParcelable(AccountManager.KEY_INTENT)
                if (intent != null) {
                    application.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    false
                } else {
                    result.containsKey(AccountManager.KEY_ACCOUNT_NAME)
                }
            } catch (e: Exception) {
                false
            }
            callback.onResult(added)
        }, null)
    }

    /**
     * Removes the active account of this type with its tokens. callback gets true when that
     * failed, false when the account is gone (or there was none).
     */
    fun logout(accountType: String, callback: Callback) {
        val account = getAccount(accountType)
        setActiveAccount(application, accountType, null)
        if (account == null) {
            callback.onResult(false)
            return
        }
        accountManager.removeAccount(account, null, { future ->
            val removed = try {
                future.result.getBoolean(AccountManager.KEY_BOOLEAN_RESULT)
            } catch (e: Exception) {
                false
            }
            callback.onResult(!removed)
        }, null)
    }

    companion object {
        /** Preference key of the active account's name (the key retroauth used). */
        const val ACTIVE_ACCOUNT = "com.andretietz.retroauth.ACTIVE_ACCOUNT"

        /**
         * Makes the named account the active one of its type; null clears it.
         */
        fun setActiveAccount(context: Context, accountType: String, accountName: String?) {
            context.getSharedPreferences(accountType, Context.MODE_PRIVATE).edit()
                .putString(ACTIVE_ACCOUNT, accountName)
                .apply()
        }
    }
}
