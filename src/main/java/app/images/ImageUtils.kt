package app.images

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.InputStream

/**
 * Helpers for images that are uploaded.
 */
object ImageUtils {

    /**
     * Turns [bitmap] upright by the EXIF orientation read from [input]; without one it is
     * returned as it is.
     */
    fun rotateBitmap(input: InputStream?, bitmap: Bitmap): Bitmap {
        val degrees = input?.let { ExifInterface(it).rotationDegrees } ?: 0
        if (degrees == 0) return bitmap
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** Copies [source] to [target]; one file given twice is left as it is. */
    fun copyFile(source: File, target: File?) {
        if (target == null || source.canonicalFile == target.canonicalFile) return
        source.inputStream().use { input -> target.outputStream().use { input.copyTo(it) } }
    }
}
