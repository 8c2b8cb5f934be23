/*
 * Shows the sign-up member-type choices, household or company, as RecyclerView rows. Each row gets
 * its icon, title and explanatory text from the item's type, with the community name formatted
 * into the explanation. The adapter hands its click callback to every view holder, and a tap
 * reports that row's EntityType back to the owner. Items come from PendingListAdapter through
 * getItem.
 */
package app.signup

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.MemberTypeItemBinding
import app.spinner2.PendingListAdapter
import com.ixretec.ixretec.api.model.EntityType
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.chainelsbv.ixretec.geldersepoort.R

/**
 * onClick is not called here; it is passed to each view holder created in onCreateViewHolder.
 */
class MemberTypeAdapter(context: Context, private val onClick: (EntityType) -> Unit) :
    PendingListAdapter<MemberTypeRadioButton, MemberTypeAdapter.MemberTypeViewHolder>(context) {
    class MemberTypeViewHolder(
        private val binding: MemberTypeItemBinding,
        private val onClick: (EntityType) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(memberType: MemberTypeRadioButton) {
            val context = binding.root.context
            // isSelected is nullable, so a null value is drawn the same as false.
            binding.root.isSelected = memberType.isSelected == true

            // Any type other than HOUSEHOLD gets the company icon, title and text.
            if (memberType.type == EntityType.HOUSEHOLD) {
                binding.icon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.sc_home
                    )
                )
                binding.title.text = context.getString(R.string.household)
                // The community name is run through fromHtmlWithBullets and then inserted as the
                // format argument of the explanation string.
                binding.description.text = context.getString(
                    R.string.signup_explain_household,
                    memberType.communityName.fromHtmlWithBullets()
                )
            } else {
                binding.icon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.sc_office_building
                    )
                )
                binding.title.text = context.getString(R.string.company)
                binding.description.text = context.getString(
                    R.string.signup_explain_company,
                    memberType.communityName.fromHtmlWithBullets()
                )
            }
            // The listener is set again on every bind, so a recycled row reports the type of the
            // item it now shows, not an earlier one.
            binding.root.setOnClickListener { onClick(memberType.type) }

        }
    }

    override fun onBindViewHolder(holder: MemberTypeViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberTypeViewHolder {
        val binding =
            MemberTypeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MemberTypeViewHolder(binding, onClick)
    }
}
