package com.ixretec.ixretec.ui.notifications

import app.spinner2.ListAdapterBase
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixretec.ixretec.api.model.Notification
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.Profile
import app.binding.NotificationViewBinding
import org.ocpsoft.prettytime.PrettyTime

/**
 * Clicks go to the listener. Unread notifications are drawn in bold.
 */
class NotificationsAdapter(context: Context, private val listener: SignupRequestListener) : ListAdapterBase<Notification, NotificationsAdapter.NotificationViewHolder>(context) {

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val notification = getItem(position)
        if (notification != null) {
          holder.bind(notification)
        }
    }

    inner class NotificationViewHolder(private val binding: NotificationViewBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The click listener is set once per holder. It reads the item at the current position
         * when clicked, not the item captured in bind.
         */
        init {
            binding.root.setOnClickListener {
               getItem(adapterPosition)?.let { listener.onNotificationClicked(it) }
            }
        }

        fun bind(notification: Notification) {
            val time = PrettyTime().format(notification.createdAt)
            val community = notification.community
            // Gives text like "10:30 @ Name". Without a community name the suffix is "", and the
            // line ends with a trailing space.
            val companyLine = community?.name?.let { "@ ${HtmlUtils.fromHtmlWithBullets(it)}" } ?: ""
            binding.textViewTime.text = "$time $companyLine"
            binding.textViewContent.text = HtmlUtils.fromHtmlWithBullets(notification.content.orEmpty())
            // Both branches set the typeface because holders are recycled. If only bold were set,
            // it would carry over to read rows.
            if (!notification.isRead) {
                binding.textViewContent.setTypeface(null, Typeface.BOLD)
                binding.textViewTime.setTypeface(null, Typeface.BOLD)
            } else {
                binding.textViewContent.setTypeface(null, Typeface.NORMAL)
                binding.textViewTime.setTypeface(null, Typeface.NORMAL)
            }
            notification.company?.let { Profile.loadCompanyImage(context, it, binding.imageViewCompany, Profile.Size.SMALL) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val view = NotificationViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NotificationViewHolder(view)
    }
}
