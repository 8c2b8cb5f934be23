/*
 * Pages alarm recipient companies into checkable rows and passes the same user actions to a
 * CompanyCheckListener. Paged items are diffed by id and by content. The separate companies list,
 * when set, decides which rows show as checked. getItemAt returns null both for a missing position
 * and for an unloaded placeholder, and the bind, click and check paths all skip a null company.
 */
package com.ixretec.ixretec.ui.alarm.recipients

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixretec.ixretec.api.model.AlarmRecipientCompany
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.Profile
import com.chainelsbv.ixretec.geldersepoort.R
import app.binding.CheckableContactBinding
import androidx.paging.PagingDataAdapter

class AlarmRecipientListAdapter(private val itemCheckListener: CompanyCheckListener) :
    PagingDataAdapter<AlarmRecipientCompany, AlarmRecipientListAdapter.ListCompanyViewHolder>(
        object : DiffUtil.ItemCallback<AlarmRecipientCompany>() {
            override fun areItemsTheSame(oldItem: AlarmRecipientCompany, newItem: AlarmRecipientCompany): Boolean {
                return oldItem.areIdsEqual(newItem)
            }

            override fun areContentsTheSame(oldItem: AlarmRecipientCompany, newItem: AlarmRecipientCompany): Boolean {
                return oldItem.areContentsEqual(newItem)
            }
        }) {

    // This selection drives only the checkbox state. Assigning it rebinds every row, because any
    // row's checked state may change.
    var companies: List<AlarmRecipientCompany>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // Returns null for NO_POSITION, and getItem also gives null for a placeholder that has not
    // loaded yet.
    private fun getItemAt(position: Int) = if (position == RecyclerView.NO_POSITION) null else getItem(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListCompanyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ListCompanyViewHolder(CheckableContactBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: ListCompanyViewHolder, position: Int) {
        val company = getItemAt(position)
        // A placeholder row is not bound and keeps whatever its recycled holder showed before.
        company?.let {
            holder.bind(it)
        }
    }

    inner class ListCompanyViewHolder(private val binding: CheckableContactBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.imageViewContact.setOnClickListener(this::handleClick)
            binding.checkBox.setOnCheckedChangeListener(this::notifyCheckChanged)
        }

        fun bind(company: AlarmRecipientCompany) {
            binding.textViewName.text = HtmlUtils.fromHtmlWithBullets(company.name)
            val appUsersCount = company.appUsers.count
            binding.textViewBranche.text = itemView.context.resources.getQuantityString(R.plurals.app_users,
                appUsersCount, appUsersCount)
            Profile.loadCompanyImage(itemView.context, company, binding.imageViewContact, Profile.Size.SMALL)

            // The listener is detached so setting the state below fires no callback. An empty
            // selection unchecks every row, including a default company, which then shows
            // unchecked and disabled.
            binding.checkBox.setOnCheckedChangeListener(null)
            // A known selection decides the state; without one, fall back to the company's own flags
            binding.checkBox.isChecked = companies?.any { it.id == company.id }
                ?: (company.isDefault || company.isPersonal)
            binding.checkBox.setOnCheckedChangeListener(this::rebindCheckChanged)
            // Only non-default companies with at least one app user can be toggled by the user.
            binding.checkBox.isEnabled = !company.isDefault && appUsersCount > 0
        }

        private fun handleClick(view: View) {
            val company = getItemAt(bindingAdapterPosition)
            company?.let {
                itemCheckListener.onCompanyClicked(it)
            }
        }

        /**
         * Shared by both checkbox callbacks. The company is looked up from the current position
         * when the box changes, not captured at bind time.
         */
        private val checkChangeListener = { _:View, checked:Boolean ->
            val company = getItemAt(bindingAdapterPosition)
            company?.let {
                if (checked){
                    itemCheckListener.onCompanyChecked(company)
                } else {
                    itemCheckListener.onCompanyUnchecked(company)
                }
            }
        }

        private fun notifyCheckChanged(buttonView: CompoundButton, isChecked: Boolean) {
            checkChangeListener(buttonView, isChecked)
        }

        private fun rebindCheckChanged(buttonView: CompoundButton, isChecked: Boolean) {
            checkChangeListener(buttonView, isChecked)
        }
    }
}
