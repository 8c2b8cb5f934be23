/*
 * Shows community cards in a RecyclerView for signup. Each holder inflates one
 * CommunityCardBinding. Each bind fills the name, cover, logo and selection marks from a single
 * CommunityCardItem and sends taps to the onClick callback given to the adapter.
 */
package app.signup

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CommunityCardBinding
import app.glide.applyTransform
import app.spinner2.PendingListAdapter
import app.ui2.hide
import app.ui2.show
import com.bumptech.glide.Glide
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R

class CommunityAdapter(
    context: Context,
    private val onClick: (CommunityCardItem) -> Unit,
) : PendingListAdapter<CommunityCardItem, CommunityAdapter.CommunityViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommunityViewHolder {
        val binding = CommunityCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CommunityViewHolder(binding, onClick)
    }

    override fun onBindViewHolder(holder: CommunityViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class CommunityViewHolder(
        private val binding: CommunityCardBinding,
        private val onClick: (CommunityCardItem) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The checkmark colour does not depend on the item, so it is set once per holder
            // rather than on every bind.
            binding.checkmark.setTextColor(itemView.context.resolveThemeAttribute(R.attr.colorOnPrimary))
        }

        fun bind(community: CommunityCardItem) {
            binding.name.text = HtmlUtils.fromHtmlWithBullets(community.name)
            // Holders are recycled, so when an item has no cover the old Glide load is cleared and
            // the drawable is nulled. Otherwise the previous card's image, or a load still in
            // flight, could appear here.
            community.cover?.let {
                Glide.with(itemView).load(it).centerCrop()
                    .into(binding.cover)
            } ?: run {
                Glide.with(itemView).clear(binding.cover)
                binding.cover.setImageDrawable(null)
            }
            community.logo?.let {
                Glide.with(itemView).load(it).fitCenter()
                    .applyTransform(true, itemView.context)
                    .into(binding.logo)
            } ?: run {
                Glide.with(itemView).clear(binding.logo)
                binding.logo.setImageDrawable(null)
            }
            // isSelected has three states. true shows only the checkmark, false shows only the
            // unselected overlay, and null hides both.
            if (community.isSelected == true) binding.checkmark.show() else binding.checkmark.hide()
            if (community.isSelected == false) binding.unselectedOverlay.show() else binding.unselectedOverlay.hide()
            // The listener is replaced on every bind, so a tap reports the item currently shown
            // rather than the first item this holder displayed.
            binding.root.setOnClickListener { onClick(community) }
        }
    }
}
