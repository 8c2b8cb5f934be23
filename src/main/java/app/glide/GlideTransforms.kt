package app.glide

import android.content.Context
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Shapes a logo or photo: cropped to a circle when [isCircle], else with slightly rounded corners
 * (8dp).
 */
fun <T> RequestBuilder<T>.applyTransform(isCircle: Boolean, context: Context): RequestBuilder<T> =
    if (isCircle) {
        circleCrop()
    } else {
        transform(RoundedCorners((8 * context.resources.displayMetrics.density).toInt()))
    }
