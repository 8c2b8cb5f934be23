/*
 * Wraps raw bytes in a ByteBuffer backed by the same array.
 */
package app.mapper

import java.nio.ByteBuffer

import coil.request.Options

class ByteArrayMapper : Mapper<ByteArray, ByteBuffer> {
    override fun map(data: ByteArray, options: Options): ByteBuffer {
        return ByteBuffer.wrap(data)
    }
}
