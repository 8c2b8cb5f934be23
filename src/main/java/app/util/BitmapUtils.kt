package app.util

import android.graphics.Bitmap
import android.os.Build

object BitmapUtils {

    /**
     * The config for a software copy of [bitmap]: its own, but ARGB_8888 for a hardware bitmap
     * (which a Canvas cannot draw into) or one without a config.
     */
    fun config(bitmap: Bitmap): Bitmap.Config {
        val config = bitmap.config
        return if (config == null ||
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && config == Bitmap.Config.HARDWARE)
        ) {
            Bitmap.Config.ARGB_8888
        } else {
            config
        }
    }
}
