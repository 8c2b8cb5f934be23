/*
 * Room access to cached notifications on top of BaseDao. markAllRead sets read to 1 on every row,
 * after which observeUnreadCount, which counts rows with read = 0, emits 0.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.TypeConverters
import com.ixretec.ixretec.api.model.Notification

@Dao
@TypeConverters(ApiJsonConverter::class)
abstract class NotificationDao : BaseDao<Notification>() {
    @Query("SELECT * FROM Notification ORDER BY timestamp DESC")
    abstract fun observeNotifications(): LiveData<List<Notification>>
    @Query("UPDATE Notification SET read = 1")
    abstract suspend fun markAllRead()
    @Query("SELECT COUNT(1) FROM Notification WHERE read = 0")
    abstract fun observeUnreadCount(): LiveData<Int>
}
