/*
 * Dagger-style provider that builds a RetrofitAuthInterceptor from a DataStore of AlarmPreferences
 * and an AppAuth AuthorizationService, each taken from its own ProviderModule. create wraps the
 * two providers. get pulls both values at call time and passes them to newInstance, which code
 * that already holds the values can also call directly.
 */
package com.ixretec.ixretec.elsanix.api;

import androidx.datastore.core.DataStore;

import providers.ProviderModule;

import net.openid.appauth.AuthorizationService;

import preferences.AlarmPreferences;

public final class RetrofitAuthInterceptor_Factory implements ProviderModule {
    private final ProviderModule<DataStore<AlarmPreferences>> dataStoreProvider;
    private final ProviderModule<AuthorizationService> authServiceProvider;

    public RetrofitAuthInterceptor_Factory(
            ProviderModule<DataStore<AlarmPreferences>> dataStoreProvider,
            ProviderModule<AuthorizationService> authServiceProvider) {
        this.dataStoreProvider = dataStoreProvider;
        this.authServiceProvider = authServiceProvider;
    }

    public static RetrofitAuthInterceptor_Factory create(
            ProviderModule<DataStore<AlarmPreferences>> dataStoreProvider,
            ProviderModule<AuthorizationService> authServiceProvider) {
        return new RetrofitAuthInterceptor_Factory(dataStoreProvider, authServiceProvider);
    }

    public static RetrofitAuthInterceptor newInstance(
            DataStore<AlarmPreferences> dataStore, AuthorizationService authService) {
        return new RetrofitAuthInterceptor(dataStore, authService);
    }

    @Override
    public RetrofitAuthInterceptor get() {
        // Each get builds a new interceptor and calls both providers again; nothing is cached
        // here, so any reuse depends on the providers.
        return newInstance(
                dataStoreProvider.get(),
                authServiceProvider.get());
    }
}
