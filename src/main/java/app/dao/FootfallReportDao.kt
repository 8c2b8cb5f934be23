/*
 * Room access to cached footfall reports per service, paged newest dateString first and replaced
 * by deleteReports followed by insertReports.
 */
package app.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixretec.ixretec.api.model.FootfallReport

@Dao
interface FootfallReportDao {
    @Query("SELECT * FROM footfallReports WHERE serviceId = :serviceId ORDER BY dateString DESC")
    fun pageReports(serviceId: String): PagingSource<Int, FootfallReport>

    /**
     * REPLACE overwrites a report whose key is already stored.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertReports(repos: List<FootfallReport>)

    @Query("DELETE FROM footfallReports WHERE serviceId = :serviceId")
    suspend fun deleteReports(serviceId: String)

    /**
     * Null when no report has that id.
     */
    @Query("SELECT * FROM footfallReports WHERE id = :id LIMIT 1")
    suspend fun getFootfallReport(id: String): FootfallReport?
}
