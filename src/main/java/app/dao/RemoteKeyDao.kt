/*
 * Stores paging remote keys by listType; getRemoteKey returns null while no key for that listType
 * is stored.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RemoteKeyDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRemoteKey(remoteKey: RemoteKey)

    @Query("SELECT * FROM remote_keys WHERE listType = :listType")
    suspend fun getRemoteKey(listType: String): RemoteKey?

    @Query("DELETE FROM remote_keys WHERE listType = :listType")
    suspend fun deleteRemoteKeys(listType: String)
}
