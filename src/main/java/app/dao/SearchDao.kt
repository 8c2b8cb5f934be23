/*
 * Room access to cached search results. Company results are kept and cleared per entityType,
 * account results as a single table, and both are paged by ascending rank.
 */
package app.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixretec.ixretec.api.model.AccountSearchResult
import com.ixretec.ixretec.api.model.CompanySearchResult
import com.ixretec.ixretec.api.model.EntityType

@Dao
interface SearchDao {
    @Query("SELECT * FROM CompanySearchResults WHERE entityType = :entityType ORDER BY `rank` ASC")
    fun pageCompanyResultsByType(
        communityId: String,
        entityType: EntityType,
    ): PagingSource<Int, CompanySearchResult>

    /**
     * Includes every type except 'personal', ordered by rank.
     */
    @Query("SELECT * FROM CompanySearchResults WHERE entityType != 'personal'  ORDER BY `rank` ASC")
    fun pageCompanyResults(communityId: String): PagingSource<Int, CompanySearchResult>

    @Query("SELECT * FROM AccountSearchResults ORDER BY `rank` ASC")
    fun pageAccountResults(communityId: String): PagingSource<Int, AccountSearchResult>

    /**
     * Removes only the given type, so results of other types stay until their own delete.
     */
    @Query("DELETE FROM CompanySearchResults WHERE entityType = :entityType")
    fun deleteResultsByType(entityType: EntityType)

    @Query("DELETE FROM AccountSearchResults")
    fun clearSearchResults()

    /**
     * REPLACE overwrites results whose key is already stored.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCompanyResults(items: List<CompanySearchResult>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAccountResults(items: List<AccountSearchResult>)
}
