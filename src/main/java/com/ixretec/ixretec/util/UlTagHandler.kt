package com.ixretec.ixretec.util

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

/**
 * Lists for Html.fromHtml before API 24, which ignores ul and li: each item starts on a new line
 * with a bullet, and a list ends with a line break.
 */
class UlTagHandler : Html.TagHandler {
    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader?) {
        if (tag.equals("ul", ignoreCase = true) && !opening) {
            output.append("\n")
        }
        if (tag.equals("li", ignoreCase = true) && opening) {
            output.append("\n\t• ")
        }
    }
}
