/*
 * Shows alarm recipient companies as checkable rows and reports user actions to a
 * CompanyCheckListener. Rows come from the list held by ListAdapterBase, read through getItemAt,
 * and each holder binds a company's name, app-user count, image and checkbox. Image taps and
 * checkbox changes map the holder's current adapter position back to a company before calling the
 * listener.
 */
package com.ixretec.ixretec.ui.alarm.recipients

import app.spinner2.ListAdapterBase
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.ixretec.ixretec.api.model.AlarmRecipientCompany
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.Profile
import com.chainelsbv.ixretec.geldersepoort.R
import app.binding.CheckableContactBinding

class AlarmRecipientAdapter(private val context: Context,
                            private val itemCheckListener: CompanyCheckListener) :
        ListAdapterBase<AlarmRecipientCompany, AlarmRecipientAdapter.CompanyViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompanyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return CompanyViewHolder(CheckableContactBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: CompanyViewHolder, position: Int) {
        val company = getItemAt(position)
        holder.bind(company)
    }

    /**
     * Indexes currentList directly, so a position outside the submitted list throws rather than
     * returning null.
     */
    override fun getItemAt(position: Int): AlarmRecipientCompany = currentList[position]

    inner class CompanyViewHolder(private val binding: CheckableContactBinding)
        : RecyclerView.ViewHolder(binding.root) {

        init {
            // Listeners are attached once per holder and look up the company when the event fires,
            // so a recycled holder reports the row it currently shows.
            binding.imageViewContact.setOnClickListener(this::handleClick)
            binding.checkBox.setOnCheckedChangeListener(this::notifyCheckChanged)
        }

        fun bind(company: AlarmRecipientCompany) {
            binding.textViewName.text = HtmlUtils.fromHtmlWithBullets(company.name)
            val appUsersCount = company.appUsers.count
            binding.textViewBranche.text = itemView.context.resources.getQuantityString(R.plurals.app_users,
                    appUsersCount, appUsersCount)
            Profile.loadCompanyImage(itemView.context, company, binding.imageViewContact, Profile.Size.SMALL)
            // The listener is detached while the state is set, so binding a recycled row does not
            // report a check or uncheck the user never made.
            binding.checkBox.setOnCheckedChangeListener(null)
            binding.checkBox.isChecked = (company.isDefault || company.isPersonal)
            binding.checkBox.setOnCheckedChangeListener(this::rebindCheckChanged)
            // Default companies and companies with zero app users are locked; for example, a
            // personal company with 0 users shows checked but cannot be toggled.
            binding.checkBox.isEnabled = !company.isDefault && appUsersCount > 0
        }

        private fun handleClick(view: View) {
            // A holder that was removed or not yet laid out has no position, so the click is
            // dropped.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            itemCheckListener.onCompanyClicked(getItemAt(bindingAdapterPosition))
        }

        /**
         * Both checkbox callbacks forward here, and the same position guard applies before the
         * check or uncheck is reported.
         */
        private val checkChangeListener = listener@{ _:View, checked:Boolean ->
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@listener
            val company = getItemAt(bindingAdapterPosition)
            if (checked){
                itemCheckListener.onCompanyChecked(company)
            } else {
                itemCheckListener.onCompanyUnchecked(company)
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
