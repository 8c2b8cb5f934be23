/*
 * Caches turnover reports in Room, filtered by service and account, and exposes them as a paging
 * factory and as LiveData, including open reports mapped to OpenTurnoverReport. The save methods
 * first insert with IGNORE, then write only the rows that hit a conflict again with REPLACE, each
 * inside a transaction.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.TypeConverters
import com.ixretec.ixretec.api.model.OpenTurnoverReport
import com.ixretec.ixretec.api.model.TurnoverReport

@Dao
@TypeConverters(ApiJsonConverter::class)
abstract class ServiceRepository {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertTurnovers(turnovers: List<TurnoverReport>)

    @Query("SELECT * FROM TurnoverReport " +
            "WHERE serviceID = :communityId AND accountID = :companyId " +
            "ORDER BY name")
    abstract fun pageTurnovers(communityId: String, companyId: String): DataSource.Factory<Int,TurnoverReport>

    @Query("SELECT * FROM TurnoverReport " +
            "WHERE serviceID = :communityId AND accountID = :companyId " +
            " ORDER BY name DESC LIMIT :count")
    /**
     * count caps the rows returned: 0 yields an empty list, and a negative value means no limit in
     * SQLite.
     */
    abstract fun observeTurnovers(
        communityId: String,
        companyId: String,
        count: Int
    ): LiveData<List<TurnoverReport>>

    @Query("SELECT * FROM TurnoverReport " +
            "WHERE serviceID = :communityId AND accountID = :companyId AND status = 'OPEN' " +
            "ORDER BY serviceName")
    abstract fun observeOpenTurnovers(communityId: String, companyId: String): LiveData<List<OpenTurnoverReport>>

    @Query("SELECT * FROM TurnoverReport " +
            "WHERE schemeID = :schemeId AND periodID = :periodId AND status = 'OPEN' LIMIT 1")
    abstract fun observeOpenTurnover(schemeId: String, periodId: String): LiveData<OpenTurnoverReport>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertAllOrIgnore(report: List<TurnoverReport>):List<Long>


    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertOrIgnore(report: TurnoverReport):Long

    @Query("DELETE FROM TurnoverReport")
    abstract fun clearTurnovers()

    @Query("SELECT report.* FROM TurnoverReport as report WHERE id = :id")
    abstract fun observeTurnover(id: String): LiveData<TurnoverReport>

    @Transaction
    open fun saveTurnover(obj: TurnoverReport) {
        // insertOrIgnore returns -1 when a row with the same key already exists, and only that
        // case reaches the replacing insert.
        val result = insertOrIgnore(obj)
        if(result == -1L){
            insertTurnover(obj)
        }
    }

    // Rows that already exist (insert returned -1) are written again with replace
    @Transaction
    open fun saveTurnovers(objList: List<TurnoverReport>) {
        val result = insertAllOrIgnore(objList)
        val updateList = mutableListOf<TurnoverReport>()
        // The results line up with objList by index, so for [A, B, C] giving [5, -1, 7], only B is
        // written again.
        result.forEachIndexed { index, r ->
            if(r == -1L)
                updateList.add(objList[index])
        }

        if(updateList.isNotEmpty())
            insertTurnovers(updateList)
    }

    @Transaction
    open fun replaceTurnovers(objList: List<TurnoverReport>) {

        // After the clear, a conflict can only come from duplicates within objList itself, so the
        // last copy of a duplicated key wins. The nested transaction runs inside this one.
        clearTurnovers()
        saveTurnovers(objList)
    }
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertTurnover(turnover: TurnoverReport)
}
