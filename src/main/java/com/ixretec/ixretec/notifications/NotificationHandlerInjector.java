/*
 * Assigns the handler that DeleteNotificationIntent's onHandleIntent calls, directly into its
 * package-visible field.
 */
package com.ixretec.ixretec.notifications;

/**
 * Field injector for {@link DeleteNotificationIntent}.
 */
public final class NotificationHandlerInjector {

    public static void injectNotificationHandler(DeleteNotificationIntent instance, NotificationActionHandler notificationHandler) {
        instance.notificationHandler = notificationHandler;
    }
}
