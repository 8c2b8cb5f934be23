package app.mapper

import android.net.Uri
import androidx.core.net.toUri

import app.request.AdvertisementHandler

class StringUriMapper : Mapper<String, Uri> {

    override fun map(data: String, options: AdvertisementHandler): Uri {
        // Any string parses, so this never returns null and does not validate.
        return data.toUri()
    }
}
