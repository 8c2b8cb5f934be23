package app.util

import android.net.Uri

/**
 * Readings of a [Uri] that the mappers share.
 */
object UriUtils {

    /** True for a `data:` URI, whose content is carried in the URI itself. */
    fun isDataUri(uri: Uri): Boolean = uri.scheme == "data"

    /** The last segment of the path, or null when the path has none. */
    fun lastSegmentOrNull(uri: Uri): String? = uri.lastPathSegment
}
