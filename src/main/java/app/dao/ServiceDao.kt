/*
 * Room access to the cached services of a community, listed by ascending position. replaceServices
 * refreshes them by deleting the community's rows and inserting the new ones in one transaction.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.ixretec.ixretec.api.model.Service

@Dao
abstract class ServiceDao() {
    @Query("SELECT * FROM services WHERE communityId = :communityId ORDER BY position ASC")
    abstract fun observeServices(communityId: String): LiveData<List<Service>>

    /**
     * The community's pinned services.
     */
    @Query("SELECT * FROM services WHERE communityId = :communityId AND pinned = 1 ORDER BY position ASC")
    abstract fun observeCommunityServices(communityId: String): LiveData<List<Service>>

    @Query("SELECT * FROM services WHERE id = :id")
    abstract fun observeServiceById(id: String): LiveData<Service>

    /**
     * communityId is matched with LIKE, and LIMIT 1 with the position order yields the
     * lowest-positioned matching service, or null while none matches.
     */
    @Query("SELECT * FROM services WHERE communityId like :communityId ORDER BY position ASC LIMIT 1")
    abstract fun observeService(communityId: String): LiveData<Service>

    /**
     * Takes the first matching row without an ORDER BY, so which of several matches is returned is
     * not fixed.
     */
    @Query("SELECT * FROM services WHERE serviceCode like :type AND communityId like :communityId LIMIT 1 ")
    abstract fun observeServiceByType(communityId: String, type: String): LiveData<Service>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertServices(repos: List<Service>)

    /**
     * REPLACE overwrites a service whose key is already stored.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertService(service: Service)

    @Update
    abstract fun updateService(service: Service)

    @Query("DELETE FROM services WHERE communityId = :communityId")
    abstract fun deleteServices(communityId: String)

    @Transaction
    open fun replaceServices(communityId: String, repos: List<Service>) {
        deleteServices(communityId)
        insertServices(repos)
    }
}
