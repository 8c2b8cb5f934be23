/*
 * Renders label markup from HTML as colored status chips. transformLabels rewrites every element
 * with class "label" into a custom tag named after a status, and handleTag receives those tags
 * when the rewritten HTML is parsed by Html with this handler. An opening tag leaves a zero-width
 * marker span at the end of the output. The matching closing tag replaces that marker with a chip
 * span over the enclosed text, colored by the tag's status.
 */
package com.ixretec.ixretec.util

import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.Spanned
import com.ixretec.ixretec.api.model.IssueStatus
import com.chainelsbv.ixretec.geldersepoort.R
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.xml.sax.XMLReader
import app.ui2.StatusChipSpan

class LabelTagHandler(private val context: Context) : Html.TagHandler {
    override fun handleTag(opening: Boolean, tag: String?, output: Editable?, reader: XMLReader?) {
        // Only tags whose names start with "label" are handled here; any other unknown tag is
        // ignored.
        if (tag != null && tag.startsWith("label")) {
            applyLabel(opening, tag, output!!)
        }
    }

    /**
     * Returns the last span of kind whose flags are exactly SPAN_MARK_MARK, which is an opening
     * marker not yet closed, or null when there is none; finished chips use
     * SPAN_EXCLUSIVE_EXCLUSIVE and so are never picked.
     */
    private fun findSpan(text: Editable, kind: Class<Any>) = text.getSpans(0, text.length, kind)
        .takeIf {
            it.isNotEmpty()
        }?.findLast { span ->
            text.getSpanFlags(span) == Spanned.SPAN_MARK_MARK
        }

    private fun applyLabel(
        opening: Boolean,
        tag: String,
        output: Editable
    ) {
        val length = output.length
        val status = statusForTag(tag)

        // Tags with no mapped status, such as labelDefault, fall back to the theme's neutral
        // color.
        val color =
            status?.let { StatusStyles.issueColor(context, status, true) }
                ?: context.resolveThemeAttribute(R.attr.colorNeutralLighter)

        if (opening) {
            output.setSpan(
                StatusChipSpan(context, color, status), length, length,
                Spanned.SPAN_MARK_MARK
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val obj = findSpan(output, StatusChipSpan::class.java as Class<Any>)
            val start = output.getSpanStart(obj)
            output.removeSpan(obj)
            // An empty label, where start equals length, gets no chip, but its marker is still
            // removed.
            if (start != length) {
                output.setSpan(
                    StatusChipSpan(context, color, status), start, length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    private fun statusForTag(tag: String) = when(tag) {
        "labelInProgress" -> IssueStatus.IN_PROGRESS
        "labelOpen" -> IssueStatus.OPEN
        "labelClosed" -> IssueStatus.CLOSED
        "labelResolved" -> IssueStatus.RESOLVED
        else -> null
    }

    companion object {

        /**
         * Replaces the label elements in [text] with tags named after their status,
         * which [handleTag] then renders as status chips.
         */
        fun transformLabels(text: String): String {
            val document = Jsoup.parse(text)
            val outputSettings = Document.OutputSettings()
            // Pretty printing is off so that no line breaks or indentation are added to the HTML
            // that is later rendered.
            outputSettings.prettyPrint(false)
            document.outputSettings(outputSettings)
            val labels = document.getElementsByClass("label")
            // Branches are checked in order against substrings of the whole class attribute, so
            // "label open resolved" becomes labelOpen and "label warning" becomes labelInProgress;
            // any other class ends as labelDefault.
            for (label in labels) {
                when {
                    label.className().contains("open") || label.className().contains("negative") -> {
                        // The new element keeps only the inner HTML, so the original's attributes
                        // are dropped.
                        label.replaceWith(Element("labelOpen").html(label.html()))
                    }
                    label.className().contains("progress") || label.className().contains("pending") || label.className()
                        .contains(
                            "warning"
                        ) -> {
                        label.replaceWith(Element("labelInProgress").html(label.html()))
                    }
                    label.className().contains("resolved") || label.className()
                        .contains("positive") || label.className().contains("success") -> {
                        label.replaceWith(Element("labelResolved").html(label.html()))
                    }
                    label.className().contains("closed") -> {
                        label.replaceWith(Element("labelClosed").html(label.html()))
                    }
                    label.className().contains("default") -> {
                        label.replaceWith(Element("labelDefault").html(label.html()))
                    }
                    else -> {
                        label.replaceWith(Element("labelDefault").html(label.html()))
                    }
                }
            }
            return document.body().html()
        }

    }
}
