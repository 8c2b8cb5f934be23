package app.dao

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.ixretec.ixretec.api.model.IssueCategory
import com.ixretec.ixretec.api.model.IssueV2

@Dao
abstract class IssueDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertIssue(issue: IssueV2)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun tryInsertIssue(issue: IssueV2): Long

    /**
     * Only the IGNORE insert writes a new row; when it reports -1 the REPLACE insert overwrites
     * the existing one.
     */
    @Transaction
    open fun upsertIssue(issue: IssueV2) {
        // -1 means the row already exists
        if (tryInsertIssue(issue) == -1L) {
            insertIssue(issue)
        }
    }

    /**
     * Rewrites the row of the issue's id and isMyIssue flag; returns how many rows it changed.
     */
    @Update
    abstract fun updateIssue(issue: IssueV2): Int

    /**
     * Stores the API's copy of an issue, which carries no list flag: it replaces the issue's row
     * in each list that holds it, and only an issue that no list holds gets a new row (isMyIssue
     * false). The flag of [issue] is changed.
     */
    @Transaction
    open fun updateFetchedIssue(issue: IssueV2) {
        issue.isMyIssue = true
        val inMyIssues = updateIssue(issue) > 0
        issue.isMyIssue = false
        if (updateIssue(issue) == 0 && !inMyIssues) {
            insertIssue(issue)
        }
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertIssues(repos: List<IssueV2>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertCategories(repos: List<IssueCategory>)

    /**
     * Nullable with LIMIT 1: emits null while no issue has this id.
     */
    @Query("SELECT * FROM issues WHERE id = :id LIMIT 1")
    abstract fun observeIssue(id: String): LiveData<IssueV2>

    /**
     * Pages one side of the isMine flag, newest sentAt first.
     */
    @Query("SELECT * FROM issues WHERE isMine = :myIssue ORDER BY sentAt DESC")
    abstract fun pageIssues(myIssue: Boolean): PagingSource<Int, IssueV2>

    @Query("SELECT * FROM lanlaRia")
    abstract fun observeAllCategories(): LiveData<List<IssueCategory>>

    @Query("SELECT * FROM lanlaRia WHERE parentId = :parent")
    abstract fun observeCategories(parent: String): LiveData<List<IssueCategory>>

    @Query("DELETE FROM lanlaRia")
    abstract fun deleteAllCategories()

    @Query("DELETE FROM issues")
    abstract fun deleteAllIssues()

    @Query("DELETE FROM issues WHERE isMine = 1")
    abstract fun deleteMyIssues()

    /**
     * One transaction: observers see the old or the new category set, never an empty table.
     */
    @Transaction
    open fun replaceCategories(repos: List<IssueCategory>) {
        deleteAllCategories()
        insertCategories(repos)
    }

    /**
     * isMine true clears only own issues; false clears every issue, own ones included, before
     * saving.
     */
    @Transaction
    open fun replaceIssues(repos: List<IssueV2>, isMine: Boolean) {
        if (isMine) deleteMyIssues() else deleteAllIssues()
        saveIssues(repos, isMine)
    }

    /**
     * Sets the flag on each passed object before inserting, so the caller's list objects are
     * changed too.
     */
    fun saveIssues(issues: List<IssueV2>, isMine: Boolean) {
        for (issue: IssueV2 in issues) {
            issue.isMyIssue = isMine
        }
        insertIssues(issues)
    }
}
