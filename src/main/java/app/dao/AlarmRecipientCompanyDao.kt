/*
 * Caches alarm recipient companies in Room and exposes them as LiveData and a Flow that emit again
 * whenever the table changes. The bulk writes empty the table and insert the new list in one
 * transaction, while single rows are inserted with replace or deleted by id.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.ixretec.ixretec.api.model.AlarmRecipientCompany
import kotlinx.coroutines.flow.Flow

@Dao
abstract class AlarmRecipientCompanyDao {
    @Query ("SELECT * FROM AlarmRecipientCompany")
    abstract fun observeAlarmRecipients(): LiveData<List<AlarmRecipientCompany>>

    @Query("DELETE FROM AlarmRecipientCompany")
    abstract fun clearAlarmRecipients()

    @Query("DELETE FROM AlarmRecipientCompany")
    abstract fun clearAllAlarmRecipients()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAlarmRecipients(list: List<AlarmRecipientCompany>)

    /**
     * The delete and the insert commit together, so observers see either the old list or the new
     * one, and an empty list leaves the table empty.
     */
    @Transaction
    open fun replaceAlarmRecipients(list: List<AlarmRecipientCompany>) {
        clearAlarmRecipients()
        insertAlarmRecipients(list)
    }

    @Transaction
    open fun refreshAlarmRecipients(list: List<AlarmRecipientCompany>) {
        clearAllAlarmRecipients()
        insertAlarmRecipients(list)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAlarmRecipient(alarmRecipient: AlarmRecipientCompany)

    @Query("DELETE FROM AlarmRecipientCompany WHERE id = :id")
    abstract fun deleteAlarmRecipient(id: String)

    /**
     * Emits a list of at most one row, the one with the highest entityID, or an empty list when
     * the table has no rows.
     */
    @Query ("SELECT * FROM AlarmRecipientCompany ORDER BY entityID DESC LIMIT 1")
    abstract fun observeAlarmRecipientList(): LiveData<List<AlarmRecipientCompany>>

    @Query ("SELECT * FROM AlarmRecipientCompany ORDER BY companyName ASC")
    abstract fun observeAllRecipients(): LiveData<List<AlarmRecipientCompany>>

    @Query ("SELECT COUNT(1) FROM AlarmRecipientCompany")
    abstract fun countAlarmRecipients(): Flow<Int>
}
