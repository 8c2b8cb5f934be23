/*
 * Static helper that returns a new NotificationChannel; that Android class needs API level 26 or
 * higher at runtime.
 */
package com.ixretec.ixretec.notifications;

import android.app.NotificationChannel;

/**
 * Wraps the {@link NotificationChannel} constructor.
 */
public final class NotificationChannelFactory {

    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
