package images

/**
 * Told when the images of a message's attachments have been bound, so the list can settle its
 * layout.
 */
interface ImageCallback {
    fun onImagesBound()
}
