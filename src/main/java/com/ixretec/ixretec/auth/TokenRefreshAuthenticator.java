/*
 * Attaches the access token of a TokenPair to OkHttp requests as a bearer header. On a 401 reply
 * it swaps the stored pair for a fresh one, obtained from OauthRepository with the refresh token.
 * The TokenStore that the caller passes in keeps the tokens per account and account type.
 */
package com.ixretec.ixretec.auth;

import android.accounts.Account;

import authenticator.AccountType;
import authenticator.RequestAuthenticator;
import authenticator.TokenPair;
import authenticator.TokenStore;

import java.io.IOException;

import javax.inject.Inject;

import app.oauth.AccessToken;
import app.oauth.OauthRepository;
import okhttp3.Request;
import okhttp3.Response;

public class TokenRefreshAuthenticator implements RequestAuthenticator<Account, AccountType, TokenPair> {

    protected OauthRepository apiService;

    @Inject
    public TokenRefreshAuthenticator(OauthRepository api) {
        this.apiService = api;
    }

    @Override
    public Request addAuthHeader(Request request, TokenPair tokens) {
        // header replaces any Authorization value already on the request instead of adding a
        // second one.
        return request.newBuilder()
                .header("Authorization", "Bearer " + tokens.accessToken)
                .build();
    }

    @Override
    public boolean handleUnauthorized(int responseCount,
                               Response response,
                               TokenStore<Account, AccountType, TokenPair> em,
                               Account account,
                               AccountType accountType,
                               TokenPair tokens) {

        if(!response.isSuccessful() && response.code() == 401) {
            // Tokens are invalidated before the refresh attempt, so the old pair is gone even when
            // there is no refresh token or the refresh fails.
            em.invalidateTokens(account, accountType, tokens);

            try {
                String refreshToken = tokens.refreshToken;
                if(refreshToken != null) {
                    retrofit2.Response<AccessToken> refreshTokenResponse = apiService.refreshAccessToken(refreshToken).execute();
                    if(refreshTokenResponse.isSuccessful()) {
                        String accessToken = refreshTokenResponse.body().getAccessToken();
                        String newRefreshToken = refreshTokenResponse.body().getRefreshToken();

                        // Stores the new access token and the server's new refresh token under the
                        // same account and account type.
                        em.storeTokens(account, accountType, new TokenPair(accessToken, newRefreshToken));
                        return true;
                    } else {
                        refreshTokenResponse.errorBody().string();
                    }
                }

            } catch (IOException e) {
                e.getMessage();
                return false;
            }

            // Reached for a 401 that has no refresh token or whose refresh was rejected; only an
            // IOException returns false.
            return true;
        }

        return false;
    }
}
