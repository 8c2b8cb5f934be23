package app.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.TypeConverters
import androidx.room.Update
import com.ixretec.ixretec.api.model.Discount
import kotlinx.coroutines.flow.Flow

@Dao
@TypeConverters(ApiJsonConverter::class)
interface StateMachine {
    @Query("SELECT * FROM Discount WHERE id = :id")
    fun observeDiscount(id: String): Flow<Discount?>

    /**
     * The favorites of a service. (The DiscountSelection table and the order columns this query
     * first joined are held by no entity and filled by no caller; the favorites are the rows the
     * FAVORITE remote mediator stores.)
     */
    @Query("SELECT * FROM Discount WHERE service_id = :serviceId AND is_favorite = 1 ORDER BY  :orderBy")
    fun pageDiscounts(serviceId: String, orderBy: String): PagingSource<Int, Discount>

    @Query("SELECT * FROM Discount WHERE service_id = :serviceId ORDER BY :orderBy")
    fun pageDiscountsByOrder(serviceId: String, orderBy:String):PagingSource<Int, Discount>

    /**
     * Existing discounts are kept unchanged. Delete the service's rows first for fresh values to
     * land.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertDiscounts(repos: List<Discount>)

    @Query("DELETE FROM Discount WHERE service_id = :serviceId")
    suspend fun removeDiscountsByService(serviceId: String)

    /**
     * Clears only the favorites of a service, the rows the favorites list pages from.
     */
    @Query("DELETE FROM Discount WHERE service_id = :serviceId AND is_favorite = 1")
    suspend fun deleteFavorites(serviceId: String)

    /**
     * Same delete as removeDiscountsByService.
     */
    @Query("DELETE FROM Discount WHERE service_id = :serviceId")
    suspend fun refreshDiscounts(serviceId: String)
    /**
     * Matches on the primary key. Nothing changes if the row is absent.
     */
    @Update
    suspend fun updateDiscount(discount: Discount)
}
