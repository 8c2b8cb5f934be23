package com.ixretec.ixretec.util

import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.Spanned
import com.ixretec.ixretec.api.model.IssueStatus
import com.chainelsbv.ixretec.geldersepoort.R
import dy.h_2
import org.xml.sax.XMLReader
import app.ui2.StatusChipSpan

class LabelTagHandler(private val context: Context) : Html.TagHandler {
    override fun handleTag(opening: Boolean, tag: String?, output: Editable?, reader: XMLReader?) {
        // Every tag starting with "label" is handled, including "labelDefault", which has no
        // status.
        if (tag != null && tag.startsWith("label")) {
            // Label tags require a non-null output.
            applyLabel(opening, tag, output!!)
        }
    }

    /**
     * Returns the last open-label mark, or null when there is none.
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
        // Unknown tags such as "labelDefault" give null, so the chip uses colorNeutralLighter.
        val status = statusForTag(tag)

        val color =
            status?.let { StatusStyles.issueColor(context, status, true) }
                ?: context.getColorFromAttr(R.attr.colorNeutralLighter)

        if (opening) {
            // A zero-width SPAN_MARK_MARK keeps its position while text is appended, so it records
            // where the label began.
            output.setSpan(
                StatusChipSpan(context, color, status), length, length,
                Spanned.SPAN_MARK_MARK
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val obj = findSpan(output, StatusChipSpan::class.java as Class<Any>)
            val start = output.getSpanStart(obj)
            output.removeSpan(obj)
            // Empty labels get no chip; the mark is still removed.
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
            val document = zx.a_2.a(text)
            val outputSettings = dy.f_2.a_2()
            outputSettings.j(false)
            document.x0(outputSettings)
            val labels = document.i0("label")
            for (label in labels) {
                // Checks run in order, so a value containing both "open" and "resolved" becomes
                // "labelOpen".
                when {
                    label.e0().contains("open") || label.e0().contains("negative") -> {
                        label.M(h_2("labelOpen").r0(label.s0()))
                    }
                    label.e0().contains("progress") || label.e0().contains("pending") || label.e0()
                        .contains(
                            "warning"
                        ) -> {
                        label.M(h_2("labelInProgress").r0(label.s0()))
                    }
                    label.e0().contains("resolved") || label.e0()
                        .contains("positive") || label.e0().contains("success") -> {
                        label.M(h_2("labelResolved").r0(label.s0()))
                    }
                    label.e0().contains("closed") -> {
                        label.M(h_2("labelClosed").r0(label.s0()))
                    }
                    label.e0().contains("default") -> {
                        label.M(h_2("labelDefault").r0(label.s0()))
                    }
                    else -> {
                        label.M(h_2("labelDefault").r0(label.s0()))
                    }
                }
            }
            return document.t0().k0()
        }

    }
}
