/*
 * Spinner adapter that flattens a map of named groups into one list: an optional hint, then each
 * group's name as a header followed by its items sorted by display text. The flat list is built
 * once, at construction. Each position then yields a hint, header or item row, and only items can
 * be selected. The collapsed spinner shows the selected item, or the item after a header.
 */
package app.spinner2

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.SpinnerAdapter
import android.widget.TextView

import androidx.annotation.ColorInt

import com.chainelsbv.ixretec.geldersepoort.R

import app.ui2.hide
import app.ui2.show

class MapAdapter<T> constructor(
    context: Context,
    resource: Int,
    objects: Map<String, MutableList<T>>,
    private val clazz: Class<T>,
    private val transformer: (T) -> String,
    private val hint: String?,
) :
    ArrayAdapter<Any>(context, resource), SpinnerAdapter {


    /**
     * Read from the theme's textColorHint, falling back to 0 if it cannot be resolved; the typed
     * array is recycled once the color is read.
     */
    @ColorInt
    private val hintColor = context.obtainStyledAttributes(
        TypedValue().data, intArrayOf(
            android.R.attr.textColorHint
        )
    ).let {
        @ColorInt
        val color =
            it.getColor(0, 0)
        it.recycle()
        color
    }

    companion object {}

    init {
        fillItems(objects)
    }

    private fun fillItems(elements: Map<String, MutableList<T>>) {
        val items = mutableListOf<Any>()

        if (hint != null)
            items.add(hint)

        // Group "A" is listed without a header
        for ((group, list) in elements) {
            if (group != "A")
                items.add(group)
            if (list.size > 1)
                // The list is sorted in place, so the caller's lists are reordered too. For
                // example, with hint "Pick" and {"A": [x], "B": [z, y]} the flat list becomes
                // Pick, x, B, y, z.
                list.sortWith { o1, o2 ->
                    compareValues(transformer(o1), transformer(o2))
                }

            items.addAll(list as MutableList<Any>)
        }

        addAll(items)
        notifyDataSetChanged()
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val item = getItem(position)

        return when {
            item is String -> {
                // Strings here are the hint or group headers. The header divider is hidden only at
                // position 0, which happens when there is no hint and the first group is not "A".
                return  if(item == hint){
                    (LayoutInflater.from(context).inflate(
                        R.layout.simple_spinner_item,
                        parent,
                        false
                    ) as TextView).apply {
                        this.text = item
                        setTextColor(hintColor)
                    }
                }else{
                    (LayoutInflater.from(context).inflate(R.layout.spinner_header_view, parent, false)
                            as RelativeLayout).apply {
                        findViewById<TextView>(R.id.textViewNameHeader).text = item
                        val divider = findViewById<View>(R.id.divider)
                        if (position == 0) {
                            divider.hide()
                        } else {
                            divider.show()
                        }
                    }
                }
            }
            this.clazz.isInstance(item) -> {
                (LayoutInflater.from(context).inflate(R.layout.simple_spinner_item, parent, false) as TextView)
                   .apply {
                        this.text = transformer(item as T)
                    }
            }
            else -> null
        }
    }

    /**
     * A fresh view is inflated on every call; convertView is not reused.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val tv = LayoutInflater.from(context)
            .inflate(R.layout.selected_spinner_item, parent, false) as TextView


        var item = getItem(position)
        if (item is String){
            if (item == hint){
                tv.apply {
                    this.text = this@MapAdapter.hint
                    setTextColor(hintColor)
                }
            }else{
                // A header position shows the next item instead, so the collapsed spinner never
                // displays a header name.
                item = getItem(position + 1)
            }
        }

        if (this.clazz.isInstance(item)){
            tv.apply {
                this.text = transformer(item as T)
            }
        }

        return tv
    }

    override fun isEnabled(position: Int): Boolean {
        val item = getItem(position)
        // Identity check against the hint, so only instances of clazz other than the hint object
        // can be picked; the hint and headers are disabled.
        return clazz.isInstance(item) && hint !== item
    }
}
