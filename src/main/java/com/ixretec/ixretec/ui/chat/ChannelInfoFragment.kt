/*
 * Shows a chat channel's info screen as Compose content inside a Hilt-injected fragment and turns
 * the screen's callbacks into navigation, analytics events and view model calls. Channel details,
 * the current user and an optional service come from ChannelInfoViewModel. Mute state comes from a
 * ChannelListViewModel built by a lazy factory that queries "cc" channels containing the current
 * account. Mute, delete and leave go through that list view model, while role edits and member
 * removal go through ChannelInfoViewModel and report their outcome with a Snackbar.
 */
package com.ixretec.ixretec.ui.chat

import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.attachment.IxretecTheme2
import app.chat.compose.ChannelInfoScreen
import app.di.AccountDirections
import com.ixretec.ixretec.api.model.ChannelRole
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.ui.main.AccountViewModel
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.api.models.querysort.QuerySortByField
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Filters
import io.getstream.chat.android.compose.viewmodel.channels.ChannelListViewModel
import io.getstream.chat.android.compose.viewmodel.channels.ChannelViewModelFactory
import javax.inject.Inject
import kotlinx.coroutines.launch
import navigation.analytics.openService

@AndroidEntryPoint(Fragment::class)
class ChannelInfoFragment : Hilt_ChannelInfoFragment() {

    // region Dependencies
    private val accountViewModel: AccountViewModel by activityViewModels()

    /**
     * Read only by channelListFactory, so it must be injected before channelListViewModel is first
     * accessed during composition.
     */
    @Inject lateinit var chatClient: ChatClient
    /**
     * Every channel and member action below logs an event here with the channel id as ITEM_ID.
     */
    @Inject lateinit var analytics: FirebaseAnalytics

    /**
     * Fragment-scoped, so it is recreated for each visit to this screen, unlike the
     * activity-scoped accountViewModel.
     */
    private val channelInfoViewModel: ChannelInfoViewModel by viewModels()
    /**
     * channelId is compared against each mute's cid and passed to every navigation action;
     * chatType goes along to analytics and to the add-members action.
     */
    private val args: ChannelInfoFragmentArgs by navArgs()
    // endregion

    // region View Model

    // Channels of type "cc" the current account is a member of, sorted by "last_updated".
    val channelListFactory: ChannelViewModelFactory by lazy {
        // Descending order puts the most recently updated channels first.
        val sort = QuerySortByField.descByName<Channel>("last_updated")
        // The account id is read once, when the lazy factory is first built, so a later account
        // change does not rebuild this filter.
        val user = accountViewModel.getAccount().value?.id ?: ""
        val filter = Filters.and(Filters.eq("type", "cc"), Filters.`in`("members", user))
        ChannelViewModelFactory(chatClient, sort, filter)
    }
    /**
     * The factory lambda runs on first access, which happens when the composition collects
     * channelMutes.
     */
    private val channelListViewModel: ChannelListViewModel by viewModels { channelListFactory }
    // endregion

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        val composeView = ComposeView(requireContext())
        // Disposing with the view tree lifecycle tears down the composition when the fragment's
        // view is destroyed, for example while it sits on the back stack, instead of waiting for
        // the fragment itself.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {

            IxretecTheme2.ixretecTheme {
                // UI state
                val service by channelInfoViewModel.service.observeAsState()
                // channelMutes is a state flow of all the user's muted channels, so any mute or
                // unmute triggers recomposition and refreshes isMuted.
                val mutes by channelListViewModel.channelMutes.collectAsState()

                val channel = channelInfoViewModel.channel
                val user = channelInfoViewModel.currentUser
                // The issue-reporting entry is shown only after the service LiveData has emitted a
                // non-null value.
                val hasService = service != null
                // Matches on the full cid, so args.channelId must hold the cid rather than a bare
                // id for the muted flag to be true.
                val isMuted = mutes.any { it.channel.cid == args.channelId }

                // Compose screen handles all UI; Fragment wires navigation & side-effects.
                ChannelInfoScreen(
                    selectedChannel = channel,
                    user = user,
                    onNavigateBack = {
                        findNavController().navigateUp()
                    },
                    onNavigateIssueReporting = {
                        service?.let { findNavController().openService(it, "chat") }
                    },
                    onChannelOptionClick = { option ->
                        when (option) {
                            "mute-channel" -> {
                                // Uses the mutes captured at the last recomposition to decide the
                                // toggle direction: muted channels are unmuted and the rest are
                                // muted.
                                if (mutes.any { it.channel.cid == args.channelId }) {
                                    channelListViewModel.unmuteChannel(channelInfoViewModel.channel)
                                    analytics.logEvent(
                                        "chat_unmute_channel",
                                        bundleOf(FirebaseAnalytics.Param.ITEM_ID to channelInfoViewModel.channel.cid)
                                    )
                                } else {
                                    channelListViewModel.muteChannel(channelInfoViewModel.channel)
                                    analytics.logEvent(
                                        "chat_mute_channel",
                                        bundleOf(FirebaseAnalytics.Param.ITEM_ID to channelInfoViewModel.channel.cid)
                                    )
                                }
                            }
                            "delete-channel" -> {
                                // The delete request is fired without waiting for its result; the
                                // event is logged and navigation happens right away.
                                channelListViewModel.deleteConversation(channelInfoViewModel.channel)
                                analytics.logEvent(
                                    "chat_delete_channel",
                                    bundleOf(FirebaseAnalytics.Param.ITEM_ID to channelInfoViewModel.channel.cid)
                                )
                                // Passing false pops everything above channelListFactory's
                                // destination but keeps the channel list itself, so the user lands
                                // back on it.
                                findNavController().popBackStack(R.id.channelListFragment, false)
                            }
                            "leave-channel" -> {
                                channelListViewModel.leaveGroup(channelInfoViewModel.channel)
                                analytics.logEvent(
                                    "chat_leave_channel",
                                    bundleOf(FirebaseAnalytics.Param.ITEM_ID to channelInfoViewModel.channel.cid)
                                )
                                // Same return path as delete, again without waiting for the leave
                                // request to finish.
                                findNavController().popBackStack(R.id.channelListFragment, false)
                            }
                        }
                    },
                    onChannelEditClick = {
                        findNavController().navigate(
                            ChannelInfoFragmentDirections.actionToEditName(args.channelId)
                        )
                    },
                    showReporting = hasService,
                    muted = isMuted,
                    onNavigateAccount = { accountId ->
                        findNavController().navigate(
                            AccountDirections.toAccount(accountId)
                        )
                    },
                    onEditChannelRoleClick = { member ->
                        analytics.logEvent(
                            "chat_edit_member_role",
                            bundleOf(
                                FirebaseAnalytics.Param.ITEM_ID to args.channelId,
                                "chatType" to args.chatType
                            )
                        )
                        val newRole = if (member.channelRole == ChannelRole.CHANNEL_MEMBER.value) {
                            // Toggle rule: a plain member becomes moderator; any other role,
                            // moderator included, is set back to member.
                            ChannelRole.CHANNEL_MODERATOR
                        } else {
                            ChannelRole.CHANNEL_MEMBER
                        }
                        viewLifecycleOwner.lifecycleScope.launch {
                            // The collection runs in the view lifecycle scope, so it is cancelled
                            // if the view is destroyed before the request finishes.
                            channelInfoViewModel.editChannelRole(member.user.id, newRole).collect {
                                when (it.status) {
                                    // Success needs no feedback here; the updated role is expected
                                    // to reach the screen through the view model's channel data.
                                    Resource.Status.SUCCESS -> Unit // no-op
                                    // requireView throws if the view is gone, but the view-scoped
                                    // collection above is cancelled before that can happen.
                                    Resource.Status.ERROR -> Snackbar.make(
                                        requireView(), R.string.error_network, Snackbar.LENGTH_SHORT
                                    ).show()
                                    else -> Unit
                                }
                            }
                        }
                    },
                    onViewAllClick = {
                        findNavController().navigate(
                            ChannelInfoFragmentDirections.actionToMembers(args.channelId)
                        )
                    },
                    onAddMemberClick = {
                        findNavController().navigate(
                            ChannelInfoFragmentDirections.actionToAddMembers(args.channelId, args.chatType)
                        )
                    },
                    onRemoveMemberClick = { memberId ->
                        analytics.logEvent(
                            "chat_remove_member",
                            bundleOf(
                                FirebaseAnalytics.Param.ITEM_ID to args.channelId,
                                "chatType" to args.chatType
                            )
                        )
                        channelInfoViewModel.removeMember(memberId).observe(viewLifecycleOwner, Observer { resource ->
                            when (resource.status) {
                                // removeMember returns a fresh LiveData per click, observed with
                                // the view lifecycle so the observer is dropped with the view.
                                Resource.Status.SUCCESS -> {
                                    // Anchored on composeView, the same view returned from
                                    // onCreateView.
                                    Snackbar.make(composeView, R.string.member_removed_successfully, Snackbar.LENGTH_SHORT).show()
                                }
                                Resource.Status.ERROR -> {
                                    // Loading and other statuses fall through to the else branch
                                    // without feedback.
                                    Snackbar.make(composeView, R.string.error_network, Snackbar.LENGTH_SHORT).show()

                                }
                                else -> Unit
                            }
                        })
                    },
                )
            }
        }
        // The fragment's whole view is this ComposeView; no XML layout is inflated.
        return composeView
    }
}
