package util

import android.content.Context
import android.os.Build
import java.util.UUID

/**
 * Identifiers of this device.
 */
object DeviceUtils {

    /**
     * A pseudo id of this device: a UUID made from its build properties, the same on every call.
     */
    fun uniquePseudoID(context: Context): String =
        UUID.nameUUIDFromBytes(
            listOf(Build.BOARD, Build.BRAND, Build.DEVICE, Build.MANUFACTURER, Build.MODEL, Build.PRODUCT, context.packageName)
                .joinToString("/").toByteArray()
        ).toString()
}
