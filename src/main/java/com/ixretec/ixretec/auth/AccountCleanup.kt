/*
 * Removes a leftover system account of the app's account type when the auth manager has no account
 * of that type. Only a leftover account whose name matches the app name is removed.
 */
package com.ixretec.ixretec.auth

import android.accounts.AccountManager
import android.content.Context

import com.chainelsbv.ixretec.geldersepoort.R

import auth.AuthManager

class AccountCleanup {

    companion object {

        fun removeStaleAccount(authManager: AuthManager, context: Context) {
            if (authManager.getAccount(context.getString(R.string.account_type)) == null) {
                // remove a leftover system account of this type that carries the app's name
                val recoveredAccount = AccountManager
                    .get(context.applicationContext)
                    .getAccountsByType(context.getString(R.string.account_type))
                    .getOrNull(0)
                // Only the first account of the type is checked. A missing account or a name that
                // differs leaves everything as it is.
                if (recoveredAccount != null &&
                    recoveredAccount.name == context.getString(R.string.app_name)
                ) {
                    authManager.removeAccount(recoveredAccount.type, recoveredAccount.name)
                }
            }
        }
    }
}
