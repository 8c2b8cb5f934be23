/*
 * Pages Reply items into a RecyclerView with two layouts: system replies (view type 1) show
 * formatted HTML, a timestamp and an icon, and every other item, null placeholders included, uses
 * the user-reply layout (type 0). Identity, content equality and change payloads are delegated to
 * Reply's own comparison methods. A Bundle payload carrying "liked" updates only the like row.
 * User-reply holders look up their Reply at click time and forward actions to MessageCallbacks,
 * and the Account given to setAccount decides whether a like asks for confirmation first.
 */
package com.ixretec.ixretec.ui.messages

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.attachment.IxretecTheme2
import app.binding.ReplySystemViewBinding
import app.binding.ReplyViewBinding
import app.datetime.DateTimeUtils
import app.ui2.hide
import app.ui2.show
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.util.makeClickable
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.Profile
import com.chainelsbv.ixretec.geldersepoort.R
import androidx.appcompat.content.res.AppCompatResources
import org.ocpsoft.prettytime.PrettyTime
import components.ReplyContent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.paging.PagingDataAdapter
import androidx.paging.DiffingChangePayload

class ReplyPagingAdapter(private val replyListener: MessageCallbacks, private val showAccounts: Boolean = false) : PagingDataAdapter<Reply, ReplyPagingAdapter.BaseReplyViewHolder>(object : DiffUtil.ItemCallback<Reply>() {
    override fun areItemsTheSame(oldItem: Reply, newItem: Reply): Boolean {
        return oldItem.areIdsEqual(newItem)

    }

    override fun areContentsTheSame(oldItem: Reply, newItem: Reply): Boolean {
        return oldItem.areContentsEqual(newItem)
    }

    /**
     * Whatever Reply.getChangePayload returns arrives as payloads[0] in the payload-aware
     * onBindViewHolder, where a Bundle with "liked" and "likeCount" keys takes the partial-update
     * path.
     */
    override fun getChangePayload(oldItem: Reply, newItem: Reply): Any? {
        return oldItem.getChangePayload(newItem)
    }
}) {
    // Stays null until setAccount is called; while it is null, the private-visibility check in
    // onLikeClick is false and likes go through without a dialog.
    private var account: Account? = null

    // When getItem(position) yields null, the holder is not bound and keeps its previous content.
    override fun onBindViewHolder(holder: BaseReplyViewHolder, position: Int) {
        val reply = getItem(position)
        reply?.let {
            holder.bind(it)
        }
    }

    override fun onBindViewHolder(holder: BaseReplyViewHolder, position: Int, payloads: MutableList<Any>) {
        // A Bundle payload only carries the like state; anything else triggers a full rebind
        if(payloads.isNotEmpty() && payloads[0] !is DiffingChangePayload) {
            // Only the first payload is read. A Bundle without the "liked" key, or one aimed at a
            // SystemReplyViewHolder, leaves the row as it is with no rebind.
            val bundle = payloads[0] as Bundle
            if(bundle.containsKey("liked")) {
                val replyViewHolder = holder as? ReplyViewHolder
                replyViewHolder?.let{
                    replyViewHolder.updateLikes(bundle.getBoolean("liked"), bundle.getInt("likeCount"))
                }
            }

        }else onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseReplyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // These numbers must match getItemViewType; any other type throws.
        return when(viewType) {
            0 -> {
                val binding = ReplyViewBinding.inflate(inflater, parent,false)
                ReplyViewHolder(binding)
            }
            1 -> {
                val binding = ReplySystemViewBinding.inflate(inflater,parent,false)
                SystemReplyViewHolder(binding)
            }
            else -> throw Exception("Invalid view type")
        }
    }

    fun setAccount(accountEntity: Account?) {
        this.account = accountEntity
    }

    // A null placeholder counts as type 0, so it is created with the user-reply layout.
    override fun getItemViewType(position: Int): Int {
        val reply = getItem(position)
        reply?.let{
            if(reply.isSystemReply) return 1

        }
        return 0
    }

    abstract inner class BaseReplyViewHolder(view: View): RecyclerView.ViewHolder(view) {
        abstract fun bind(reply: Reply)
    }

    inner class SystemReplyViewHolder(private val binding: ReplySystemViewBinding): BaseReplyViewHolder(binding.root) {
        override fun bind(reply: Reply) {
            // <strong> tags are turned into <b> before the HTML is parsed by fromHtmlWithTags.
            val htmlContent = reply.content
                .replace("<strong>","<b>")
                .replace("</strong>","</b>")

            val text = HtmlUtils.trimTrailingWhitespace(HtmlUtils.fromHtmlWithTags(itemView.context, htmlContent))
            binding.replyContent.text = text
            // The time comes first, as hours:minutes followed by day-month-year, unlike the
            // relative time that user replies show.
            val dateTime = DateTimeUtils.createLocalizedFormat("HH:mm dd-MM-yyyy")
            binding.createdAt.text = dateTime.format(reply.createdAt)
            binding.replyContent.movementMethod = LinkMovementMethod.getInstance()
            binding.icon.setImageDrawable(AppCompatResources.getDrawable(itemView.context,reply.iconRes))
        }

    }

    inner class ReplyViewHolder(private val binding: ReplyViewBinding): BaseReplyViewHolder(binding.root) {

        /**
         * Listeners are attached once per holder. Because the holder is reused, each handler
         * fetches the Reply at bindingAdapterPosition when clicked instead of keeping one from
         * bind time. replyAction calls onReplyVisibilityChanged with true, viewReplies calls it
         * with false, likesCount reports the reply, and a long press passes it to onReplyClicked.
         */
        init {
            binding.userLogo.root.setOnClickListener(this::onAuthorClick)
            binding.replyAction.setOnClickListener(this::onRepliesClick)
            binding.viewReplies.setOnClickListener(this::onCommentClick)
            binding.likesCount.setOnClickListener(this::onActionClick)
            binding.likeAction.setOnClickListener (this::onLikeClick)

            binding.root.setOnLongClickListener(::onLongClick)
        }



        private fun onAuthorClick(view: View) {
            // A null item at that position ends the click without any callback.
            val reply = getItem(bindingAdapterPosition) ?: return
            replyListener.onAccountSelected(reply.account)
        }

        private fun onLikeClick(view: View) {
            val reply = getItem(bindingAdapterPosition) ?: return
            // isInterested must be set, since !! throws on null. An already-liked reply goes to
            // onReplyEdited without any change to the view here; it stays shown as liked until a
            // rebind or a payload updates it.
            if(reply.isInterested!!) {
                replyListener.onReplyEdited(reply)
            }else {
                // Private accounts confirm before a like is made
                if (account?.visibility == Account.Visibility.PRIVATE) {
                    MaterialAlertDialogBuilder(view.context)
                        .setMessage(R.string.notice_private_message_like)
                        .setPositiveButton(R.string.ok) { dialogInterface, _ ->
                            dialogInterface.dismiss()
                            // Runs only after the user confirms; cancelling leaves the like row
                            // untouched.
                            updateLikes(true, reply.interestCount!! + 1)
                            binding.likeAction.animateIfChecked()
                            replyListener.onReplyShared(reply)

                        }
                        .setCancelable(true)
                        .setNegativeButton(R.string.cancel) { dialogInterface, _ ->
                            dialogInterface.dismiss()
                        }
                        .show()

                } else {
                    // The view updates before the callback: an interestCount of 4 displays 5 likes
                    // and a checked button before onReplyShared is called.
                    updateLikes(true, reply.interestCount!! + 1)
                    binding.likeAction.animateIfChecked()
                    replyListener.onReplyShared(reply)
                }
            }
        }

        private fun onLongClick(view: View): Boolean {
            val reply = getItem(bindingAdapterPosition) ?: return true
            replyListener.onReplyClicked(reply)
            // Returning true consumes the long press even when no item was found.
            return true
        }

        private fun onRepliesClick(view: View) {
            val reply = getItem(bindingAdapterPosition) ?: return
            replyListener.onReplyVisibilityChanged(reply,true)
        }

        private fun onCommentClick(view: View) {
            val reply = getItem(bindingAdapterPosition) ?: return
            replyListener.onReplyVisibilityChanged(reply, false)
        }

        private fun onActionClick(view: View) {
            val reply = getItem(bindingAdapterPosition) ?: return
            replyListener.onReplyReported(reply)
        }

        override fun bind(reply: Reply) {
            val html = HtmlUtils.trimTrailingWhitespace(HtmlUtils.fromHtmlWithBullets(reply.content))
            binding.replyContent.text = html
            Profile.bindProfileThumbsSwapped(binding.userLogo, reply.account, reply.company, Profile.Size.SMALL)
            // A blank account name falls back to the company name as plain text; otherwise the
            // name is passed to makeClickable with a handler that calls onAccountSelected.
            val userName = if(reply.account.name.isBlank()) HtmlUtils.fromHtmlWithBullets(reply.company.name) else makeClickable(text = HtmlUtils.fromHtmlWithBullets(reply.account.name)) {
                replyListener.onAccountSelected(reply.account)
            }

            binding.createdAt.text = PrettyTime().format(reply.createdAt)
            val company = reply.company.name
            val companyName = HtmlUtils.fromHtmlWithBullets(company)
            binding.replyContent.movementMethod = LinkMovementMethod.getInstance()
            // A null replyCount leaves viewReplies with whatever visibility an earlier bind gave
            // this recycled holder; a count of 3 shows the "replies" plural for quantity 3.
            if(reply.replyCount != null) {
                if(reply.replyCount > 0) {
                    val text = binding.root.context.resources.getQuantityString(R.plurals.replies, reply.replyCount, reply.replyCount)
                    binding.viewReplies.show()
                    binding.viewReplies.text = text
                }else {
                    binding.viewReplies.hide()
                }
            }

            // Missing like data counts as not liked with zero likes, which hides the count.
            updateLikes(reply.isInterested ?: false, reply.interestCount ?: 0 )
            // The reply button appears only when the permissions list holds
            // "replyowner.post.reply".
            binding.replyAction.visibility = if (!reply.permissions.contains("replyowner.post.reply")) View.GONE else View.VISIBLE
            binding.composeView.setContent {
                IxretecTheme2.ixretecTheme {
                    // Both values are passed in as strings through toString, with the company name
                    // going in as dateTime.
                    ReplyContent(name = userName.toString(), dateTime = companyName.toString() , labels = reply.labels)
                }
            }

        }



        /**
         * Shared by bind, the payload path and the like click. A count of 1 shows the "likes"
         * plural for quantity 1, and zero or less hides the count; the button's checked state
         * follows liked either way.
         */
        fun updateLikes(liked: Boolean, likeCount: Int) {
            if(likeCount > 0 ) {
                binding.likesCount.show()
                binding.likesCount.text = binding.root.context.resources.getQuantityString(R.plurals.likes, likeCount, likeCount)
            }else binding.likesCount.hide()
            binding.likeAction.isChecked = liked

        }

    }

}
