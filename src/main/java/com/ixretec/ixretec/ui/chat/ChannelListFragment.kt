/*
 * A Stream Chat channel list hosted in a ComposeView. The list's view model is created lazily by a
 * factory that combines a sort on last_updated with a filter built from the account id held by the
 * activity-scoped AccountViewModel. Above the list, a button opens direct-message creation, and a
 * tap on a channel navigates to its messages. Navigation goes through
 * ChannelListFragmentDirections in both cases.
 */
package com.ixretec.ixretec.ui.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.TextButton
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.chat.compose.ChannelListSingletons
import com.ixretec.ixretec.api.model.ChatType
import com.ixretec.ixretec.ui.main.AccountViewModel
import dagger.hilt.android.AndroidEntryPoint
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.api.models.querysort.QuerySortByField
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Filters
import io.getstream.chat.android.compose.ui.channels.list.ChannelList
import io.getstream.chat.android.compose.viewmodel.channels.ChannelListViewModel
import io.getstream.chat.android.compose.viewmodel.channels.ChannelViewModelFactory
import javax.inject.Inject

/**
 * The chats of the signed-in account (the Chat tab): its channels, latest activity first, each with
 * its unread messages. A tap opens the chat; "new chat" starts one.
 */
@AndroidEntryPoint(Fragment::class)
class ChannelListFragment : Hilt_ChannelListFragment() {

    /**
     * Hilt injects this client when the fragment attaches, so it is ready before the view model
     * factory first runs.
     */
    @Inject lateinit var chatClient: ChatClient

    /**
     * This view model is shared with the activity, so the account is whatever the activity has
     * already loaded.
     */
    private val accountViewModel: AccountViewModel by activityViewModels()

    /**
     * Channels of type "cc" the account is a member of, as the channel info screen queries them.
     */
    private val channelListViewModel: ChannelListViewModel by viewModels {
        // The id is read once, when the factory first runs. If no account is loaded yet, the
        // filter uses an empty id, and later account changes do not rebuild the filter while this
        // view model lives.
        val user = accountViewModel.getAccount().value?.id ?: ""
        ChannelViewModelFactory(
            chatClient,
            QuerySortByField.descByName<Channel>("last_updated"),
            Filters.and(Filters.eq("type", "cc"), Filters.`in`("members", user)),
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView =
        ComposeView(requireContext()).apply {
            // The composition is disposed with the view tree's lifecycle, which for a fragment is
            // its view lifecycle, so each new view builds a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                IxretecChatTheme {
                    Column {
                        // The row spans the full width and pushes the new-chat button to its end.
                        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                            // This button always opens creation with ChatType.DM.
                            TextButton(
                                onClick = { findNavController().navigate(ChannelListFragmentDirections.actionToCreation(ChatType.DM)) },
                                content = ChannelListSingletons.newChatTitleContent,
                            )
                        }
                        // The channel's cid is Stream's "type:id" form; "channel_list" is passed
                        // as the origin to the messages screen.
                        ChannelList(
                            viewModel = channelListViewModel,
                            onChannelClick = {
                                findNavController().navigate(ChannelListFragmentDirections.actionToMessages(it.cid, "channel_list"))
                            },
                            loadingContent = ChannelListComposables.contentLambda,
                            emptySearchContent = ChannelListComposables.emptySearchLambda,
                        )
                    }
                }
            }
        }
}
