/*
 * Hosts a Compose screen for adding members to a chat group inside a Fragment, passing it the
 * navigation controller, a view model and two callbacks. On submit, an analytics event carrying
 * the channel id and chat type is logged, then the view model's submit result is observed: success
 * returns to the channel info destination, error shows a network snackbar, and other statuses are
 * ignored. The privacy-settings link first asks for confirmation in a dialog, then opens in a
 * custom tab. The custom tab intent is built during view creation, before the user can reach that
 * dialog.
 */
package com.ixretec.ixretec.ui.chat

import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import saschpe.android.customtabs.CustomTabsHelper
import saschpe.android.customtabs.WebViewFallback
import app.chat.compose.AddChatGroupMemberScreen

@AndroidEntryPoint(Fragment::class)
class AddChatGroupMemberFragment : Hilt_AddChatGroupMemberFragment() {
    private val args: AddChatGroupMemberFragmentArgs by navArgs()
    private val viewModel: AddGroupChatMemberViewModel by viewModels()
    private var encoder: CustomTabsHelper? = null
    /**
     * Assigned only by openCustomTab during onCreateView; reading it before then throws
     * UninitializedPropertyAccessException, so showLinkDialog depends on the view having been
     * created.
     */
    private lateinit var customTabsIntent: CustomTabsIntent

    @Inject
    lateinit var analytics: FirebaseAnalytics

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle owner, so it ends when
            // the fragment's view is destroyed, not when the fragment itself is.
            this.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            this.setContent {
                IxretecChatTheme {
                    AddChatGroupMemberScreen(
                        navController = findNavController(),
                        viewModel = viewModel,
                        onSubmit = {
                            analytics.logEvent(
                                "chat_add_members",
                                bundleOf(
                                    FirebaseAnalytics.Param.ITEM_ID to args.cid,
                                    "chat_type" to viewModel.channel.resolveChatType().value,
                                ),
                            )
                            viewModel.submit().observe(viewLifecycleOwner) { resource ->
                                when (resource.status) {
                                    Resource.Status.SUCCESS -> {
                                        // With inclusive set to false, channelInfoFragment stays
                                        // on the back stack and every destination above it,
                                        // including this screen, is removed.
                                        findNavController().popBackStack(R.id.channelInfoFragment, false)
                                    }
                                    Resource.Status.ERROR -> {
                                        // this@apply is the ComposeView created above, which
                                        // serves as the view the snackbar is anchored to.
                                        Snackbar.make(this@apply, R.string.error_network, Snackbar.LENGTH_SHORT)
                                            .show()
                                    }
                                    else -> {}
                                }
                            }
                        },
                        onOpenBrowser = {
                            showLinkDialog("https://${getString(R.string.ixretec_url)}/settings/basic#sub-nav-privacy")
                        },
                    )
                }
            }
            // Runs once per view creation, while the ComposeView is being set up, so the intent
            // exists before any compose callback can show the link dialog.
            openCustomTab()
        }
    }

    // Builds the custom tab intent used later for links opened from this screen.
    private fun openCustomTab() {
        // The toolbar colour comes from the current theme's colorPrimary. Sharing is enabled, the
        // page title is shown, the URL bar hides while scrolling, and slide animations are used on
        // enter and exit.
        customTabsIntent = CustomTabsIntent
            .Builder()
            .setDefaultColorSchemeParams(
                CustomTabColorSchemeParams
                    .Builder()
                    .setToolbarColor(requireContext().resolveThemeAttribute(R.attr.colorPrimary))
                    .build()
            )
            .setShareState(CustomTabsIntent.SHARE_STATE_ON)
            .setShowTitle(true)
            .setUrlBarHidingEnabled(true)
            .setStartAnimations(requireContext(), R.anim.slide_in_right, R.anim.slide_out_left)
            .setExitAnimations(requireContext(), R.anim.slide_in_left, R.anim.slide_out_right)
            .build()
        // Changes the Intent inside the already built CustomTabsIntent, so this call has to come
        // after build().
        CustomTabsHelper.addKeepAliveExtra(requireContext(), customTabsIntent.intent)
    }

    /**
     * The URL opens only from the positive button; dismissing the dialog does nothing.
     * WebViewFallback handles the case where no browser that supports custom tabs is available.
     */
    private fun showLinkDialog(url: String) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.open_browser))
            .setMessage(getString(R.string.direct_to_browser))
            .setPositiveButton(R.string.menu_open) { _, _ ->
                CustomTabsHelper.openCustomTab(requireContext(), customTabsIntent, Uri.parse(url), WebViewFallback())
            }
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        encoder = CustomTabsHelper()
    }
}
