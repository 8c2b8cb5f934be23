/*
 * Turns string resource ids into an AccountType that holds an account type and a token type,
 * resolved through the Context handed to of.
 */
package com.ixretec.ixretec.auth;

import android.content.Context;

import com.chainelsbv.ixretec.geldersepoort.R;

import authenticator.AccountType;
import authenticator.AccountTypeProvider;

public class AccountStringsProvider implements AccountTypeProvider<AccountType> {

    private final Context context;

    private AccountStringsProvider(Context context) {
        this.context = context;
    }

    public static AccountStringsProvider of(Context context) {
        return new AccountStringsProvider(context);
    }

    @Override
    public AccountType createAccountStrings(int[] strId) {
        String accountType;
        String messageType;
        // Zero at index 0 picks the default resources and leaves index 1 unread; any other value
        // reads both indexes, so a one-element array then fails.
        if(strId[0] == 0) {
            accountType = context.getString(R.string.account_type);
            messageType = context.getString(R.string.authentication_TOKEN);
        } else {
            accountType = context.getString(strId[0]);
            messageType = context.getString(strId[1]);
        }

        return new AccountType(accountType, messageType);
    }
}
