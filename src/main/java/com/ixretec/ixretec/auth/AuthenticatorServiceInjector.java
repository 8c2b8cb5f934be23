/*
 * Sets the OauthRepository field of an IxretecAuthenticatorService directly; its onBind later
 * passes that field to AccountAuthenticator.
 */
package com.ixretec.ixretec.auth;

import app.oauth.OauthRepository;

/**
 * Field injector for {@link IxretecAuthenticatorService}.
 */
public final class AuthenticatorServiceInjector {

    public static void injectApiService(IxretecAuthenticatorService instance, OauthRepository apiService) {
        instance.apiService = apiService;
    }
}
