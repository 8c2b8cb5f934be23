package pager

import image.ImageCallback

/**
 * The [ImageCallback] of a pager page as the pager sees it: a loaded image resets the pager's
 * height to its new content, a failed one leaves an empty page.
 */
interface PageCallback : ImageCallback {
    fun onPageCleared()
    fun onHeightReset()

    override fun onLoaded() = onHeightReset()

    override fun onFailed() = onPageCleared()
}
