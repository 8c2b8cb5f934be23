/*
 * Turns notification actions into cache updates and cancellations. Id 1 calls markAllRead and id 2
 * calls clearAll on NotificationCache, and every id is then cancelled on NotificationManager. A
 * chatId in a bundle instead deletes that chat's cached notification.
 */
package com.ixretec.ixretec.notifications;

import javax.inject.Inject;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import app.repository.NotificationCache;

public class NotificationActionHandler {
    private NotificationCache chatManager;
    private NotificationManager notificationManager;

    @Inject
    public NotificationActionHandler(final NotificationCache chatManager,
                                     final NotificationManager notificationManager) {
        this.chatManager = chatManager;
        this.notificationManager = notificationManager;
    }

    public void handleBundle(Bundle bundle) {
        if(bundle != null) {
            // A chatId takes precedence over notificationId and cancels nothing on
            // NotificationManager.
            if(bundle.getString("chatId") != null) {
                chatManager.deleteNotification(bundle.getString("chatId"));
            } else {
                // -1 stands for a missing id, so a notification whose id really is -1 is ignored.
                int notificationId = bundle.getInt("notificationId", -1);
                if(notificationId != -1) {
                    handleAction(notificationId);
                }
            }
        }
    }

    public void handleIntent(Intent intent) {
        int notificationId = intent.getIntExtra("notificationId", -1);
        if(notificationId != -1) {
            handleAction(notificationId);
        }
    }

    public void handleAction(int id) {
        if (id == 1) {
            chatManager.markAllRead();
        } else if (id == 2){
            chatManager.clearAll();
        }
        // Runs for every id; for example, id 7 touches no cache and only cancels notification 7.
        notificationManager.cancel(id);
    }
}
