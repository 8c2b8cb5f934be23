/*
 * Room access to the stored account table, read as a flow, as live data or by one suspend call,
 * where saveMyAccount leaves only the account it writes and the LIMIT 1 queries return that row.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.ixretec.ixretec.api.model.Account
import kotlinx.coroutines.flow.Flow

@Dao
interface AccountDao {
    @Query("SELECT * FROM ACCOUNT ")
    fun observeAccount(): Flow<Account>

    @Query("SELECT * FROM ACCOUNT LIMIT 1")
    suspend fun getMyAccount(): Account

    @Query("SELECT * FROM ACCOUNT LIMIT 1")
    fun observeMyAccountLive(): LiveData<Account>

    /**
     * Clear and insert run in one transaction, so an insert that fails rolls back the delete and
     * the old account stays.
     */
    @Transaction
    suspend fun saveMyAccount(account: Account) {
        clearAccount()
        insertAccount(account)
    }

    @Update
    suspend fun updateAccount(account: Account)

    @Query("DELETE FROM ACCOUNT")
    suspend fun clearAccount()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAccount(account: Account)
}
