/*
 * Binds a list of Reply items into two row kinds, chosen by isSystemReply. User replies get a
 * profile thumbnail, a Compose header, reply and like counts and action buttons. System replies
 * get HTML text, a fixed-pattern timestamp and an icon. Listeners set in init resolve the tapped
 * row by adapterPosition at click time and forward the current Reply, or its company, to
 * MessageCallbacks.
 */
package com.ixretec.ixretec.ui.messages

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.spinner2.ListAdapterBase
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.Profile
import com.ixretec.ixretec.util.makeClickable
import com.chainelsbv.ixretec.geldersepoort.R
import components.ReplyContent
import app.attachment.IxretecTheme2
import app.binding.ReplySystemViewBinding
import app.binding.ReplyViewBinding
import app.datetime.DateTimeUtils
import app.ui2.hide
import app.ui2.show
import org.ocpsoft.prettytime.PrettyTime

class ReplyAdapter(
    context: Context,
    private val replyListener: MessageCallbacks,
    private val showAccounts: Boolean
) : ListAdapterBase<Reply, ReplyAdapter.ReplyViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReplyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Only 0 selects the user layout; any other type builds the system layout, matching
        // getItemViewType.
        return if (viewType == 0) {
            UserReplyViewHolder(ReplyViewBinding.inflate(inflater, parent, false))
        } else {
            SystemReplyViewHolder(ReplySystemViewBinding.inflate(inflater, parent, false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 is a system reply and type 0 is a user reply; onCreateViewHolder relies on these
        // two values.
        return if (getItem(position).isSystemReply) 1 else 0
    }

    override fun onBindViewHolder(holder: ReplyViewHolder, position: Int) {
        getItem(position)?.let(holder::bind)
    }

    abstract inner class ReplyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        abstract fun bind(reply: Reply)
    }

    inner class UserReplyViewHolder(
        private val binding: ReplyViewBinding
    ) : ReplyViewHolder(binding.root) {

        init {
            binding.userLogo.root.setOnClickListener(::onCompanyClick)
            binding.replyAction.setOnClickListener(::onReplyActionClick)
            binding.likesCount.setOnClickListener(::onRepliesClick)
        }

        private fun onCompanyClick(view: View) {
            // Tapping the logo forwards the reply's company rather than the reply itself.
            getItem(adapterPosition)?.let { replyListener.onCompanySelected(it.company) }
        }

        private fun onReplyActionClick(view: View) {
            getItem(adapterPosition)?.let { replyListener.onReplyVisibilityChanged(it, true) }
        }

        private fun onRepliesClick(view: View) {
            // Tapping the likes count forwards the whole reply to onReplyReported.
            getItem(adapterPosition)?.let { replyListener.onReplyReported(it) }
        }

        private fun onLikeClick(reply: Reply, view: View) {
            // Only an explicit true calls onReplyEdited; false and null both fall to
            // onReplyShared.
            if (reply.isInterested == true) {
                replyListener.onReplyEdited(reply)
            } else {
                replyListener.onReplyShared(reply)
                binding.likeAction.isSelected
            }
        }

        override fun bind(reply: Reply) {
            val replyContent = HtmlUtils.trimTrailingWhitespace(HtmlUtils.fromHtmlWithBullets(reply.content))
            binding.replyContent.text = replyContent
            Profile.bindProfileThumbsSwapped(binding.userLogo, reply.account, reply.company, Profile.Size.SMALL)
            // With a non-blank account name, the title is that name made clickable to call
            // onAccountSelected. Otherwise the title is the company name.
            val title = if (reply.account.name.isNotBlank()) {
                makeClickable(text = HtmlUtils.fromHtmlWithBullets(reply.account.name)) {
                    replyListener.onAccountSelected(reply.account)
                }
            } else {
                HtmlUtils.fromHtmlWithBullets(reply.company.name)
            }
            // PrettyTime renders a relative time, such as a phrase like "5 minutes ago", rather
            // than a fixed date.
            val createdAt = PrettyTime().format(reply.createdAt)
            // The company name is used as the subtitle and is passed to ReplyContent as its
            // dateTime argument.
            val subtitle = HtmlUtils.fromHtmlWithBullets(reply.company.name)
            binding.createdAt.text = createdAt
            // Without LinkMovementMethod, links inside the reply text would not react to taps.
            binding.replyContent.movementMethod = LinkMovementMethod.getInstance()
            binding.likeAction.hide()
            // This listener is set again on every bind because it captures the bound reply, unlike
            // the position-based listeners set in init.
            binding.likeAction.setOnClickListener { onLikeClick(reply, it) }

            val replyCount = reply.replyCount
            // A null count leaves the visibility that the recycled view already had; only a known
            // count shows or hides the row.
            if (replyCount != null) {
                if (replyCount > 0) {
                    // The count is passed twice: once to pick the plural form and once to fill the
                    // format. For example, 1 picks the singular form and 4 the plural form showing
                    // 4.
                    val replyCountText = binding.root.context.resources.getQuantityString(R.plurals.replies, replyCount, replyCount)
                    binding.viewReplies.show()
                    binding.viewReplies.text = replyCountText
                } else {
                    binding.viewReplies.hide()
                }
            }

            val likeCount = reply.interestCount
            if (likeCount != null) {
                if (likeCount > 0) {
                    binding.likesCount.show()
                    val text = binding.root.context.resources.getQuantityString(R.plurals.likes, likeCount, likeCount)
                    binding.likesCount.text = text
                } else {
                    binding.likesCount.hide()
                }
            }

            // The reply button shows only when the permissions contain this exact string.
            binding.replyAction.isVisible = reply.permissions.contains("replyowner.post.reply")

            // The header is reset on each bind. Calling toString drops the clickable span, so the
            // name shown here is plain text.
            binding.composeView.setContent {
                IxretecTheme2.ixretecTheme {
                    ReplyContent(
                        name = title.toString(),
                        dateTime = subtitle.toString(),
                        labels = reply.labels
                    )
                }
            }
        }
    }

    inner class SystemReplyViewHolder(
        private val binding: ReplySystemViewBinding
    ) : ReplyViewHolder(binding.root) {

        override fun bind(reply: Reply) {
            // The strong tags are rewritten to b tags before the HTML is parsed.
            val content = reply.content.replace("<strong>", "<b>").replace("</strong>", "</b>")
            val spanned = HtmlUtils.trimTrailingWhitespace(HtmlUtils.fromHtmlWithTags(context, content))
            binding.replyContent.text = spanned
            // The pattern is fixed: 24-hour time followed by day-month-year, whatever the device's
            // own date format is.
            binding.createdAt.text = DateTimeUtils.createLocalizedFormat("HH:mm dd-MM-yyyy").format(reply.createdAt)
            binding.icon.setImageDrawable(AppCompatResources.getDrawable(context, reply.iconRes))
        }
    }
}
