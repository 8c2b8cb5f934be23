/*
 * Room access to cached member accounts grouped by companyId; replaceMembers swaps the members of
 * a company in one transaction.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.ixretec.ixretec.api.model.MemberAccount

@Dao
abstract class MemberAccountDao {
    /**
     * msgId is used as the companyId whose rows are deleted, so members missing from accounts are
     * dropped. Accounts that carry another companyId are inserted without clearing that company
     * first.
     */
    @Transaction
    open fun replaceMembers(msgId: String, accounts: List<MemberAccount>) {
        deleteMembers(msgId)
        insertMembers(accounts)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertMember(account: MemberAccount)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertMembers(account: List<MemberAccount>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun saveMember(account: MemberAccount)

    @Query("DELETE FROM members WHERE companyId = :companyId")
    abstract fun deleteMembers(companyId: String)

    @Query("SELECT * FROM members WHERE companyId = :companyId")
    abstract fun observeMembers(companyId: String): LiveData<List<MemberAccount>>

    /**
     * Emits null while no member has that id.
     */
    @Query("SELECT * FROM members WHERE id =:id")
    abstract fun observeMember(id: String): LiveData<MemberAccount>
}
