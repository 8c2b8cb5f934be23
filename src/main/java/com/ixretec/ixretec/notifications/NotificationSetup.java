/*
 * Holds one static method, createChannels, whose body performs no work.
 */
package com.ixretec.ixretec.notifications;

public final class NotificationSetup {

    public static void createChannels() {
    }
}
