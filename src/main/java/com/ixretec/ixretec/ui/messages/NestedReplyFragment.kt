/*
 * Shows one reply at the top of the screen, with a paged list of replies and a reply box below it.
 * The view model supplies the top reply as a flow and the current account as LiveData, and the
 * account is passed on to the paging adapter. ReplyViewHandler wires the list and the reply box.
 * The adapter and the top reply share one set of callbacks, so a like, an unlike, opening the
 * likes list or a tap on a reply takes the same path from either view. The activity-scoped action
 * view model's state triggers a snackbar and a list refresh.
 */
package com.ixretec.ixretec.ui.messages

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.Company
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.ixretec.ixretec.ui.dialogs.CompanyListDialogFragment
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.Profile
import com.ixretec.ixretec.util.makeClickable
import com.ixretec.ixretec.util.showKeyboard
import com.ixretec.ixretec.util.showSnackbar
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.fragment.app.Fragment
import app.attachment.IxretecTheme2
import app.binding.NestedRepliesBinding
import app.chat.replies.ReplyViewHandler
import app.di.AccountDirections
import app.ui2.hide
import app.ui2.setupToolbar
import app.ui2.show
import app.ui2.viewBinding
import components.ReplyContent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import navigation.analytics.navigateDirections
import org.ocpsoft.prettytime.PrettyTime

/**
 * The annotation names Fragment as the base class for the generated Hilt_NestedReplyFragment,
 * which receives the layout id.
 */
@AndroidEntryPoint(Fragment::class)
class NestedReplyFragment : Hilt_NestedReplyFragment(R.layout.fragment_nested_reply) {

    val navArgs: NestedReplyFragmentArgs by navArgs()

    val binding by viewBinding(NestedRepliesBinding::bind)

    val replyViewModel: NestedReplyViewModel by viewModels()

    /**
     * The adapter is built once in onCreate, so one adapter instance serves every view this
     * fragment creates.
     */
    private lateinit var replyAdapter: ReplyPagingAdapter

    @Inject
    lateinit var analytics: FirebaseAnalytics

    /**
     * Scoped to the activity, so its state is shared with other fragments of the same activity.
     */
    private val replyActionsViewModel: ActionViewModel by activityViewModels()

    /**
     * Shared by the paging adapter and by bindMainReply, so taps on the top reply and on listed
     * replies behave alike.
     */
    private val replyActionListener: MessageCallbacks = object : MessageCallbacks {
        override fun onAccountSelected(account: Account) {
            navigateDirections(AccountDirections.toAccount(account.id))
        }

        override fun onReplyClicked(reply: Reply) {
            // Logs the event, then hands off to confirmDeleteReply, which navigates only when the
            // reply carries the delete permission.
            analytics.logEvent("view_reply_options", bundleOf("item_id" to reply.id))
            confirmDeleteReply(reply)
        }

        override fun onCompanySelected(company: Company) {
            navigateDirections(AccountDirections.toCompany(company.id))
        }

        override fun onReplyEdited(reply: Reply) {
            analytics.logEvent("unlike", bundleOf("origin" to "reply", "item_id" to reply.id))
            // Removes the current account's like. The observer does nothing in any state, so
            // neither success nor failure is shown to the user here.
            replyViewModel.unlikeReply(reply)
                .observe(
                    this@NestedReplyFragment,
                    object : ResourceObserver<Resource<Void>>() {
                        override fun onLoading(value: Resource<Void>) = Unit
                        override fun onSuccess(value: Resource<Void>) = Unit
                        override fun onError(value: Resource<Void>) = Unit
                    }
                )
        }

        override fun onReplyShared(reply: Reply) {
            val doMarkInterested = {
                analytics.logEvent("like", bundleOf("origin" to "reply", "item_id" to reply.id))
                replyViewModel.likeReply(reply)
                    .observe(
                        this@NestedReplyFragment,
                        object : ResourceObserver<Resource<Void>>() {
                            override fun onLoading(value: Resource<Void>) = Unit
                            override fun onSuccess(value: Resource<Void>) = Unit
                            override fun onError(value: Resource<Void>) = Unit
                        }
                    )
                Unit
            }
            // A private account's like is confirmed by the caller (the thread's head and the reply
            // list ask first), so it is not asked again here.
            doMarkInterested()
        }

        override fun onReplyReported(reply: Reply) {
            analytics.logEvent("view_liked", bundleOf("origin" to "reply", "item_id" to reply.id))
            // Opens a dialog listing the companies that liked this reply, as a child fragment
            // under the given tag.
            CompanyListDialogFragment.createForReply(reply, CompanyListDialogFragment.ListType.LIKES)
                .show(childFragmentManager, "fragment_interest_list")
        }

        override fun onReplyVisibilityChanged(
            reply: Reply,
            visible: Boolean
        ) = Unit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replyAdapter = ReplyPagingAdapter(replyActionListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The name is the reply id with a prefix, so replyId 42 gives "reply_42". A shared-element
        // transition keyed by that name can target the refresh layout.
        ViewCompat.setTransitionName(binding.swipeRefreshLayout, "reply_" + navArgs.replyId)
        setupToolbar(binding.appBar.toolbar)

        // Each emission rebinds the whole top reply, including its click listeners, so they always
        // act on the newest Reply.
        replyViewModel.reply.asLiveData().observe(viewLifecycleOwner) { bindMainReply(it) }
        replyViewModel.accountLiveData.observe(viewLifecycleOwner) { replyAdapter.setAccount(it) }
        // The handler is not kept in a field. Its last argument logs save_reply with this screen's
        // reply id, and ReplyViewHandler decides when that runs.
        ReplyViewHandler(
            replyViewModel,
            viewLifecycleOwner,
            replyAdapter,
            binding.replyListWrapper,
            binding.replyBox,
            binding.scrollView,
            { analytics.logEvent("save_reply", bundleOf("item_id" to navArgs.replyId)) },
        )

        // A swipe reloads only the paged list. The top reply comes from the view model's flow and
        // is not reloaded by this listener.
        binding.swipeRefreshLayout.setOnRefreshListener { replyAdapter.refresh() }

        viewLifecycleOwner.lifecycleScope.launch {
            // The spinner follows the adapter's refresh state. It shows while refresh is Loading
            // and clears on NotLoading or Error, whether the refresh came from a swipe or from
            // elsewhere.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                replyAdapter.loadStateFlow.collectLatest {
                    binding.swipeRefreshLayout.isRefreshing = it.refresh is LoadState.Loading
                }
            }
        }

        binding.replyBox.replyEditText.hint = resources.getString(R.string.type_reaction)
        // When the caller asks for it, the keyboard opens on the reply field as soon as the view
        // is created.
        if (navArgs.focusReplyField) {
            showKeyboard(binding.replyBox.replyEditText, context)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Whenever the shared state reports loading, this shows the snackbar, refreshes
                // the list and then calls hideLoading, in that order.
                replyActionsViewModel.state.collect { result ->
                    if (result.loading) {
                        binding.root.showSnackbar(getString(R.string.reply_deleted))
                        replyAdapter.refresh()
                        replyActionsViewModel.hideLoading()
                    }
                }
            }
        }
    }

    /**
     * Hides the reply and view-replies actions on the reply view used for the top reply.
     */
    private fun bindMainReply(reply: Reply) = binding.replyView.run {
        replyAction.hide()
        viewReplies.hide()

        val content = HtmlUtils.trimTrailingWhitespace(
            HtmlUtils.fromHtmlWithBullets(reply.content)
        )

        // isInterested is nullable, and null counts as not liked, so a tap in that case likes the
        // reply.
        binding.replyView.likeAction.isChecked = reply.isInterested == true
        binding.replyView.likeAction.setOnClickListener { view ->
            if (reply.isInterested == true) {
                replyActionListener.onReplyEdited(reply)
            } else {
                // The account may still be null before the LiveData emits. Null is treated as not
                // private, so the like goes ahead without asking.
                val account = replyViewModel.accountLiveData.value
                // Private accounts are asked to confirm before liking
                if (account?.visibility == Account.Visibility.PRIVATE) {
                    MaterialAlertDialogBuilder(requireContext())
                        .setMessage(R.string.notice_private_message_like)
                        .setPositiveButton(R.string.ok) { dialog, _ ->
                            dialog.dismiss()
                            // The animation runs before the like request starts, so it does not
                            // wait for the result.
                            binding.replyView.likeAction.animateIfChecked()
                            replyActionListener.onReplyShared(reply)
                        }
                        .setCancelable(true)
                        .setNegativeButton(R.string.cancel) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
                } else {
                    binding.replyView.likeAction.animateIfChecked()
                    replyActionListener.onReplyShared(reply)
                }
            }
        }

        binding.replyView.replyContent.text = content

        Profile.bindProfileThumbsSwapped(
            binding.replyView.userLogo,
            reply.account,
            reply.company,
            Profile.Size.SMALL,
        )

        binding.replyView.userLogo.root.setOnClickListener { view ->
            replyActionListener.onAccountSelected(reply.account)
        }

        // Uses the account name when it has any non-whitespace character, otherwise falls back to
        // the company name.
        val creator = if (!reply.account.name.isBlank()) {
            makeClickable(HtmlUtils.fromHtmlWithBullets(reply.account.name)) {
            }
        } else {
            HtmlUtils.fromHtmlWithBullets(reply.company.name)
        }
        // PrettyTime formats relative to the current time, giving text such as "3 hours ago". The
        // text is set once per bind.
        val date = PrettyTime().format(reply.createdAt)
        val byLabel = HtmlUtils.fromHtmlWithBullets(reply.company.name)
        binding.replyView.createdAt.text = date

        // Lets links in the HTML content respond to taps.
        binding.replyView.replyContent.movementMethod = LinkMovementMethod.getInstance()

        binding.replyView.composeView.setContent {
            IxretecTheme2.ixretecTheme {
                // toString turns the Spanned values into plain strings, so any spans on creator
                // and byLabel are not passed to the composable.
                ReplyContent(
                    creator.toString(),
                    byLabel.toString(),
                    reply.labels,
                )
            }
        }

        binding.replyView.likesCount.setOnClickListener {
            replyActionListener.onReplyReported(reply)
        }
        val likes = reply.interestCount
        // A null count leaves the label's visibility as it was and 0 hides it. A positive count
        // picks the plural form, for example 1 uses the singular form and 5 the plural.
        if (likes != null) {
            if (likes > 0) {
                val likeCountLabel = binding.root.context.resources
                    .getQuantityString(R.plurals.likes, reply.interestCount, reply.interestCount)
                binding.replyView.likesCount.show()
                binding.replyView.likesCount.text = likeCountLabel
            } else {
                binding.replyView.likesCount.hide()
            }
        }

        return@run
    }

    private fun confirmDeleteReply(reply: Reply) {
        // The reply's permission list must contain this exact string; without it the tap does
        // nothing.
        if (reply.permissions.contains("replyowner.delete.reply")) {
            findNavController().navigate(AccountDirections.toReplyActions(reply.id))
        }
    }
}
