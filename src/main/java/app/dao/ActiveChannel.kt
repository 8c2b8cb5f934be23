package app.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The timeline channel currently shown, stored in activeChannel (ChannelDao.setActiveChannelId);
 * its channel is read from channels by this id.
 */
@Entity(tableName = "activeChannel")
data class ActiveChannel(
    @PrimaryKey val id: String,
    val communityId: String?,
)
