/*
 * Shows a one-line issue summary: a tools icon with the category names, then a pipe and a location
 * icon with the address when one is set. Each property setter rebuilds the text, which stays empty
 * while categories are null or empty, even when an address is set.
 */
package com.ixretec.ixretec.view

import android.content.Context
import android.text.SpannableString
import android.text.TextUtils
import android.util.AttributeSet
import com.ixretec.ixretec.api.model.IssueCategory
import com.ixretec.ixretec.util.HtmlUtils
import com.chainelsbv.ixretec.geldersepoort.R

class IssueWriteSummaryLine
@JvmOverloads
constructor(context: Context, attrs: AttributeSet) :
    StyledTextView(context, attrs) {
  var categories: List<IssueCategory>? = null
    set(value) {
      field = value
      updateText()
    }
  var address: String? = null
    set(value) {
      field = value
      updateText()
    }

  init {
    applyTextStyle()
  }

  private fun getAddressComponent(): CharSequence {
    return address?.let {
      TextUtils.concat(
          createIconSpan(R.drawable.sc_location),
          nbspSeparator(),
          it,
      )
    } ?: ""
  }

  private fun getCategoryComponent(): CharSequence {
    // Joins the names with a bullet after every name but the last: for categories A, B and C the
    // step at index 2 adds an empty separator, giving "A • B • C".
    return categories?.let { cats ->
      val categoryNames: CharSequence =
          cats.foldIndexed<IssueCategory, CharSequence>(SpannableString("")) { index, acc, category ->
            val separator = if (index == cats.size - 1) "" else bulletSeparator()
            TextUtils.concat(
                acc,
                HtmlUtils.fromHtmlWithBullets(category.name),
                separator,
            )
          }
      TextUtils.concat(
          createIconSpan(R.drawable.sc_tools),
          nbspSeparator(),
          categoryNames,
      )
    } ?: ""
  }

  // With both properties set the result is categories, pipe, address; with no address it is the
  // categories alone.
  override fun updateText() {
    text =
        categories?.let {
          if (it.isNotEmpty()) {
            address?.let {
              TextUtils.concat(
                  getCategoryComponent(),
                  pipeSeparator(),
                  getAddressComponent(),
              )
            } ?: getCategoryComponent()
          } else ""
        } ?: ""
  }
}
