/*
 * Shows request forms as clickable cards, with one RequestCardBinding per holder.
 * onCreateViewHolder inflates the card without attaching it to the parent. onBindViewHolder
 * fetches the item by position and passes it to the holder's bind. A click reports the form
 * together with the card root, which serves as the shared element for a transition.
 */
package com.ixretec.ixretec.ui.forms

import app.spinner2.ListAdapterBase
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixretec.ixretec.api.model.RequestForm
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.chainelsbv.ixretec.geldersepoort.R
import app.binding.RequestCardBinding
import app.ui2.hide
import app.ui2.show
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class RequestFormAdapter(
        context: Context,
        private val onClickListener: (form: RequestForm, sharedElement: View) -> Unit
) : ListAdapterBase<RequestForm, RequestFormAdapter.RequestFormViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestFormViewHolder {
        val binding = RequestCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RequestFormViewHolder(binding)
    }

    /**
     * A null item from getItem skips bind, so the holder keeps whatever it was last bound to.
     */
    override fun onBindViewHolder(holder: RequestFormViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    inner class RequestFormViewHolder(private val binding: RequestCardBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Set once per holder, the listener looks up the item through adapterPosition at click
            // time. After recycling, it therefore reports the form currently shown rather than the
            // first one bound.
            binding.root.setOnClickListener {
                getItem(adapterPosition)?.let {
                    onClickListener(it, binding.root)
                }
            }
        }

        fun bind(requestForm: RequestForm) {
            // Each card gets a unique transition name, such as form_42 for id 42, matching the
            // root that is passed to onClickListener.
            ViewCompat.setTransitionName(binding.root, "form_${requestForm.id}")
            binding.name.text = fromHtmlWithBullets(requestForm.name)
            binding.icon.setImageDrawable(ContextCompat.getDrawable(itemView.context, requestForm.getIconRes(itemView.context)))
            // A null or empty summary hides the view. The else branch matters because a recycled
            // holder may still show an earlier form's summary.
            if (requestForm.summary != null && requestForm.summary.isNotEmpty()) {
                binding.summary.text = requestForm.summary
                binding.summary.show()
            } else {
                binding.summary.hide()
            }
            // The placeholder shows while the cover loads and again if loading fails.
            Glide.with(itemView.context)
                    .load(requestForm.coverImage)
                    .placeholder(R.drawable.service_placeholder)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.drawable.service_placeholder)
                    .into(binding.image)
        }
    }
}
