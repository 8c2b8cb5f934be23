package com.ixretec.ixretec.ui.chat

import javax.inject.Inject
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import io.getstream.chat.android.client.ChatClient
import app.chat.compose.MessageListScreen
import io.getstream.chat.android.compose.viewmodel.messages.AttachmentsPickerViewModel
import io.getstream.chat.android.compose.viewmodel.messages.MessageComposerViewModel
import io.getstream.chat.android.compose.viewmodel.messages.MessageListViewModel
import io.getstream.chat.android.compose.viewmodel.messages.MessageListViewModelFactory
import com.ixretec.ixretec.api.model.ChatType
import app.binding.ChatFragmentMessageListBinding
import com.chainelsbv.ixretec.geldersepoort.R
import app.ui2.viewBinding

@AndroidEntryPoint(Fragment::class)
class MessageListFragment : Hilt_MessageListFragment(R.layout.chat_fragment_message_list) {
    /**
     * Must be assigned before the first view model is accessed, because that builds config, which
     * reads this property.
     */
    @Inject lateinit var chatClient: ChatClient
    private val args by navArgs<MessageListFragmentArgs>()
    val binding by viewBinding(ChatFragmentMessageListBinding::bind)

    /**
     * Built on first use rather than at construction, because requireContext() throws until the
     * fragment is attached. The three Stream view models below share this one instance.
     */
    val config by lazy {
        MessageListViewModelFactory(
            context = requireContext(),
            channelId = args.channelId,
            chatClient = chatClient,
        )
    }

    /**
     * Each view model is created on first access, which here happens inside the composition set up
     * in onViewCreated. The channel of the header comes from the app's own ChannelViewModel.
     */
    private val channelViewModel: ChannelViewModel by viewModels()
    private val messageViewModel: MessageListViewModel by viewModels { config }
    private val composerViewModel: MessageComposerViewModel by viewModels { config }
    private val attachmentsPickerViewModel: AttachmentsPickerViewModel by viewModels { config }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.setContent {
            IxretecChatTheme {
                // collectAsState recomposes the screen whenever the user flow emits a new value.
                val currentUser by messageViewModel.user.collectAsState()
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
                    listViewModel = messageViewModel,
                    composerViewModel = composerViewModel,
                    attachmentsPickerViewModel = attachmentsPickerViewModel,
                    currentState = messageViewModel.currentMessagesState,
                    chatType = chatType,
                    onChannelClick = {
                        findNavController().navigate(MessageListFragmentDirections.actionToChannelInfo(args.channelId, it.resolveChatType()))
                    },
                    onBackClick = {
                        findNavController().navigateUp()
                    }
                )
            }
        }
    }
}
