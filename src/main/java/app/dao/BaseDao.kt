/*
 * Shared Room insert and delete methods that DAO subclasses reuse for their entity type T.
 */
package app.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

abstract class BaseDao<T> {

    /**
     * Deletes first, so afterwards the table holds only the rows of events; where two of them
     * share a key, the later one replaces the earlier.
     */
    open fun replaceAll(events: List<T>) {
        deleteAll()
        insertList(events)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(event: T)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun upsert(item: T)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertList(events: List<T>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(vararg events: T)

    @Query("DELETE FROM events")
    abstract fun deleteAll()
}
