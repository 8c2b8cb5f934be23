package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.ixretec.ixretec.api.model.CommunityEntity
import com.ixretec.ixretec.api.model.Environment
import kotlinx.coroutines.flow.Flow

/**
 * The environments the account can switch between (one row per community and company pair). At
 * most one row has isActive set; EnvironmentDaoImpl is its Room implementation.
 */
@Dao
abstract class EnvironmentDao {
    @Query("DELETE FROM environments")
    abstract suspend fun deleteAll()

    /**
     * Delete and insert in one transaction, so observers see the old or the new set, never an
     * empty table.
     */
    @Transaction
    open suspend fun replaceAll(environments: List<Environment>) {
        deleteAll()
        insertAll(environments)
    }

    /**
     * Emits null while no environment is active.
     */
    @Query("SELECT community FROM environments WHERE isActive = 1")
    abstract fun observeCommunity(): Flow<CommunityEntity?>

    @Query("SELECT * FROM environments WHERE isActive = 1")
    abstract fun observeActive(): Flow<Environment?>

    @Query("SELECT community FROM environments WHERE communityId = :communityId")
    abstract fun observeCommunityById(communityId: String): Flow<CommunityEntity?>

    @Query("SELECT * FROM environments")
    abstract fun observeAll(): Flow<List<Environment>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(environments: List<Environment>)

    /**
     * Moves the active flag from first to second in one transaction, so exactly one row stays
     * active for observers.
     */
    @Transaction
    open suspend fun switchEnvironment(first: Environment?, second: Environment) {
        if (first != null) updateOne(first.copy(isActive = false))
        updateOne(second.copy(isActive = true))
    }

    @Update
    abstract suspend fun updateOne(environment: Environment)
}
