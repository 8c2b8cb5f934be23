/*
 * Compares alarm-list rows: two rows are the same item when their ids match, and unchanged when
 * name, last activity and closed flag also match.
 */
package com.ixretec.ixretec.api.model

import androidx.room.ColumnInfo

import com.ixretec.ixretec.api.utils.ContentComparable

import java.util.Date

/**
 * The columns of a ChatChannel row that the alarm list shows.
 */
data class ChatChannelListItem(
    val id: String,
    val name: String,
    val company: Company,
    @ColumnInfo(name = "last_timestamp") val lastActivity: Date?,
    @ColumnInfo(name = "is_closed") val isClosed: Boolean
) : ContentComparable {

    override fun areIdsEqual(other: ContentComparable): Boolean = other is ChatChannelListItem && other.id == id

    /**
     * Company is not compared, so a row whose only change is its company counts as unchanged.
     */
    override fun areContentsEqual(other: ContentComparable): Boolean =
        other is ChatChannelListItem && other.id == id && other.name == name &&
            other.lastActivity == lastActivity && other.isClosed == isClosed
}
