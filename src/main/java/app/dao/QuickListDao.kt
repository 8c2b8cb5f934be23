/*
 * Keeps quick lists in Room and observes them per group, with default lists first and then by
 * name.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.ixretec.ixretec.api.model.QuickList
import kotlinx.coroutines.flow.Flow

@Dao
abstract class QuickListDao {
    @Query("SELECT * FROM QuickList where group_id = :groupId ORDER BY is_default desc, name asc")
    abstract fun observeGroups(groupId: String):Flow<List<QuickList>>

    /**
     * Clears the quick lists of all groups before inserting, and the two steps commit together.
     */
    @Transaction
    open suspend fun replaceGroups(groups: List<QuickList>) {
        clearGroups()
        insertGroups(groups)
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    protected abstract fun insertGroup(group: QuickList)

    @Update
    protected abstract fun updateGroup(group: QuickList)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertGroups(groups: List<QuickList>)

    /**
     * Works as an upsert. A new row is inserted and the update then rewrites the same values,
     * while for a stored id the insert is ignored and the update overwrites the row.
     */
    @Transaction
    open fun saveGroup(groups: QuickList) {
        insertGroup(groups)
        updateGroup(groups)
    }

    @Query("DELETE FROM QuickList")
    abstract suspend fun clearGroups()

    @Query("SELECT * FROM QuickList where id = :id LIMIT 1")
    abstract fun observeGroup(id: String): LiveData<QuickList>
}
