/*
 * Shows a progress spinner while asking the view model to create a direct-message channel with the
 * user named in the navigation arguments, then leaves this screen based on the result.
 * onCreateView hosts Compose content, RootContent supplies a coroutine scope, and RedirectContent
 * starts the request and observes its LiveData. handleResult turns each emitted Resource into
 * navigation: success opens the message list for the channel id, and error shows a snackbar and
 * goes back.
 */
package com.ixretec.ixretec.ui.chat

import javax.inject.Inject
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.attachment.IxretecTheme2
import app.chat.compose.ProgressBar
import com.ixretec.ixretec.api.model.ChatChannelResponse
import com.ixretec.ixretec.api.model.ChatType
import com.ixretec.ixretec.mvp.Resource
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class ChatUserRedirectFragment : Hilt_ChatUserRedirectFragment() {
    private val args: ChatUserRedirectFragmentArgs by navArgs()
    private val viewModel: ChannelCreationViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed together
            // with the view that the LiveData observer is bound to.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                IxretecTheme2.ixretecTheme(requireContext()) {
                    RootContent()
                }
            }
        }
    }

    @Composable
    private fun RootContent() {
        val scope = rememberCoroutineScope()

        Surface(modifier = Modifier.fillMaxSize()) {
            RedirectContent(scope = scope)
        }
    }

    @Composable
    private fun RedirectContent(scope: CoroutineScope) {
        ProgressBar()
        // Keyed on userId, so the channel request runs once when the content first composes, and
        // again only if userId changes, not on every recomposition.
        LaunchedEffect(args.userId) {
            scope.launch {
                // Observing with viewLifecycleOwner stops result callbacks once the view is
                // destroyed, so handleResult never navigates from a dead view.
                viewModel.createChannel(listOf(args.userId), ChatType.DM, null).observe(viewLifecycleOwner) {
                    handleResult(it)
                }
            }
        }
    }

    private fun handleResult(resource: Resource<ChatChannelResponse>) {
        when (resource.status) {
            Resource.Status.SUCCESS -> {
                val chatId = resource.data?.id!!
                // Navigation happens only for a non-empty id, with the origin "user" passed to the
                // message list.
                if (chatId.isNotEmpty()) {
                    val action =
                        ChatUserRedirectFragmentDirections.actionToMessageList(
                            cid = chatId,
                            origin = "user"
                        )
                    findNavController().navigate(action)
                }
            }
            Resource.Status.ERROR -> {
                Snackbar.make(
                    requireView(), R.string.error_network, Snackbar.LENGTH_SHORT
                ).show()
                // Popping the back stack returns the user to the previous screen instead of
                // leaving the spinner up.
                findNavController().popBackStack()
            }
            else -> {}
        }
    }
}
