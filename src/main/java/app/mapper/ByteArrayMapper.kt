package app.mapper

import java.nio.ByteBuffer

import app.request.AdvertisementHandler

class ByteArrayMapper : Mapper<ByteArray, ByteBuffer> {
    override fun map(data: ByteArray, options: AdvertisementHandler): ByteBuffer {
        // The buffer wraps the array without copying, so later writes to data show through.
        return ByteBuffer.wrap(data)
    }
}
