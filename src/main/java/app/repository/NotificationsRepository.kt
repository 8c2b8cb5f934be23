/*
 * Serves notifications from the local database through network-bound resources and refreshes them
 * from the account API when a reload is asked for or the cache is empty. Pushed notifications go
 * two ways: straight to collectors of a shared flow, and to the database on the disk executor. The
 * list and unread-count queries share the same fetch and save logic, so either can refresh the
 * table the other observes. Marking all as read updates the server first and the local rows after
 * it.
 */
package app.repository

import androidx.lifecycle.LiveData
import app.dao.NotificationDao
import app.di.AppExecutors
import app.network.NetworkBoundResource
import com.ixretec.ixretec.api.model.Notification
import com.ixretec.ixretec.api.services.AccountApi
import com.ixretec.ixretec.mvp.Resource
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import retrofit2.Call

@Singleton
class NotificationsRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val notificationsDao: NotificationDao,
    private val accountApi: AccountApi
) {
    /**
     * Has no replay, so a notification emitted while nothing collects is not kept. The 16 extra
     * slots let tryEmit succeed without suspending while slow collectors catch up; once they are
     * full, tryEmit returns false and that notification is not delivered.
     */
    private val received = MutableSharedFlow<Notification>(extraBufferCapacity = 16)

    /**
     * The notifications added while the app runs (the pushed ones), as they arrive.
     */
    val notifications: SharedFlow<Notification> = received

    private fun cacheNotification(notification: Notification) {
        // Any id the notification arrived with is overwritten by the current time in milliseconds,
        // as a string.
        notification.id = System.currentTimeMillis().toString()
        // A server-supplied timestamp is kept; only a missing one becomes the local time of
        // caching.
        if (notification.createdAt == null)
            notification.createdAt = Date()
        notificationsDao.insertAll(notification)
    }

    fun getNotifications(reload: Boolean): LiveData<Resource<List<Notification>>> {
        return object : NetworkBoundResource<List<Notification>, List<Notification>>(appExecutors) {
            override fun loadFromDb(): LiveData<List<Notification>> {
                return notificationsDao.observeNotifications()
            }

            override fun createCall(): Call<List<Notification>> {
                return accountApi.getNotifications(null)
            }

            override fun saveCallResult(item: List<Notification>) {
                // With reload the stored rows are replaced by the fetched list; otherwise the
                // fetched rows are added through insertList.
                if (reload)
                    notificationsDao.replaceAll(item)
                else
                    notificationsDao.insertList(item)
            }

            /**
             * An empty or missing cache fetches even without reload; for example, three cached
             * rows with reload false are served as they are.
             */
            override fun shouldFetch(data: List<Notification>?): Boolean {
                return data == null || data.isEmpty() || reload
            }

        }.asLiveData()
    }

    /**
     * The count comes from the database, but the network call still returns the full list, which
     * is saved like in getNotifications and changes the count through the DAO.
     */
    fun getUnreadNotifications(reload: Boolean): LiveData<Resource<Int>> {
        return object : NetworkBoundResource<Int, List<Notification>>(appExecutors) {
            override fun loadFromDb(): LiveData<Int> {
                return notificationsDao.observeUnreadCount()
            }

            override fun createCall(): Call<List<Notification>> {
                return accountApi.getNotifications(null)
            }

            override fun saveCallResult(item: List<Notification>) {
                if (reload)
                    notificationsDao.replaceAll(item)
                else
                    notificationsDao.insertList(item)
            }

            override fun shouldFetch(data: Int?): Boolean {
                // Unlike getNotifications, an empty cache alone never triggers a fetch here.
                return reload
            }

        }.asLiveData()
    }

    fun addNotification(notification: Notification) {
        // The flow receives the same object that cacheNotification later changes on another
        // thread, so a collector may read it before its id and createdAt are set.
        received.tryEmit(notification)
        appExecutors.diskIO().execute {
            cacheNotification(notification)
        }
    }

    suspend fun markNotificationsRead() {
        // The local rows are marked read only when the API call does not throw; any exception is
        // swallowed, so the caller gets no failure signal.
        try{
            accountApi.markNotificationsRead()
            notificationsDao.markAllRead()
        }catch (e: Exception){}
    }
}
