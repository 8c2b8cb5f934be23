/*
 * Shows signup requests in a RecyclerView, one card per request, with a relative creation time,
 * the target community, a formatted message about the account and company, and the company image.
 * Each view holder binds one SignupRequest. Clicking the card or its view button sends the item at
 * the holder's current position to the SignupRequestListener given to the constructor.
 */
package com.ixretec.ixretec.ui.notifications

import app.spinner2.ListAdapterBase
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixretec.ixretec.api.model.SignupRequest
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.Profile
import com.ixretec.ixretec.util.getFormattedText
import com.chainelsbv.ixretec.geldersepoort.R
import app.binding.MembershipNotificationViewBinding
import org.ocpsoft.prettytime.PrettyTime

class SignupRequestAdapter(context: Context, private val listener: SignupRequestListener) :
    ListAdapterBase<SignupRequest, SignupRequestAdapter.SignupRequestViewHolder>(context) {

    inner class SignupRequestViewHolder(private val binding: MembershipNotificationViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Shared by the root view and the view button. The item is looked up by
         * bindingAdapterPosition when the click happens rather than kept from bind, so the click
         * reports whatever item now sits at that position.
         */
        private val onClick: (View) -> Unit = { _ ->
            listener.onSignupRequestClicked(
                getItem(
                    bindingAdapterPosition
                )
            )
        }

        init {
            binding.root.setOnClickListener(onClick)
            binding.viewButton.setOnClickListener(onClick)
        }

        fun bind(item: SignupRequest) {
            // PrettyTime formats createdAt relative to the current time when bind runs; the text
            // is not refreshed later.
            val relative = PrettyTime().format(item.createdAt)
            val community = item.toCommunity.name

            // The community name is parsed as HTML and then turned back into a plain string, so
            // any markup is dropped before the "@ " prefix is added.
            val searchTerm ="@ " +  HtmlUtils.fromHtmlWithBullets(community).toString()
            binding.time.text = "$relative $searchTerm"


            // A missing account or email is shown as empty text.
            binding.content.text = binding.root.context.getFormattedText(
                R.string.signup_request_open,
                item.account?.name.orEmpty(),
                item.account?.email.orEmpty(),
                item.toCompany.name,
                item.toCommunity.name
            )
            Profile.loadCompanyImage(context, item.toCompany, binding.companyImage, Profile.Size.SMALL)
        }
    }

    override fun onBindViewHolder(holder: SignupRequestViewHolder, position: Int) {
        // If getItem returns null, bind is skipped and the recycled holder keeps the views from
        // its previous item.
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SignupRequestViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the holder's view itself.
        return SignupRequestViewHolder(MembershipNotificationViewBinding.inflate(layoutInflater, parent, false))
    }

}
