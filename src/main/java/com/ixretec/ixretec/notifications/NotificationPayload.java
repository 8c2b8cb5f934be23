/*
 * Room entity listed in IxretecDatabase that holds one notification's text, time, read flag and
 * chat id.
 */
package com.ixretec.ixretec.notifications;

import java.util.Date;

public class NotificationPayload {
    public int notificationId;
    public String title;
    public String body;
    public Date timestamp;

    public boolean isRead;
    public String chatId;
}
