/*
 * Token input that turns selected profile items into chips, each showing the item's title and a
 * small profile image that loads asynchronously. Items equal to one already present are refused,
 * typed text yields no item, and the input connection borrows the hint of a surrounding
 * TextInputLayout.
 */
package com.ixretec.ixretec.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.FrameLayout
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.Profile
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.chip.Chip
import com.google.android.material.textfield.TextInputLayout
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.tokenautocomplete.TokenCompleteTextView

class TextInputAutoCompleteTextView
@JvmOverloads
constructor(
    context: Context, attrs: AttributeSet,
) : TokenCompleteTextView<ProfileListItem?>(context, attrs) {
  override fun defaultObject(completionText: String?): ProfileListItem? = null

  override fun getViewForObject(item: ProfileListItem?): View {
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    // The chip layout is inflated against the parent for its layout params but not attached to it.
    // The item and its title must be non-null or the !! throws.
    val frame =
        inflater.inflate(R.layout.chip_input_contact, parent as ViewGroup, false) as FrameLayout
    val chip = frame.findViewById<Chip>(R.id.chip)
    chip.text = HtmlUtils.fromHtmlWithBullets(item!!.title!!)
    Profile.loadProfileIntoTarget(
        context,
        item,
        object : CustomTarget<Drawable>() {
          override fun onLoadCleared(drawable: Drawable?) {
            chip.chipIcon = drawable
          }

          override fun onResourceReady(
              resource: Drawable,
              transition: Transition<in Drawable>?,
          ) {
            chip.chipIcon = resource
            // Invalidating the text view redraws the token so the loaded icon shows.
            this@TextInputAutoCompleteTextView.invalidate()
          }
        },
        Profile.Size.SMALL,
    )
    return frame
  }

  override fun shouldIgnoreToken(token: ProfileListItem?): Boolean {
    // Compares with the items' equals, so an item equal to one already present is skipped.
    return objects.contains(token)
  }

  override fun tokenToString(token: ProfileListItem?): CharSequence {
    return token?.title ?: ""
  }

  override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
    val connection = super.onCreateInputConnection(outAttrs)
    // Fills only a hint the superclass left empty, and only when the direct parent is a
    // TextInputLayout, so input methods that show a hint get that layout's hint.
    if (connection != null && outAttrs.hintText == null) {
      val parent = parent
      if (parent is TextInputLayout) {
        outAttrs.hintText = parent.hint
      }
    }
    return connection
  }
}
