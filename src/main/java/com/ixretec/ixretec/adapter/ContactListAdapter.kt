/*
 * Binds company and account profile items into RecyclerView rows and picks a checkable or plain
 * row layout from the selectable flag. onCreateViewHolder inflates rows through the companion
 * inflate, ContactViewHolder looks up each row's views once, and onBindViewHolder fills them.
 * Optional lines are shown only when their text is non-empty, roles become HTML labels, and the
 * image gets a transition name built from logoPrefix. Row clicks and checkbox changes go to
 * itemListener for the item at the holder's current adapter position.
 */
package com.ixretec.ixretec.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.Profile
import com.chainelsbv.ixretec.geldersepoort.R
import app.spinner2.ProfileItemListener
import app.spinner2.ListAdapterBase
import app.ui2.hide
import app.ui2.show

/**
 * RecyclerView adapter for company and account lists.
 */
class ContactListAdapter(context: Context,
                         private val itemListener: ProfileItemClickListener,
                         private val selectable: Boolean = false,
                         private val showIcon: Boolean = false): ListAdapterBase<ProfileListItem, ContactListAdapter.ContactViewHolder>(context) {

    companion object {
        fun inflate(layoutId: Int, parent: ViewGroup): ContactViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            return ContactViewHolder(v)
        }
    }

    /**
     * Read on every bind. While it is unset, the string template inserts "null", so names look
     * like null_company_logo_3.
     */
    private var logoPrefix: String? = null

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        // Set visibility of the arrow icon based on showIcon property
        if (showIcon) {
            holder.arrowIcon?.show()
        } else {
            holder.arrowIcon?.hide()
        }

        val item = getItem(position)
        // Example: with prefix "x", a company item at position 3 gets "x_company_logo_3". Every
        // other profile type uses the account variant.
        val thumbName = if (item.profileType == ProfileListItem.TYPE.COMPANY) {
            "${logoPrefix}_company_logo"
        } else {
            "${logoPrefix}_account_logo"
        }

        // Transition name of the contact image, unique per position
        ViewCompat.setTransitionName(holder.contactImage, "${thumbName}_$position")
        holder.nameView.text = HtmlUtils.fromHtmlWithBullets(item?.title ?: "")
        // A recycled row takes the id of the position it was last bound to.
        holder.textWrapper.id = position

        val branche = item?.subtitle
        if (!branche.isNullOrEmpty()) {
            holder.branche.show()
            holder.branche.text = HtmlUtils.fromHtmlWithBullets(branche)
        } else {
            holder.branche.hide()
        }

        val thirdLine = item?.thirdLine
        if (!thirdLine.isNullOrEmpty()) {
            holder.thirdLineView?.show()
            holder.thirdLineView?.text = HtmlUtils.fromHtmlWithBullets(thirdLine)
        } else {
            holder.thirdLineView?.hide()
        }

        val roles = item?.roles
        if (!roles.isNullOrEmpty()) {
            holder.rolesView?.show()
            // Example: roles A and B become two span labels, each preceded by a non-breaking
            // space, and are joined by two spaces.
            val styled = roles.joinToString("  ") { role ->
                "&nbsp;<span class=\"label issue-status-label default\">${role.name}</span>"
            }
            holder.rolesView?.text = HtmlUtils.fromHtmlWithTags(context, styled)
        } else {
            holder.rolesView?.hide()
        }

        Profile.loadProfileItem(context, item, holder.contactImage, Profile.Size.SMALL)

        // forward clicks on the item to the listener
        holder.itemView.setOnClickListener {
            // The position is read when the click happens, not taken at bind time, so it follows
            // later inserts and removals. The null check drops the click when no item comes back.
            val item = getItem(holder.adapterPosition)
            if (item != null) {
                val imageView = it.findViewById<ImageView>(R.id.imageViewContact)
                itemListener.onItemClick(item, imageView)
            }
        }

        // The row's own state is applied with no listener set, so a recycled row does not report it
        holder.checkBox?.setOnCheckedChangeListener(null)
        // The checked state comes from the item, not from the recycled view, so it doesn't carry
        // over from the row's previous use.
        holder.checkBox?.isChecked = item.isChecked
        // A row whose item has canUnCheck false gets a disabled checkbox, which the user can't
        // toggle in either direction.
        holder.checkBox?.isEnabled = item.canUnCheck

        // forward checkbox changes to a checkable listener
        holder.checkBox?.setOnCheckedChangeListener { _, isChecked ->
            if (itemListener is ProfileItemListener) {
                // Checking a row is reported as onItemLongClicked and unchecking as onItemClicked.
                // Listeners that are not ProfileItemListener get no checkbox
                // events.
                val item = getItem(holder.adapterPosition)
                if (item != null) {
                    if (isChecked) {
                        itemListener.onItemLongClicked(item)
                    } else {
                        itemListener.onItemClicked(item)
                    }
                }
            }
        }
    }

    /**
     * All rows share one view type. The layout depends only on selectable, not on the position.
     */
    override fun getItemViewType(position: Int): Int = 0

    class ContactViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val nameView: TextView = itemView.findViewById(R.id.textViewName)
        val branche: TextView = itemView.findViewById(R.id.textViewBranche)
        /**
         * These nullable views may be missing from a layout. The ?. calls in onBindViewHolder skip
         * them when findViewById finds nothing.
         */
        val thirdLineView: TextView? = itemView.findViewById(R.id.textViewThirdLine)
        val rolesView: TextView? = itemView.findViewById(R.id.textViewRoles)
        val textWrapper: RelativeLayout = itemView.findViewById(R.id.textWrapper)
        val contactImage: ImageView = itemView.findViewById(R.id.imageViewContact)
        val checkBox: CheckBox? = itemView.findViewById(R.id.checkBox)
        val arrowIcon: ImageView? = itemView.findViewById(R.id.arrow_icon)
    }

    /**
     * Set the prefix used for the transition names of the logo images.
     */
    fun setLogoPrefix(prefix: String?) {
        this.logoPrefix = prefix
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        // selectable is fixed at construction, so every row from one adapter uses the same layout.
        return if (selectable) {
            inflate(R.layout.checkable_contact_view, parent)
        } else {
            inflate(R.layout.contact_view, parent)
        }
    }
}
