/*
 * Shows paged profiles, both companies and accounts, as checkable rows. A row's checkbox starts
 * checked when its profile id appears in the list given to setItems, and the listener is told when
 * the user toggles it. The diff callback uses areIdsEqual to tell whether two entries are the same
 * item and areContentsEqual to tell whether a row needs rebinding.
 */
package app.issues

import android.content.Context
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.spinner2.ProfileItemListener
import com.ixretec.ixretec.adapter.ContactListAdapter
import com.ixretec.ixretec.adapter.ContactListAdapter.ContactViewHolder
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.Profile
import com.chainelsbv.ixretec.geldersepoort.R
import androidx.paging.PagingDataAdapter

class MemberListAdapter(private val context: Context, private val memberListItemListener: ProfileItemListener) :
    PagingDataAdapter<ProfileListItem, ContactViewHolder>(
        diffCallback = object : DiffUtil.ItemCallback<ProfileListItem>() {

            override fun areContentsTheSame(oldItem: ProfileListItem, newItem: ProfileListItem): Boolean =
                oldItem.areContentsEqual(newItem)

            override fun areItemsTheSame(oldItem: ProfileListItem, newItem: ProfileListItem): Boolean =
                oldItem.areIdsEqual(newItem)

        }
    ) {

    private var items: List<ProfileListItem>? = null

    private var logoPrefix: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder =
        ContactListAdapter.inflate(R.layout.checkable_contact_view, parent)

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        // getItem returns null for rows that are not loaded yet, and such rows are left as they
        // were last bound.
        val item = getItem(position) ?: return

        // The transition name joins the prefix, a type suffix and the position. For example, a
        // company at position 3 gets the prefix followed by "_company_logo_3".
        val logo = if (item.profileType == ProfileListItem.TYPE.COMPANY) {
            logoPrefix + "_company_logo"
        } else {
            logoPrefix + "_account_logo"
        }

        ViewCompat.setTransitionName(holder.contactImage, "${logo}_$position")

        // Text is cleared explicitly when absent because holders are recycled and would otherwise
        // show a previous row's name.
        item.title?.let {
            holder.nameView.text = HtmlUtils.fromHtmlWithBullets(it)
        } ?: run {
            holder.nameView.text = null
        }
        holder.textWrapper.id = position

        (item.subtitle ?: item.subtitleCreator?.invoke())?.let {
            holder.branche.text = HtmlUtils.fromHtmlWithBullets(it)
        } ?: run {
            holder.branche.text = null
        }

        Profile.loadProfileItem(context, item, holder.contactImage, Profile.Size.SMALL)

        // A profile counts as assigned when any entry in the stored list has the same id. A null
        // list means nothing is assigned.
        val isAssigned = items?.any { it.id == item.id } ?: false

        holder.checkBox!!.isChecked = isAssigned

        // A click on the row toggles the checkbox, so row clicks reach the listener through the
        // checked-change handler below.
        holder.itemView.setOnClickListener {
            holder.checkBox!!.toggle()
        }

        holder.checkBox?.setOnCheckedChangeListener { v, isChecked ->
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnCheckedChangeListener
            val item = getItem(holder.bindingAdapterPosition) ?: return@setOnCheckedChangeListener
            // Checking a row is reported as onItemLongClicked and unchecking as onItemClicked.
            if (isChecked) {
                memberListItemListener.onItemLongClicked(item)
            } else {
                memberListItemListener.onItemClicked(item)
            }
        }
    }

    // Only stores the list; visible rows reflect it the next time they are bound.
    fun setItems(items: List<ProfileListItem>?) {
        this.items = items
    }

}
