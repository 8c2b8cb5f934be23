/*
 * Shows a single header row whose text is the string resource named by a DateItem's title.
 */
package com.ixretec.ixretec.ui.alarm.recipients

import app.spinner2.DateItem
import app.spinner2.ListAdapterBase
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.HeaderBinding

class TitledItemAdapter(context: Context, item: DateItem<Int>) :
        ListAdapterBase<DateItem<Int>, TitledItemAdapter.TitledItemViewHolder>(context) {

    /**
     * The adapter starts with exactly one row, the item passed to the constructor.
     */
    init {
        submitList(listOf(item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitledItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return TitledItemViewHolder(HeaderBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: TitledItemViewHolder, position: Int) {
        val item = getItem(position)
        // A null item leaves the header text as it was.
        item?.let {
            holder.bindTitle(it)
        }
    }

    class TitledItemViewHolder(private val binding: HeaderBinding)
        : RecyclerView.ViewHolder(binding.root) {

        /**
         * item.title is passed to getString as a resource id, so it must name an existing string
         * resource or the lookup throws.
         */
        fun bindTitle(item: DateItem<Int>) {
            binding.nameHeader.text = itemView.context.getString(item.title)
        }
    }
}
