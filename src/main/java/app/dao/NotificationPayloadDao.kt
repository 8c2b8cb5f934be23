package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixretec.ixretec.notifications.NotificationPayload

/**
 * The push notifications received on this device (NotificationCache). Every call blocks, so
 * callers run them off the main thread.
 */
@Dao
interface NotificationPayloadDao {
    /**
     * Newest first.
     */
    @Query("SELECT * FROM notification_payloads ORDER BY timestamp DESC")
    fun getAll(): List<NotificationPayload>

    @Query("SELECT * FROM notification_payloads WHERE isRead = 0 ORDER BY timestamp DESC")
    fun getUnread(): List<NotificationPayload>

    /**
     * A notificationId of 0 gets a new id, so each received notification is its own row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(notification: NotificationPayload)

    @Query("DELETE FROM notification_payloads")
    fun deleteAll()

    @Query("UPDATE notification_payloads SET isRead = 1")
    fun markAllAsRead()

    /**
     * Removes the notifications of one chat; messageId is matched against chatId.
     */
    @Query("DELETE FROM notification_payloads WHERE chatId = :messageId")
    fun deleteByMessageId(messageId: String?)
}
