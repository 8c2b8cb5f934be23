/*
 * Room access to signup requests on top of BaseDao. observeAll lists, newest first, only requests
 * not APPROVED, REJECTED or CANCELED, and excludes rows with a null status too.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.TypeConverters
import com.ixretec.ixretec.api.model.SignupRequest

@TypeConverters(ApiJsonConverter::class)
@Dao
abstract class SignupRequestDao : BaseDao<SignupRequest>() {
    @Query("SELECT * FROM SignupRequest WHERE status != 'APPROVED' AND status != 'REJECTED' AND status != 'CANCELED' ORDER BY requestDate DESC")
    abstract fun observeAll(): LiveData<List<SignupRequest>>
    
    @Query("SELECT * FROM SignupRequest WHERE id = :id")
    abstract suspend fun findById(id: String): SignupRequest?
}
