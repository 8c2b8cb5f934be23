package app.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Paging position of one remote list, stored in remote_keys. nextKey is the page to fetch next, or
 * null once the server has no further pages for listType.
 */
@Entity(tableName = "remote_keys")
data class RemoteKey(
    @PrimaryKey val listType: String,
    val nextKey: Int?,
)
