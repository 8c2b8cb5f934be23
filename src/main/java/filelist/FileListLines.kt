package filelist

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import upload.UploadedFile

/**
 * What a file list line is built from: the files, and what a tap on a file name does (null: the
 * names are plain text).
 */
class FileListLine {
    lateinit var context: () -> Context
    var files: () -> List<UploadedFile> = { emptyList() }
    var fileCallback: () -> ((UploadedFile) -> Unit)? = { null }
}

/**
 * The names of the files, one per line; each name is a link when a callback is given.
 */
fun fileListLine(build: FileListLine.() -> Unit): CharSequence {
    val line = FileListLine().apply(build)
    val callback = line.fileCallback()
    val text = SpannableStringBuilder()
    line.files().forEachIndexed { index, file ->
        if (index > 0) text.append('\n')
        val start = text.length
        text.append(file.name ?: file.uri.lastPathSegment.orEmpty())
        if (callback != null) {
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = callback(file)
            }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    return text
}
