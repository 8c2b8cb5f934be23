/*
 * Android account authenticator service: each bind creates a fresh AccountAuthenticator and
 * returns its binder. That authenticator is wired to the injected OauthRepository and to the
 * authentication and anonymous action strings taken from resources.
 */
package com.ixretec.ixretec.auth;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.chainelsbv.ixretec.geldersepoort.R;

import account.AccountAuthenticator;
import authenticator.AuthenticatorService;
import dagger.hilt.android.AndroidEntryPoint;
import app.oauth.OauthRepository;
import javax.inject.Inject;

@AndroidEntryPoint(AuthenticatorService.class)
public class IxretecAuthenticatorService extends Hilt_IxretecAuthenticatorService {
    @Inject OauthRepository apiService;

    @Override
    public String getAuthenticationAction(Context c) {
        return c.getString(R.string.authentication_ACTION);
    }

    public String getAnonymousAction(Context c) {
        return c.getString(R.string.authentication_anonymous_ACTION);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // apiService is filled by the Hilt base during onCreate, which Android runs before onBind,
        // so it is already set here.
        return new AccountAuthenticator(this, apiService, getAuthenticationAction(this), getAnonymousAction(this))
                .getIBinder();
    }
}
