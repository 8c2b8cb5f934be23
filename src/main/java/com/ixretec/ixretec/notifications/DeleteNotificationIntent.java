/*
 * Background intent service that, for each delivered intent, reads the alarm flag. It then has the
 * injected NotificationActionHandler act on notification id 2 for alarms, or id 1 otherwise.
 */
package com.ixretec.ixretec.notifications;

import android.app.IntentService;
import android.content.Intent;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint(IntentService.class)
public class DeleteNotificationIntent extends Hilt_DeleteNotificationIntent {

    public DeleteNotificationIntent() {
        super("NotificationDeleteIntent");
    }

    public static String ALARM_EXTRA = "alarm";

    @Inject
    NotificationActionHandler notificationHandler;

    @Override
    protected void onHandleIntent(Intent intent) {
        // An absent extra reads as false, which gives id 1.
        boolean isAlarm = intent.getBooleanExtra(ALARM_EXTRA, false);
        notificationHandler.handleAction(isAlarm ? 2 : 1);
    }
}
