/*
 * Fronts NotificationPayloadDao for notification storage. Writes (saving, deleting one, deleting
 * all, marking all as read) are handed to the diskIO executor and the method returns without
 * waiting. Reads call the DAO directly on the caller's thread and return its list.
 */
package app.repository;

import javax.inject.Inject;
import app.dao.NotificationPayloadDao;
import app.di.AppExecutors;
import com.ixretec.ixretec.notifications.NotificationPayload;

import java.util.List;

public class NotificationCache {

    private NotificationPayloadDao notificationDao;
    private AppExecutors executors;

    @Inject
    public NotificationCache(AppExecutors executors, NotificationPayloadDao notificationDao){
        this.executors=executors;
        this.notificationDao=notificationDao;
    }

    /**
     * The delete is queued rather than run in this method, so whether a read right after it sees
     * the old rows depends on that executor.
     */
    public void clearAll(){
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                notificationDao.deleteAll();
            }
        });

    }

    public void deleteNotification(String notificationId){
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Rows are matched by message id using the captured notificationId.
                notificationDao.deleteByMessageId(notificationId);
            }
        });
    }

    public void markAllRead(){
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                notificationDao.markAllAsRead();
            }
        });
    }

    /**
     * Runs on the calling thread, unlike the writes, so it must be called where a blocking DAO
     * query is allowed.
     */
    public List<NotificationPayload> getNotifications(){
        return notificationDao.getAll();
    }

    public List<NotificationPayload> getUnreadNotifications(){
        return notificationDao.getUnread();
    }

    /**
     * The insert is queued on diskIO like the other writes, and the caller gets no result or error
     * from it.
     */
    public void saveNotification(NotificationPayload notification){
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                notificationDao.insert(notification);
            }
        });
    }

}
