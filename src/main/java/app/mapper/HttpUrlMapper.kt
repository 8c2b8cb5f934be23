package app.mapper

import app.request.AdvertisementHandler

import okhttp3.HttpUrl

class HttpUrlMapper : Mapper<HttpUrl, String> {
    /**
     * Never returns null, so every HttpUrl maps to its string form.
     */
    override fun map(data: HttpUrl, options: AdvertisementHandler): String {
        return data.toString()
    }
}
