package device

import android.os.Build

/**
 * Facts about this device shown to others.
 */
object DeviceInfo {

    /**
     * The device's name as a person knows it: maker and model, e.g. "Google Pixel 8".
     */
    fun deviceName(): String =
        if (Build.MODEL.startsWith(Build.MANUFACTURER, ignoreCase = true)) Build.MODEL
        else "${Build.MANUFACTURER.replaceFirstChar { it.uppercase() }} ${Build.MODEL}"
}
