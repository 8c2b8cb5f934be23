package app.files

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.FileDescriptor

/**
 * Reads images for upload without loading them at full size.
 */
object BitmapLoader {

    /** Opens [uri] for reading; null when the provider has nothing there. */
    fun openDescriptor(context: Context, uri: Uri): ParcelFileDescriptor? =
        context.contentResolver.openFileDescriptor(uri, "r")

    /**
     * Decodes the image, sampled down by powers of two until neither side exceeds [maxSize] by
     * more than twice.
     */
    fun decode(descriptor: FileDescriptor, maxSize: Int): Bitmap {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFileDescriptor(descriptor, null, bounds)
        var sample = 1
        while (bounds.outWidth / (sample * 2) >= maxSize || bounds.outHeight / (sample * 2) >= maxSize) {
            sample *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        return BitmapFactory.decodeFileDescriptor(descriptor, null, options)
    }
}
