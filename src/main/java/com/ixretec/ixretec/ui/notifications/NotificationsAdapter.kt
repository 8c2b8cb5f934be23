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
               listener.onNotificationClicked(getItem(adapterPosition)!!)
            }
        }

        fun bind(notification: Notification) {
            val time = gy.c_2().e(notification.createdAt)
            val community = notification.community
            // Gives text like "10:30 @ Name". Without a community name the suffix is "", and the
            // line ends with a trailing space.
            val companyLine = community?.name?.let { "@ ${HtmlUtils.fromHtmlWithBullets(it)}" } ?: ""
            binding.timeText.text = "$time $companyLine"
            binding.contentText.text = HtmlUtils.fromHtmlWithBullets(notification.content)
            // Both branches set the typeface because holders are recycled. If only bold were set,
            // it would carry over to read rows.
            if (!notification.isRead) {
                binding.contentText.setTypeface(null, Typeface.BOLD)
                binding.timeText.setTypeface(null, Typeface.BOLD)
            } else {
                binding.contentText.setTypeface(null, Typeface.NORMAL)
                binding.timeText.setTypeface(null, Typeface.NORMAL)
            }
            Profile.loadCompanyImage(context, notification.company, binding.imageViewCompany, Profile.Size.SMALL)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val view = NotificationViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NotificationViewHolder(view)
    }
}
