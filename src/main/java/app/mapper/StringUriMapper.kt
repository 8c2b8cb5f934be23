/*
 * Parses any string into a Uri and never returns null.
 */
package app.mapper

import android.net.Uri
import androidx.core.net.toUri

import coil.request.Options

class StringUriMapper : Mapper<String, Uri> {

    override fun map(data: String, options: Options): Uri {
        return data.toUri()
    }
}
