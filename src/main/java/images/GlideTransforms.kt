package images

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * Crops the image to a circle; with [crossFade] it fades in over the short animation time.
 */
fun RequestBuilder<Drawable>.applyCircleTransform(
    crossFade: Boolean,
    context: Context
): RequestBuilder<Drawable> = circleCrop().withFade(crossFade, context)

/**
 * Fits the whole image into the view; with [crossFade] it fades in over the short animation time.
 */
fun RequestBuilder<Drawable>.applyFitTransform(
    crossFade: Boolean,
    context: Context
): RequestBuilder<Drawable> = fitCenter().withFade(crossFade, context)

private fun RequestBuilder<Drawable>.withFade(crossFade: Boolean, context: Context) =
    if (crossFade) {
        transition(
            DrawableTransitionOptions.withCrossFade(
                context.resources.getInteger(android.R.integer.config_shortAnimTime)
            )
        )
    } else {
        this
    }
