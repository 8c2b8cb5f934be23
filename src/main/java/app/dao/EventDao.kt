/*
 * Events DAO that reuses BaseDao's writes and reads events back oldest sentAt first.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.ixretec.ixretec.api.model.Event

@Dao
abstract class EventDao : BaseDao<Event>() {

    @Query("SELECT * FROM events ORDER BY sentAt ASC")
    abstract fun observeEvents(): LiveData<List<Event>>

}
