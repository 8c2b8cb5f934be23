/*
 * Hosts a Compose screen for renaming a group chat and drives the save flow. On save it logs an
 * analytics event tagged with the channel id from the navigation arguments, then observes the
 * result of ChannelViewModel.editChannelName. Success leaves the screen, and an error shows a
 * snackbar.
 */
package com.ixretec.ixretec.ui.chat

import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.attachment.IxretecTheme2
import app.chat.compose.EditNameGroupChatScreen
import com.chainelsbv.ixretec.geldersepoort.R
import com.ixretec.ixretec.mvp.Resource
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import io.getstream.chat.android.client.ChatClient
import javax.inject.Inject

/** Fragment responsible for editing a group chat name. */
@AndroidEntryPoint(Fragment::class)
class EditNameGroupChatFragment : Hilt_EditNameGroupChatFragment() {

    /**
     * Navigation arguments; only cid is read here, as the analytics item id.
     */
    private val editViewModel: EditNameGroupChatFragmentArgs by navArgs()
    /**
     * Scoped to this fragment; it supplies the channel shown on screen and performs the rename.
     */
    private val channelViewModel: ChannelViewModel by viewModels()

    @Inject lateinit var settings: ChatClient
    @Inject lateinit var analytics: FirebaseAnalytics

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView =
        ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, since the
            // fragment can outlive its view while on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                IxretecTheme2.ixretecTheme(requireContext()) {
                    EditNameGroupChatScreen(
                        selectedChannel = channelViewModel.channel,
                        onNavigateBack = { this@EditNameGroupChatFragment.findNavController().navigateUp() },
                        onSave = { chatName ->
                            analytics.logEvent(
                                "chat_edit_channel",
                                bundleOf(FirebaseAnalytics.Param.ITEM_ID to editViewModel.cid)
                            )
                            channelViewModel.editChannelName(chatName).observe(viewLifecycleOwner) { resource ->
                                when (resource.status) {
                                    // The observer is bound to viewLifecycleOwner, so results
                                    // arriving after the view is destroyed are dropped. Each save
                                    // starts a new observation, and statuses other than SUCCESS
                                    // and ERROR are ignored.
                                    Resource.Status.SUCCESS -> this@EditNameGroupChatFragment.findNavController().popBackStack()
                                    // Inside apply, this is the ComposeView, which anchors the
                                    // snackbar. The same network error text is shown whatever the
                                    // failure cause.
                                    Resource.Status.ERROR -> Snackbar.make(this, R.string.error_network, Snackbar.LENGTH_SHORT).show()
                                    else -> Unit
                                }
                            }
                        }
                    )
                }
            }
        }
}
