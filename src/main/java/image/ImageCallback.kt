package image

/**
 * Told when a page's image has loaded or failed to load (ServiceAttachmentAdapter), so the pager
 * that shows it can settle its height.
 */
interface ImageCallback {
    fun onLoaded()
    fun onFailed()
}
