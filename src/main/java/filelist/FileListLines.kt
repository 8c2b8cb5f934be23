package filelist

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import upload.UploadedFile

/**
 * The files of an upload answer as text: one file name a line, each name a link to the file
 * callback when there is one.
 */
object FileListLines {

    /** What [fileListLine] is built from: the context, the files and what a tap on a file does. */
    class Builder {
        var context: () -> Context? = { null }
        var files: () -> List<UploadedFile> = { emptyList() }
        var fileCallback: () -> ((UploadedFile) -> Unit)? = { null }
    }

    fun fileListLine(build: Builder.() -> Unit): CharSequence {
        val builder = Builder().apply(build)
        val callback = builder.fileCallback()
        val text = SpannableStringBuilder()
        builder.files().forEachIndexed { index, file ->
            if (index > 0) text.append('\n')
            val start = text.length
            text.append(file.name ?: file.uri.lastPathSegment ?: "")
            if (callback != null) {
                text.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) = callback(file)
                }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return text
    }
}
