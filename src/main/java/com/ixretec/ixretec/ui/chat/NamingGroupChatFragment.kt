/*
 * Shows the Compose screen where the user names a new group chat and confirms its creation. Its
 * state comes from a ChannelCreationViewModel scoped to the nav_chat_create graph, so the members
 * and chat type chosen on earlier screens of that graph are visible here. On confirm it logs an
 * analytics event, asks the view model to create the channel, and observes the result. On success
 * it opens the new chat's message list and clears the selected members; on error it shows a
 * network snackbar.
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import com.ixretec.ixretec.mvp.Resource
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import app.di.MessageListDirections
import javax.inject.Inject
import navigation.analytics.navigateDirections
import app.chat.compose.NamingGroupChatScreen
import app.attachment.IxretecTheme2

@AndroidEntryPoint(Fragment::class)
class NamingGroupChatFragment : Hilt_NamingGroupChatFragment() {

    @Inject
    lateinit var analytics: FirebaseAnalytics

    // Shared with the other screens of the chat creation graph
    private val viewModel: ChannelCreationViewModel by hiltNavGraphViewModels(R.id.nav_chat_create)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = ComposeView(requireContext()).apply {
        // Disposes the composition when the fragment's view lifecycle is destroyed, which ends
        // before the fragment itself does.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            IxretecTheme2.ixretecTheme(requireContext()) {
                val activeCommunity by viewModel.activeCommunity.observeAsState()
                val chatType by viewModel.chatTypeFlow.collectAsState()
                // Held only in the composition, so a recreated view starts empty. An empty name is
                // sent to createChannel as null.
                var name by remember { mutableStateOf("") }
                val loading by viewModel.getLoading().collectAsState()

                NamingGroupChatScreen(
                    chatType,
                    viewModel.members,
                    activeCommunity?.name,
                    onClickBack = { findNavController().navigateUp() },
                    loading,
                    onChatNameChange = { inputName -> name = inputName },
                    onClickCreateGroup = { selectedUsers ->
                        analytics.logEvent("chat_create_chat", bundleOf("chat_type" to chatType.value))
                        viewModel.createChannel(
                            selectedUsers.map { it.id }, chatType,
                            name
                                .run { if (isEmpty()) null else this }
                        ).observe(viewLifecycleOwner) {
                            // Each tap attaches a new observer bound to viewLifecycleOwner, and
                            // any status other than SUCCESS or ERROR is ignored here.
                            when (it.status) {
                                Resource.Status.SUCCESS -> {
                                    (it.data?.id)!!.run {
                                        // Navigation and member clearing happen only for a
                                        // non-empty id. An empty id leaves this screen and the
                                        // selected members as they are.
                                        if (isNotEmpty()) {
                                            // Passes "chat_creation" as the origin of the message
                                            // list navigation.
                                            navigateDirections(
                                                MessageListDirections.toMessageList(
                                                    this,
                                                    "chat_creation"
                                                )
                                            )
                                            // Cleared after navigating, so the shared view model
                                            // does not carry these members into a later chat
                                            // creation in the same graph.
                                            viewModel.clearMembers()
                                        }
                                    }
                                }

                                // Anchored to this ComposeView, so the snackbar appears over this
                                // screen.
                                Resource.Status.ERROR -> Snackbar.make(
                                    this@apply,
                                    R.string.error_network,
                                    Snackbar.LENGTH_SHORT
                                ).show()

                                else -> {}
                            }
                        }
                    }
                )
            }
        }
    }

}
