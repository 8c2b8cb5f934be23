/*
 * Turns a numeric drawable resource id into an android.resource URI under the app's own package.
 * If getResourceEntryName throws NotFoundException for the id, the mapper returns null. Because
 * map casts its input to Number, any other input type throws.
 */
package app.mapper

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.core.net.toUri

import coil.request.Options

class ResourceIdMapper : Mapper<Any, Uri?> {

    private fun hasResourceEntry(@DrawableRes resId: Int, context: Context): Boolean {
        return try {
            context.resources.getResourceEntryName(resId) != null
        } catch (e: Resources.NotFoundException) {
            false
        }
    }

    override fun map(data: Any, options: Options): Uri? {
        return resourceIdToUri((data as Number).toInt(), options)
    }

    fun resourceIdToUri(@DrawableRes resId: Int, options: Options): Uri? {
        return if (hasResourceEntry(resId, options.context)) {
            "android.resource://${options.context.packageName}/$resId".toUri()
        } else {
            null
        }
    }
}
