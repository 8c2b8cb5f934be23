/*
 * A FrameLayout that wraps an inflated text view and a read-more control, and switches a long text
 * between a clipped view and a full view. The constructors read the text, line limit and
 * collapsible flag from XML attributes once. setText shows or hides the read-more control after
 * layout, once the line count is known. setIsExpanded switches maxLines and ellipsizing, then
 * notifies onExpandedListener. The expanded flag is saved and restored together with the parent's
 * view state.
 */
package com.ixretec.ixretec.view

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat
import app.binding.ExpandableTextBinding
import app.ui2.hide
import app.ui2.show
import com.chainelsbv.ixretec.geldersepoort.R
import com.ixretec.ixretec.util.resolveThemeAttribute

/**
 * Custom view that contains an [TextView] element and a read more button
 * to expand/collapse existing long texts.
 */
class ExpandableTextView : FrameLayout {

    /**
     * attachToParent is true, so the layout's views are added to this view as the property
     * initializes, before either constructor body calls applyAttributes.
     */
    private val binding = ExpandableTextBinding.inflate(LayoutInflater.from(context), this, true)

    private var text: CharSequence? = null

    /**
     * The setter only stores the limit and invalidates. It does not push the value to the text
     * view, which receives it from applyAttributes or the next time setIsExpanded(false) runs.
     */
    var maxLines: Int = 3
        set(value) {
            field = value
            invalidate()
        }

    private var expanded = false
    private var collapsible = true
    var onExpandedListener: ((isExpanded: Boolean) -> Unit)? = null

    constructor(context: Context) : super(context) {
        applyAttributes(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(context, attrs, 0)
    }

    fun applyAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView)
        // Defaults are 3 lines and collapsible.
        text = typedArray.getText(R.styleable.ExpandableTextView_android_text)
        maxLines = typedArray.getInt(R.styleable.ExpandableTextView_android_maxLines, 3)
        collapsible = typedArray.getBoolean(R.styleable.ExpandableTextView_collapsible, true)

        // Falls back to the theme's textAppearanceBody2 when the XML gives no textAppearance.
        val textStyleId = typedArray.getResourceId(
            R.styleable.ExpandableTextView_android_textAppearance,
            context.resolveThemeAttribute(R.attr.textAppearanceBody2)
        )
        val textColor = typedArray.getColor(R.styleable.ExpandableTextView_android_textColor, 0)

        typedArray.recycle()

        TextViewCompat.setTextAppearance(binding.expandableText, textStyleId)
        // A colour value of 0 is treated as not set, so the text keeps the colour from its text
        // appearance.
        if (textColor != 0)
            binding.expandableText.setTextColor(textColor)

        binding.expandableText.text = this.text
        binding.expandableText.maxLines = maxLines
        binding.expandableText.movementMethod = LinkMovementMethod.getInstance()

        // When not collapsible, the read-more control is hidden and tapping the text itself
        // toggles the state. Otherwise only the read-more control toggles it, and the text is made
        // neither clickable nor focusable.
        if (!collapsible) {
            binding.readmore.hide()
            binding.expandableText.isClickable = true
            binding.expandableText.setTextIsSelectable(false)
            binding.expandableText.setOnClickListener {
                setIsExpanded(!expanded)
            }
        } else {
            binding.expandableText.isClickable = false
            binding.expandableText.isFocusable = false
            binding.readmore.setOnClickListener {
                setIsExpanded(!expanded)
            }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Only a Bundle is unpacked: the expanded state is applied first, then the nested
        // superState goes to the parent. Any other Parcelable is passed to the parent unchanged.
        if (state is Bundle) {
            setIsExpanded(state.getBoolean("isExpanded"))
            super.onRestoreInstanceState(state.getParcelable("superState"))
            return
        }
        super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        bundle.putParcelable("superState", super.onSaveInstanceState())
        bundle.putBoolean("isExpanded", this.expanded)
        return bundle
    }

    /**
     * Example with maxLines 3: expanding lifts the limit to Int.MAX_VALUE with no ellipsis, and
     * collapsing restores 3 with an end ellipsis. The listener runs on every call, even if the
     * state did not change.
     */
    fun setIsExpanded(expandedState: Boolean) {
        if (expandedState) {
            binding.expandableText.ellipsize = null
            binding.expandableText.maxLines = Int.MAX_VALUE
            binding.readmore.text = context.getString(com.chainelsbv.ixretec.geldersepoort.R.string.read_less)
            expanded = true
        } else {
            binding.expandableText.ellipsize = TextUtils.TruncateAt.END
            binding.expandableText.maxLines = maxLines
            binding.readmore.text = context.getString(com.chainelsbv.ixretec.geldersepoort.R.string.read_more)
            expanded = false
        }
        invalidate()
        onExpandedListener?.invoke(expandedState)
    }

    fun setText(newText: CharSequence?) {
        text = newText
        binding.expandableText.text = newText
        // Posted because lineCount is only valid once the new text has been laid out. Example: 5
        // lines with maxLines 3 while collapsible shows the control, but blank text or 3 lines
        // hides it. The expanded flag is not reset here.
        binding.expandableText.post {
            if (newText.isNullOrBlank().not() && binding.expandableText.lineCount > maxLines && collapsible)
                binding.readmore.show()
            else
                binding.readmore.hide()
        }
    }

    /**
     * Restyles only the text view; the read-more control keeps its own style.
     */
    fun setTextAppearance(@StyleRes styleId: Int) {
        TextViewCompat.setTextAppearance(binding.expandableText, styleId)
    }
}
