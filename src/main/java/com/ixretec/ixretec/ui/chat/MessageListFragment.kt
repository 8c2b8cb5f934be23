package com.ixretec.ixretec.ui.chat

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import io.getstream.chat.android.client.ChatClient
import chatconfig.LoadingDelay
import app.chat.compose.MessageListScreen
import chatviewmodels.ChannelViewModel
import chatviewmodels.ComposerViewModel
import chatviewmodels.MessageListConfig
import chatviewmodels.MessageViewModel
import com.ixretec.ixretec.api.model.ChatType
import app.binding.ChatFragmentMessageListBinding
import com.chainelsbv.ixretec.geldersepoort.R
import viewbinding.viewBinding
import java.util.concurrent.TimeUnit

class MessageListFragment : MessageListFragmentBase(R.layout.chat_fragment_message_list) {
    /**
     * Must be assigned before the first view model is accessed, because that builds config, which
     * reads this property.
     */
    lateinit var chatClient: ChatClient
    private val args by navArgs<MessageListFragmentArgs>()
    val binding by viewBinding(ChatFragmentMessageListBinding::bind)

    /**
     * Built on first use rather than at construction, because requireContext() throws until the
     * fragment is attached. All three view models below share this one instance.
     */
    val config by lazy {
        // One day is 86,400,000 ms, and the fixed loading delay of one minute is 60,000 ms.
        MessageListConfig(
            context = requireContext(),
            cid = args.channelId,
            client = chatClient,
            pullToLoadMoreThreshold = TimeUnit.DAYS.toMillis(1L),
            messagesLoadingDelay = LoadingDelay.Fixed(TimeUnit.MINUTES.toMillis(1L))
        )
    }

    /**
     * Each view model is created on first access, which here happens inside the composition set up
     * in onViewCreated.
     */
    private val channelViewModel: ChannelViewModel by viewModels { config }
    private val messageViewModel: MessageViewModel by viewModels { config }
    private val composerViewModel: ComposerViewModel by viewModels { config }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.setContent {
            ChatAppTheme {
                // collectAsState recomposes the screen whenever the user flow emits a new value.
                val currentUser by channelViewModel.userFlow().collectAsState()
                val channel = channelViewModel.channel
                // The channel's "chat_type" extra decides the chat type; anything unknown is community management
                val chatType = when (channel.extraData["chat_type"]) {
                    "dm" -> ChatType.DM
                    "group" -> ChatType.GROUP
                    else -> ChatType.COMMUNITY_MANAGEMENT
                }

                MessageListScreen(
                    channel = channel,
                    currentUser = currentUser,
                    channelViewModel = channelViewModel,
                    messageViewModel = messageViewModel,
                    composerViewModel = composerViewModel,
                    composerState = channelViewModel.composerState,
                    chatType = chatType,
                    onUserClick = {
                        findNavController().navigate(MessageListFragmentDirections.factory(args.channelId, resolveChatType(it)))
                    },
                    onBackPress = {
                        findNavController().navigateUp()
                    }
                )
            }
        }
    }
}
