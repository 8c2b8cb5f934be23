/*
 * Field setters for GcmListenerService: each method assigns one dependency straight to the
 * matching service field with no null check, so the value passed in is what the service later
 * uses.
 */
package com.ixretec.ixretec.notifications;

import com.google.gson.Gson;

/**
 * Field injectors for {@link GcmListenerService}.
 */
public final class GcmListenerServiceInjector {

    /**
     * Sets the authManager field; no repository is involved.
     */
    public static void injectRepository(GcmListenerService instance,
                                        auth.AuthManager
                                                authManager) {
        instance.authManager = authManager;
    }

    public static void injectGson(GcmListenerService instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectNotifier(GcmListenerService instance,
                                      NotificationBuilder notificationBuilder) {
        instance.notificationBuilder = notificationBuilder;
    }

    public static void injectAuthenticator(GcmListenerService instance,
                                           com.ixretec.ixretec.auth.DeviceTokenManager deviceTokenManager) {
        instance.deviceTokenManager = deviceTokenManager;
    }
}
