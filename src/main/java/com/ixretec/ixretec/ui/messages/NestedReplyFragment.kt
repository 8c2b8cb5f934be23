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
import com.ixretec.ixretec.util.showKeyboard
import com.ixretec.ixretec.util.showSnackbar
import com.ixretec.ixretec.util.withClickableLinks
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import components.ReplyAuthorHeader
import databinding.FragmentNestedReplyBinding
import dates.RelativeTimeFormatter
import directions.AppDirections
import extensions.hide
import extensions.setupToolbar
import extensions.show
import extensions.viewBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import navigation.navigateSafely
import replies.ReplyBoxController
import theme.AppTheme

class NestedReplyFragment : BaseNestedReplyFragment(R.layout.fragment_nested_reply) {

    val navArgs: NestedReplyFragmentArgs by navArgs()

    val binding by viewBinding(FragmentNestedReplyBinding::bind)

    val replyViewModel: NestedReplyViewModel by viewModels()

    private lateinit var replyAdapter: ReplyAdapter

    lateinit var analytics: FirebaseAnalytics

    private val replyActionsViewModel: ReplyActionsViewModel by activityViewModels()

    private val replyActionListener: ReplyActionListener = object : ReplyActionListener {
        override fun onAccountClicked(account: Account) {
            navigateSafely(
                this@NestedReplyFragment,
                AppDirections.toAccount(account.id),
            )
        }

        override fun onReplyOptionsClicked(reply: Reply) {
            analytics.logEvent("view_reply_options", bundleOf("item_id" to reply.id))
            confirmDeleteReply(reply)
        }

        override fun onCompanyClicked(company: Company) {
            navigateSafely(
                this@NestedReplyFragment,
                AppDirections.toCompany(company.id),
            )
        }

        override fun onUnlikeClicked(reply: Reply) {
            analytics.logEvent("unlike", bundleOf("origin" to "reply", "item_id" to reply.id))
            // The outcome is ignored. The observer is bound to the fragment, not its view, so it
            // stays until the fragment is destroyed.
            replyViewModel.unlikeReply(reply)
                .observe(
                    this@NestedReplyFragment,
                    object : ResourceObserver<Any?>() {
                        override fun onLoading(value: Resource<Any?>) = Unit
                        override fun onSuccess(value: Resource<Any?>) = Unit
                        override fun onError(value: Resource<Any?>) = Unit
                    }
                )
        }

        override fun onLikeClicked(reply: Reply) {
            val doMarkInterested = {
                analytics.logEvent("like", bundleOf("origin" to "reply", "item_id" to reply.id))
                replyViewModel.likeReply(reply)
                    .observe(
                        this@NestedReplyFragment,
                        object : ResourceObserver<Any?>() {
                            override fun onLoading(value: Resource<Any?>) = Unit
                            override fun onSuccess(value: Resource<Any?>) = Unit
                            override fun onError(value: Resource<Any?>) = Unit
                        }
                    )
                Unit
            }
            // Likes from a private account need confirmation first. doMarkInterested is the single
            // action run either after OK or straight away.
            if (replyViewModel.accountFlow().asLiveData().value?.visibility == Account.Visibility.PRIVATE) {
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(R.string.notice_private_message_like)
                    .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss(); doMarkInterested() }
                    .setCancelable(true)
                    .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                    .show()
            } else {
                doMarkInterested()
            }
        }

        override fun onLikesCountClicked(reply: Reply) {
            analytics.logEvent("view_liked", bundleOf("origin" to "reply", "item_id" to reply.id))
            // The dialog is owned by the child fragment manager, so it is tied to this fragment.
            CompanyListDialogFragment.newInstance(reply, CompanyListDialogFragment.ListType.LIKES)
                .show(childFragmentManager, "fragment_interest_list")
        }

        override fun onRepliesClicked(
            reply: Reply,
            forceVisibility: Boolean
        ) = Unit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is built in onCreate rather than per view, so it and its paged data outlive
        // view recreation while the fragment stays on the back stack.
        replyAdapter = ReplyAdapter(replyActionListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The transition name is unique per reply, so reply 42 gets "reply_42".
        ViewCompat.setTransitionName(binding.swipeRefreshLayout, "reply_" + navArgs.replyId)
        setupToolbar(this@NestedReplyFragment, binding.appbar.toolbar)

        // Each emission rebinds the whole header, replacing every click listener with one for the
        // latest reply.
        replyViewModel.replyFlow().asLiveData().observe(viewLifecycleOwner) { bindMainReply(it) }
        replyViewModel.currentAccount().observe(viewLifecycleOwner) { replyAdapter.setCurrentAccount(it) }
        ReplyBoxController(
            replyViewModel,
            viewLifecycleOwner,
            replyAdapter,
            binding.replyListWrapper,
            binding.layoutReplyBox,
            binding.scrollView,
            { analytics.logEvent("save_reply", bundleOf("item_id" to navArgs.replyId)) },
        )

        binding.swipeRefreshLayout.setOnRefreshListener { replyAdapter.refresh() }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                replyAdapter.loadStateFlow.collectLatest {
                    // Only the refresh state drives the spinner, so loading further pages never
                    // shows it.
                    binding.swipeRefreshLayout.isRefreshing = it.refresh is LoadState.Loading
                }
            }
        }

        binding.layoutReplyBox.editTextReply.hint = resources.getString(R.string.type_reaction)
        // When the navigation argument asks for it, the reply box opens with the keyboard up.
        if (navArgs.openKeyboard) {
            binding.layoutReplyBox.editTextReply.showKeyboard(context)
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Delete results come from the activity-scoped view model, so a deletion confirmed
                // on another screen is seen here once this fragment is started again.
                replyActionsViewModel.deleteResults().collect { result ->
                    if (result.isSuccessful()) {
                        binding.root.showSnackbar(getString(R.string.reply_deleted))
                        replyAdapter.refresh()
                        // The handled result is cleared so that a restarted collection does not
                        // show the snackbar and refresh twice for one deletion.
                        replyActionsViewModel.resetDeleteResult()
                    }
                }
            }
        }
    }

    private fun bindMainReply(reply: Reply) = binding.layoutReplyView.run {
        // This screen already shows the nested thread, so the reply and view-replies buttons are
        // hidden. onRepliesClicked is a no-op for the same reason.
        buttonReplyAction.hide()
        buttonViewReplies.hide()

        val content = HtmlUtils.trimTrailingWhitespace(
            HtmlUtils.fromHtmlWithBullets(reply.content)
        )

        // A null isInterested counts as not liked, so tapping likes the reply.
        binding.layoutReplyView.buttonLike.isChecked = reply.isInterested == true
        binding.layoutReplyView.buttonLike.setOnClickListener { view ->
            if (reply.isInterested == true) {
                replyActionListener.onUnlikeClicked(reply)
            } else {
                val account = replyViewModel.currentAccount().value
                // Private accounts are asked to confirm before liking
                if (account?.visibility == Account.Visibility.PRIVATE) {
                    MaterialAlertDialogBuilder(requireContext())
                        .setMessage(R.string.notice_private_message_like)
                        .setPositiveButton(R.string.ok) { dialog, _ ->
                            dialog.dismiss()
                            // The animation plays only once the user confirms, so cancelling
                            // leaves the button unanimated.
                            binding.layoutReplyView.buttonLike.playAnimation()
                            replyActionListener.onLikeClicked(reply)
                        }
                        .setCancelable(true)
                        .setNegativeButton(R.string.cancel) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
                } else {
                    binding.layoutReplyView.buttonLike.playAnimation()
                    replyActionListener.onLikeClicked(reply)
                }
            }
        }

        binding.layoutReplyView.textContent.text = content

        Profile.loadLogo(
            binding.layoutReplyView.userLogo,
            reply.account,
            reply.company,
            Profile.Size.SMALL,
        )

        binding.layoutReplyView.userLogo.root.setOnClickListener { view ->
            replyActionListener.onAccountClicked(reply.account)
        }

        // A blank account name falls back to the company name as creator.
        val creator = if (!reply.account.name.isBlank()) {
            HtmlUtils.fromHtmlWithBullets(reply.account.name).withClickableLinks {
            }
        } else {
            HtmlUtils.fromHtmlWithBullets(reply.company.name)
        }
        val date = RelativeTimeFormatter().format(reply.createdAt)
        // The "by" label is always the company name, even when the creator line already shows it.
        val byLabel = HtmlUtils.fromHtmlWithBullets(reply.company.name)
        binding.layoutReplyView.textDate.text = date

        // Without a link movement method, links in the content would render but not respond to
        // taps.
        binding.layoutReplyView.textContent.movementMethod = LinkMovementMethod.getInstance()

        binding.layoutReplyView.composeViewHeader.setContent {
            AppTheme {
                ReplyAuthorHeader(
                    creator.toString(),
                    byLabel.toString(),
                    reply.labels,
                )
            }
        }

        binding.layoutReplyView.buttonLikesCount.setOnClickListener {
            replyActionListener.onLikesCountClicked(reply)
        }
        val likes = reply.interestCount
        // A null count leaves the button as it was. Zero or less hides it. A count of 3 shows the
        // "likes" plural for quantity 3.
        if (likes != null) {
            if (likes.toInt() > 0) {
                val likeCountLabel = binding.root.context.resources
                    .getQuantityString(R.plurals.likes, reply.interestCount.toInt(), reply.interestCount)
                binding.layoutReplyView.buttonLikesCount.show()
                binding.layoutReplyView.buttonLikesCount.text = likeCountLabel
            } else {
                binding.layoutReplyView.buttonLikesCount.hide()
            }
        }

        return@run
    }

    private fun confirmDeleteReply(reply: Reply) {
        // Only replies whose permissions include the owner delete right lead to the delete screen.
        // For any other reply, tapping options only logs the analytics event.
        if (reply.permissions.contains("replyowner.delete.reply")) {
            findNavController().navigate(AppDirections.toDeleteReply(reply.id))
        }
    }
}
