// Stand-in for AppIntro (com.github.AppIntro:AppIntro, not served): only the members this app calls.
package com.github.appintro

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/** A slide showing a title, an image and a description, one under the other. */
class AppIntroFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val context = requireContext()
        val padding = dp(24f)
        val textColorRes = args.getInt(ARG_TEXT_COLOR)

        val title = TextView(context).apply {
            text = args.getCharSequence(ARG_TITLE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
            gravity = Gravity.CENTER
        }
        val image = ImageView(context).apply {
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_CENTER
            val drawable = args.getInt(ARG_IMAGE)
            if (drawable != 0) setImageResource(drawable)
        }
        val description = TextView(context).apply {
            text = args.getCharSequence(ARG_DESCRIPTION)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            gravity = Gravity.CENTER
        }
        if (textColorRes != 0) {
            val color = ContextCompat.getColor(context, textColorRes)
            title.setTextColor(color)
            description.setTextColor(color)
        }

        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
            addView(title, LinearLayout.LayoutParams(MATCH, WRAP))
            addView(image, LinearLayout.LayoutParams(MATCH, 0, 1f).apply { setMargins(0, padding, 0, padding) })
            addView(description, LinearLayout.LayoutParams(MATCH, WRAP))
        }
    }

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_DESCRIPTION = "description"
        private const val ARG_IMAGE = "image_drawable"
        private const val ARG_TEXT_COLOR = "text_color"
        private const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        private const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT

        /**
         * A slide with [title], [description] and the drawable [imageDrawable]; [textColorRes]
         * (0 for the theme's) colours both texts.
         */
        @JvmStatic
        fun createInstance(
            title: CharSequence? = null,
            description: CharSequence? = null,
            @DrawableRes imageDrawable: Int = 0,
            @ColorRes textColorRes: Int = 0
        ): AppIntroFragment = AppIntroFragment().apply {
            arguments = bundleOf(
                ARG_TITLE to title,
                ARG_DESCRIPTION to description,
                ARG_IMAGE to imageDrawable,
                ARG_TEXT_COLOR to textColorRes
            )
        }
    }
}
