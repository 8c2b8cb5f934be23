package app.spinner2

import android.graphics.Color
import com.chainelsbv.ixretec.geldersepoort.R

/**
 * Lists files. [getIconFor] gives the icon shown for a file that has no preview of its own.
 */
class FileListAdapter {

    companion object {
        /**
         * The icon for a file of the given MIME type: a picture for images, a document otherwise.
         */
        fun getIconFor(fileType: String?): ResourceFileIcon =
            if (fileType?.startsWith("image/") == true) {
                ResourceFileIcon(R.drawable.image_placeholder, Color.GRAY)
            } else {
                ResourceFileIcon(R.drawable.sc_document_text, Color.GRAY)
            }
    }
}
