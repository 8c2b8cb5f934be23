/*
 * Stores store bans in Room and pages them per store, newest ban first, matching storeId against
 * the serviceId argument.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.ixretec.ixretec.api.model.Storeban

@Dao
interface StorebanDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBans(vararg ban: Storeban)
    
    @Query("SELECT * FROM Storeban WHERE id = :banId")
    fun getBan(banId: String): LiveData<Storeban>
    
    @Query("SELECT * FROM Storeban WHERE storeId = :serviceId ORDER BY banDate DESC")
    fun pageBansByService(serviceId: String): PagingSource<Int, Storeban>

    @Query("DELETE FROM Storeban")
    suspend fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBanList(bans: List<Storeban>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertBans(bans: List<Storeban>)

    /**
     * Deletes the bans of every store, not just one, before inserting. Both steps commit together,
     * so an empty list leaves no bans at all.
     */
    @Transaction
    suspend fun deleteAndInsertAll(bans: List<Storeban>) {
        deleteAll()
        insertBanList(bans)
    }
}
