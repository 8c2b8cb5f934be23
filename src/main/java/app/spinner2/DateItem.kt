package app.spinner2

import com.ixretec.ixretec.api.utils.ContentComparable

/**
 * A header row of a list: a day (a Date) between chat messages, or a title (a string resource
 * id) above a section. [title] is the same value under the name the title rows read.
 */
class DateItem<T>(val value: T) : ContentComparable {

    val title: T
        get() = value

    override fun areIdsEqual(other: ContentComparable?): Boolean =
        other is DateItem<*> && other.value == value

    override fun areContentsEqual(other: ContentComparable?): Boolean = areIdsEqual(other)
}
