package com.ixretec.ixretec.notifications;

import android.content.Intent;

public class DeleteNotificationIntent extends HiltIntentService {

    public DeleteNotificationIntent() {
        super("NotificationDeleteIntent");
    }

    public static String ALARM_EXTRA = "alarm";

    NotificationActionHandler notificationHandler;

    @Override
    protected void onHandleIntent(Intent intent) {
        boolean isAlarm = intent.getBooleanExtra(ALARM_EXTRA, false);
        // A missing extra counts as false. Alarm selects id 2, which clears all; otherwise id 1
        // marks all read.
        notificationHandler.handleAction(isAlarm ? 2 : 1);
    }
}
