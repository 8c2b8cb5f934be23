/*
 * Turns a local file URI into a java.io.File. The URI must not be a data URI, must have no scheme
 * or the file scheme, and must have an absolute path with a last segment. Any other URI maps to
 * null.
 */
package app.mapper

import android.net.Uri

import java.io.File

import coil.request.Options

import app.util.UriUtils

class FileUriMapper : Mapper<Uri, File> {

    private fun isFileUri(data: Uri): Boolean {
        return !UriUtils.isDataUri(data) &&
            (data.scheme == null || data.scheme == "file") &&
            data.path.orEmpty().startsWith('/') &&
            UriUtils.lastSegmentOrNull(data) != null
    }

    override fun map(data: Uri, options: Options): File? {
        if (!isFileUri(data)) {
            return null
        }
        return File(data.path!!)
    }
}
