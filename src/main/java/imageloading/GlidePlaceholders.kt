package imageloading

import android.content.Context
import android.graphics.drawable.ColorDrawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.RequestBuilder

/**
 * Shows a plain [colorRes] area while the image loads or when it cannot be loaded.
 */
fun <T> RequestBuilder<T>.withPlaceholder(@ColorRes colorRes: Int, context: Context): RequestBuilder<T> =
    placeholder(ColorDrawable(ContextCompat.getColor(context, colorRes)))
