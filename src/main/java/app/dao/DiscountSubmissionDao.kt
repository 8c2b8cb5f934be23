package app.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.TypeConverters
import androidx.room.Update
import com.ixretec.ixretec.api.model.DiscountSubmission
import kotlinx.coroutines.flow.Flow

@Dao
@TypeConverters(ApiJsonConverter::class)
interface DiscountSubmissionDao {
    @Query("SELECT * FROM DiscountSubmission where id = :discountId")
    fun observeDiscountSubmissions(discountId: String): Flow<DiscountSubmission>

    @Query("UPDATE DiscountSubmission SET is_mine = :isMine WHERE id = :discountId")
    fun updateMine(discountId: String, isMine: Boolean)

    /**
     * Returns opt_id, not id.
     */
    @Query("SELECT opt_id FROM DiscountSubmission where id = :discountId")
    suspend fun findSubmissionId(discountId: String): String

    /**
     * Clears the cached submissions of a service, own (isMine) or the others, as pageSubmissions
     * selects them.
     */
    @Query(
        "DELETE FROM DiscountSubmission WHERE service_id= :serviceId AND is_mine = :isMine"
    )
    fun deleteSubmissions(serviceId: String, isMine: Boolean)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDiscountSubmissions(submissions: List<DiscountSubmission>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertSubmission(submission: DiscountSubmission): Long

    @Update
    suspend fun updateSubmission(submission: DiscountSubmission)

    @Delete
    suspend fun deleteSubmission(submission: DiscountSubmission)

    /**
     * The submissions of the service (each row carries its service_id; the DiscountSelection table
     * this first went through is held by no entity). isMine picks own or other submissions.
     */
    @Query(
        "SELECT * from DiscountSubmission WHERE service_id= :serviceId AND is_mine = :isMine"
    )
    fun pageSubmissions(
        serviceId: String,
        isMine: Boolean
    ): PagingSource<Int, DiscountSubmission>

    /**
     * Insert, or update when the key already exists (IGNORE gives -1). The existing row is updated
     * in place rather than deleted and reinserted. These two calls are not wrapped in a
     * transaction.
     */
    suspend fun upsertSubmission(submission: DiscountSubmission) {
        val rowId = insertSubmission(submission)
        if (rowId == -1L) {
            updateSubmission(submission)
        }
    }
}
