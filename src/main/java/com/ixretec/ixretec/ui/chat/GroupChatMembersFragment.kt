/*
 * Shows a group chat's member list as a Compose screen inside a fragment and connects the screen's
 * callbacks to the view model, navigation and analytics. The member list and search query come
 * from view model flows collected as Compose state, while the channel and current user are read
 * from the view model directly. Removing a member sends an edit request and reports success or
 * failure in a snackbar. Changing a role switches between member and moderator and reports only
 * errors. The channel id from the navigation arguments tags every analytics event and is passed to
 * the remove request and to the add-member screen.
 */
package com.ixretec.ixretec.ui.chat

import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ixretec.ixretec.api.model.ChannelRole
import com.ixretec.ixretec.api.model.EditChannelRequest
import com.ixretec.ixretec.mvp.Resource
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.chat.compose.GroupChatMembersScreen
import app.di.AccountDirections
import app.attachment.IxretecTheme2

/**
 * Hilt injects the fields into the generated base class before the view is created, so analytics
 * is ready when any callback fires.
 */
@AndroidEntryPoint(Fragment::class)
class GroupChatMembersFragment : Hilt_GroupChatMembersFragment() {

    @Inject
    lateinit var analytics: FirebaseAnalytics
    /**
     * The cid argument is read lazily from the fragment arguments the first time a callback uses
     * it.
     */
    private val navArgs: GroupChatMembersFragmentArgs by navArgs()
    /**
     * Scoped to this fragment, so the view model and its flows outlive view recreation while the
     * fragment stays on the back stack.
     */
    private val viewModel: GroupChatMembersViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        val context = requireContext()
        return ComposeView(context).apply {
            // The composition is tied to the view's lifecycle rather than the fragment's, so it is
            // disposed when the view is destroyed on the back stack and rebuilt on return.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            // The query is cleared every time the view is created, so returning to this screen
            // starts from the unfiltered list instead of the last search.
            viewModel.setSearchQuery("")
            setContent {
                IxretecTheme2.ixretecTheme(requireContext()) {
                    // An empty list is shown until the members flow emits its first value.
                    val members by viewModel.getMembers().collectAsState(emptyList())
                    val searchQuery by viewModel.getSearchQuery().collectAsState("")
                    val channel = viewModel.getChannel()
                    val currentUser = viewModel.currentUser

                    GroupChatMembersScreen(
                        chatMembers = members,
                        selectedChannel = channel,
                        user = currentUser,
                        memberCount = viewModel.getChannel().memberCount,
                        onNavigateBack = {
                            findNavController().popBackStack()
                        },
                        searchQuery = searchQuery,
                        onSearchQueryChange = {
                            analytics.logEvent(
                                "query_chat_member",
                                bundleOf("item_id" to navArgs.cid)
                            )
                            viewModel.setSearchQuery(it)
                        },
                        onNavigateAccount = {
                            findNavController().navigate(AccountDirections.toAccount(it))
                        },
                        onRemoveMemberClick = {

                            analytics.logEvent(
                                "screen_view",
                                bundleOf(
                                    "screen_name" to "chat_remove_member",
                                    "item_id" to navArgs.cid,
                                    "chat_type" to viewModel.getChannel().resolveChatType()
                                )
                            )

                            viewModel.editChannel(navArgs.cid, EditChannelRequest(null, null, listOf(it)))
                                .observe(viewLifecycleOwner) { resource ->
                                    when (resource.status) {
                                        // The snackbar is anchored to the ComposeView itself. The
                                        // LiveData observer is bound to the view lifecycle, and
                                        // each remove click registers a new observer for its own
                                        // request.
                                        Resource.Status.SUCCESS -> Snackbar.make(this@apply, R.string.member_removed_successfully, Snackbar.LENGTH_SHORT).show()
                                        Resource.Status.ERROR -> Snackbar.make(this@apply, R.string.error_network, Snackbar.LENGTH_SHORT).show()
                                        else -> {}
                                    }
                                }
                        },
                        onAddMembersClick = {
                            findNavController().navigate(ChatNavDirections.toAddChatGroupMember(navArgs.cid, viewModel.getChannel().resolveChatType()))
                        },
                        onEditChannelRoleClick = {
                            analytics.logEvent(
                                "chat_edit_member_role",
                                bundleOf("item_id" to navArgs.cid)
                            )
                            val role = if (it.channelRole == ChannelRole.CHANNEL_MEMBER.value) ChannelRole.CHANNEL_MODERATOR else ChannelRole.CHANNEL_MEMBER
                            viewLifecycleOwner.lifecycleScope.launch {
                                // A member whose role equals CHANNEL_MEMBER becomes
                                // CHANNEL_MODERATOR, and any other role value becomes
                                // CHANNEL_MEMBER. The coroutine is cancelled when the view
                                // lifecycle ends.
                                viewModel.editChannelRole(it.user.id, role)
                                    .collect {
                                        when (it.status) {
                                            // Only failures are surfaced. A successful role change
                                            // shows no message.
                                            Resource.Status.ERROR -> Snackbar.make(requireView(), R.string.error_network, Snackbar.LENGTH_SHORT).show()
                                            else -> {}
                                        }
                                    }
                            }

                        }
                    )
                }
            }
        }
    }
}
