/*
 * Spinner adapter that puts a hint entry at position 0, ahead of the given data, and draws it in
 * the theme's hint color with " *" appended. The combined list is built once at construction, and
 * every position-based override indexes it, so data element i sits at position i + 1. The selected
 * view uses the selectedItemView layout, and dropdown rows use the simple spinner item layout.
 */
package com.ixretec.ixretec.ui.login.sign_up

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.chainelsbv.ixretec.geldersepoort.R

open class HintSpinnerAdapter<T>(
    context: Context,
    data: List<T>,
    private val hint: T,
    private val dataToString: (T) -> String,
    @LayoutRes private val selectedItemView: Int = R.layout.selected_spinner_item,
) : ArrayAdapter<T>(context, R.layout.simple_spinner_item) {
    // The hint is always shown as the first item.
    private var items = listOf(hint) + data

    override fun getCount(): Int {
        return items.size
    }

    /**
     * Inflates a fresh row on each call; convertView is never reused.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.simple_spinner_item, parent, false)
            .let { it as TextView }
            .also {
                it.text = dataToString(items[position])

                if (position == 0) {
                    // Reads textColorHint from the theme; getColor falls back to 0 if the
                    // attribute is not resolved.
                    context.obtainStyledAttributes(TypedValue().data, intArrayOf(android.R.attr.textColorHint)).apply {
                        it.setTextColor(getColor(0, 0))
                    }
                    it.text = "${it.text} *"
                }
            }
    }

    override fun getItem(position: Int): T {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        // A null item gets id -1, and equal items share an id because ids come from hashCode;
        // hasStableIds reports false.
        return items[position]?.hashCode()?.toLong() ?: -1
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getPosition(item: T): Int {
        // Returns the index in the combined list, including the hint offset, or -1 if the item is
        // absent; duplicates resolve to the first match.
        return items.indexOf(item)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return View.inflate(context, selectedItemView, null).let { it as TextView }.apply {
            text = dataToString(items[position])

            if (position == 0) {
                this@HintSpinnerAdapter.context.obtainStyledAttributes(TypedValue().data, intArrayOf(android.R.attr.textColorHint)).apply {
                    setTextColor(getColor(0, 0))
                }
                text = "$text *"
            }
        }
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * The hint entry is always present, so the adapter never reports itself empty.
     */
    override fun isEmpty(): Boolean {
        return false
    }
}
