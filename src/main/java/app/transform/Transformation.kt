package app.transform

import android.graphics.Bitmap
import coil.size.Size

interface Transformation {

    /**
     * Implementations may ignore size; the circle crop returns a square bitmap no matter what size
     * says.
     */
    suspend fun transform(input: Bitmap, size: Size): Bitmap

    /** Return a String that uniquely identifies this transformation. */
    fun key(): String
}
