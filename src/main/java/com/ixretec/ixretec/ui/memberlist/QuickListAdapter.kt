/*
 * Shows quick lists as rows with an HTML-formatted name and a Glide-loaded image, and passes a tap
 * on a row to the listener along with the tapped view.
 */
package com.ixretec.ixretec.ui.memberlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.GroupItemBinding
import app.spinner2.ListAdapterBase
import com.ixretec.ixretec.api.model.QuickList
import com.ixretec.ixretec.util.HtmlUtils
import com.chainelsbv.ixretec.geldersepoort.R
import com.bumptech.glide.Glide
import imageloading.withPlaceholder

class QuickListAdapter(context: Context, val listener: (quickList: QuickList, view: View) -> Unit) :
    ListAdapterBase<QuickList, QuickListAdapter.QuickListViewHolder>(context) {

    override fun onBindViewHolder(holder: QuickListViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickListViewHolder {
        return QuickListViewHolder(GroupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class QuickListViewHolder(private val binding: GroupItemBinding): RecyclerView.ViewHolder(binding.root) {

        init {
            // The click handler is attached once per holder, and the item is looked up only at
            // click time, so a recycled holder reports the quick list it currently shows.
            binding.root.setOnClickListener(::onItemClick)
        }

        private fun onItemClick(view: View) {
            getItem(bindingAdapterPosition)?.apply {
                listener(this, view)
            }
        }
        fun bind(group: QuickList) {
            // A transition name that is unique per quick list id lets the tapped view serve as a
            // shared element.
            binding.root.transitionName = "quicklist_${group.id}"
            // Both name and image must be non-null here, and either one missing throws a
            // NullPointerException during binding.
            binding.name.text = HtmlUtils.fromHtmlWithBullets(group.name!!)
            group.image!!.let {
                Glide.with(itemView.context)
                    .load(it.resizedUrlLargeOrOriginal)
                    .withPlaceholder(R.color.gray_600, context)
                    .into(binding.image)
            }
        }
    }

}
