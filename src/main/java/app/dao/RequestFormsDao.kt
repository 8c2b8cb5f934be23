/*
 * Room access to the request forms and submissions of a service. Forms are replaced per service in
 * a transaction. Submissions are paged newest createdOn first, optionally filtered by isMine or
 * capped in count. A single submission is merged through upsertSubmission, which tries an insert
 * and falls back to an update.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.ixretec.ixretec.api.model.RequestForm
import com.ixretec.ixretec.api.model.RequestSubmission
import kotlinx.coroutines.flow.Flow

@Dao
interface RequestFormsDao {
    @Query("SELECT * FROM requestForms WHERE serviceId = :id")
    fun observeForms(id: String): LiveData<List<RequestForm>>

    @Query("DELETE FROM requestForms WHERE serviceId = :serviceId")
    fun deleteForms(serviceId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertForms(repos: List<RequestForm>)

    /**
     * Looks a form up by its repoDetails column and emits null while none matches.
     */
    @Query("SELECT * FROM requestForms WHERE repoDetails = :formId")
    fun observeForm(formId: String): Flow<RequestForm?>

    /**
     * Changes only the isMine flag, which moves a submission between the own and other lists that
     * the paged queries split on.
     */
    @Query("UPDATE submissions SET isMine=:owned WHERE id=:submissionId")
    fun setSubmissionOwned(submissionId: String, owned: Boolean)

    @Query("SELECT * FROM submissions WHERE id=:submissionId")
    fun observeSubmission(submissionId: String): Flow<RequestSubmission?>

    /**
     * Removes one service's own (isMine true) or other submissions, e.g. before a fresh first page.
     */
    @Query("DELETE FROM submissions WHERE serviceId = :serviceId AND isMine = :isMine")
    fun deleteSubmissions(serviceId: String, isMine: Boolean)

    /**
     * Delete then insert in one transaction, so the stored forms of the service become exactly
     * repos.
     */
    @Transaction
    fun replaceForms(repos: List<RequestForm>, serviceId: String) {
        deleteForms(serviceId)
        insertForms(repos)
    }

    /**
     * serviceId is matched with LIKE, so a pattern such as '%' in ownerId spans all services.
     */
    @Query("SELECT * FROM submissions WHERE serviceId like :ownerId AND isMine=:isMine ORDER BY createdOn DESC")
    fun pageSubmissions(ownerId: String, isMine: Boolean): PagingSource<Int, RequestSubmission>

    /**
     * count caps the rows paged; 0 gives an empty result.
     */
    @Query("SELECT * FROM submissions WHERE serviceId like :ownerId AND isMine=:isMine ORDER BY createdOn DESC LIMIT :count")
    fun pageSubmissionsWithCount(ownerId: String, isMine: Boolean, count: Int): PagingSource<Int, RequestSubmission>

    @Query("SELECT * FROM submissions WHERE serviceId like :ownerId ORDER BY createdOn DESC")
    fun pageServiceSubmissions(ownerId: String): PagingSource<Int, RequestSubmission>

    @Query("SELECT * FROM submissions WHERE serviceId like :ownerId ORDER BY createdOn DESC")
    fun pageAllSubmissions(ownerId: String): PagingSource<Int, RequestSubmission>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSubmissions(repos: List<RequestSubmission>)

    @Update
    suspend fun updateSubmission(submission: RequestSubmission)

    /**
     * IGNORE returns -1 when the id is already stored instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertSubmission(submission: RequestSubmission): Long

    @Query("SELECT state FROM submissions WHERE id = :submissionId")
    suspend fun getSubmissionStatus(submissionId: String): String

    /**
     * An insert that hits an existing id returns -1 and falls back to updateSubmission, so the row
     * is rewritten in place rather than duplicated.
     */
    @Transaction
    suspend fun upsertSubmission(submission: RequestSubmission) {
        // -1 means the row already exists
        if (insertSubmission(submission) == -1L) {
            updateSubmission(submission)
        }
    }

    @Query("SELECT * FROM submissions WHERE id=:submissionId")
    suspend fun getSubmission(submissionId: String): RequestSubmission
}
