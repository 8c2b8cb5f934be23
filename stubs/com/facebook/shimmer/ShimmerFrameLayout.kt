// Stand-in for Facebook Shimmer (com.facebook.shimmer:shimmer, not served): the app calls only
// showShimmer/hideShimmer on a loading slot list; this layout dims its content while it loads.
package com.facebook.shimmer

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ShimmerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Dims the content to show that it is loading. */
    fun showShimmer() {
        alpha = 0.4f
    }

    /** Shows the content as it is again. */
    fun hideShimmer() {
        alpha = 1f
    }
}
