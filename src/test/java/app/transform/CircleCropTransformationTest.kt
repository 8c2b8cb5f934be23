/*
 * Runs CircleCropTransformation on a solid red 200×100 bitmap and checks the result. NATIVE
 * graphics mode makes Robolectric draw real pixels, so getPixel can read them.
 */
package app.transform

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import coil.size.Size
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CircleCropTransformationTest {

    @Test
    fun aWideImageIsCutToACentredCircleOnASquare() {
        val input = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val output = runBlocking { CircleCropTransformation().transform(input, Size.ORIGINAL) }
        // The side of the square is the shorter dimension: min(200, 100) = 100.
        assertEquals(100, output.width)
        assertEquals(100, output.height)
        assertEquals(Color.RED, output.getPixel(50, 50))
        // Pixel (2, 2) lies about 68 px from the centre (50, 50), which is past the radius of 50,
        // so it falls outside the circle.
        assertEquals(Color.TRANSPARENT, output.getPixel(2, 2))
    }
}
