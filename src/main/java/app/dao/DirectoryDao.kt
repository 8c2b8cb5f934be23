/*
 * Room access to cached directory resources. replaceDirectoryContents swaps one directory's
 * children, or the group-level entries, for fresh resources in a single transaction. The observe
 * queries then read these back.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.ixretec.ixretec.api.model.Directory
import com.ixretec.ixretec.api.model.GenericResource
import kotlinx.coroutines.flow.Flow

@Dao
abstract class DirectoryDao {
    @Transaction
    open fun replaceDirectoryContents(childrenOfId: String, resources: List<GenericResource>) {
        // The id "group" clears the top-level rows and the rows owned by them, instead of the
        // children of a single directory.
        if (childrenOfId == "group") {
            clearGroupDirectories()
        } else {
            clearDirectory(childrenOfId)
        }
        insertResources(resources)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertResources(resources: List<GenericResource>)

    /**
     * Besides the children of id, also removes every row that has neither owner nor parent.
     */
    @Query("""DELETE FROM resources WHERE parentId = :id OR (ownerdId IS NULL AND parentId IS NULL)""")
    abstract fun clearDirectory(id: String)

    @Query(
        """DELETE FROM resources
        WHERE parentId IS NULL OR ownerdId IN
        (SELECT id FROM resources WHERE ownerdId is NULL AND parentId IS NULL)""",
    )
    abstract fun clearGroupDirectories()

    /**
     * resourceCount counts the same rows that clearDirectory would delete for that id.
     */
    @Transaction
    @Query("""SELECT *,(SELECT COUNT(*) FROM resources res WHERE res.parentId = :id OR (res.ownerdId IS NULL AND res.parentId IS NULL)) AS resourceCount FROM resources WHERE id = :id""")
    abstract fun observeDirectory(id: String): LiveData<Directory>

    @Transaction
    @Query("""SELECT * FROM resources WHERE parent IS NULL""")
    abstract fun observeDirectories(): LiveData<Directory>

    @Query("""SELECT * FROM resources  WHERE parentId = :dirId""")
    abstract fun observeResources(dirId: String): Flow<List<GenericResource>>
}
