/*
 * Shows messages as cards in a list and reports taps back to the caller. The adapter gives each
 * holder a callback that turns the holder's adapter position into the current item and forwards it
 * with the tapped view. Each holder keeps the card's starting background and tint, recolors the
 * card when tapped, and restores both in bind, so a reused view never keeps a tapped look.
 */
package com.ixretec.ixretec.ui.messages

import app.spinner2.ListAdapterBase
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.ItemMessageBinding
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.ixretec.ixretec.util.getFormattedText
import com.ixretec.ixretec.util.isNightMode
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.shape.MaterialShapeDrawable

class MessageListAdapter(
    context: Context,
    private val onClick: (Message, View) -> Unit
) :
    ListAdapterBase<Message, MessageListAdapter.MessageViewHolder>(context) {

    /**
     * getItem can return null here; then nothing is bound, and Unit satisfies the expression
     * body's return type.
     */
    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) =
        getItem(position)?.let(holder::bind) ?: Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val binding = ItemMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The item is looked up only when the tap happens, so a position with no item drops the
        // click.
        return MessageViewHolder(binding) { adapterPosition: Int, view: View ->
            getItem(adapterPosition)?.let { onClick(it, view) }
        }
    }

    class MessageViewHolder(
        private val binding: ItemMessageBinding,
        private val onClick: (Int, View) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Captured once at construction, before any tap recolor, so bind can always restore the
         * untouched look.
         */
        private val defaultCardBackground = binding.cardBackground.background
        private val defaultCardTint = binding.cardBackground.backgroundTintList

        init {
            binding.root.setOnClickListener { handleClick(it) }
        }

        private fun handleClick(view: View) {
            // The click is reported before the card is recolored.
            onClick(adapterPosition, view)

            // Re-tint the card background after a click, depending on the night mode
            if (binding.root.context.isNightMode()) {
                // In night mode the current tint is kept at alpha 20 of 255, and the background
                // becomes an elevation-overlay shape at elevation 4.
                binding.cardBackground.backgroundTintList = binding.cardBackground.backgroundTintList!!.withAlpha(20)
                binding.cardBackground.background = MaterialShapeDrawable.createWithElevationOverlay(
                    binding.root.context,
                    4f
                )
            } else {
                // In day mode only the tint changes, to the theme's colorWarningLighter color; the
                // background drawable is left as it is.
                binding.cardBackground.backgroundTintList = ColorStateList.valueOf(
                    binding.root.context.resolveThemeAttribute(
                        R.attr.colorWarningLighter
                    )
                )
            }
        }

        fun bind(message: Message) {
            // Resetting first undoes any tap recolor left on a reused holder.
            binding.cardBackground.background = defaultCardBackground
            binding.cardBackground.backgroundTintList = defaultCardTint
            binding.pinnedBy.text = itemView.context.getFormattedText(
                R.string.pinned_message_by,
                message.company.name.fromHtmlWithBullets()
            )
            binding.title.text = message.title.fromHtmlWithBullets()
            // Trailing whitespace is trimmed after the HTML conversion, so no blank space is left
            // at the end of the card.
            binding.content.text = HtmlUtils.trimTrailingWhitespace(message.content.fromHtmlWithBullets())
        }
    }
}
