/*
 * Hosts a Compose screen for picking chat members and starting a channel, with its state held in a
 * ViewModel tied to the nav_chat_create back stack entry. For a DM chat type, tapping a member
 * logs an analytics event, creates the channel at once and opens its message list when that
 * succeeds. For other types, taps add or remove members, and onNext moves on to the group naming
 * step. The custom tab intent is built once the view is created, and the browser dialog then uses
 * it to open the privacy settings page.
 */
package com.ixretec.ixretec.ui.chat

import javax.inject.Inject
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.attachment.IxretecTheme2
import app.chat.compose.CreateChatChannelScreen
import app.di.MessageListDirections
import com.ixretec.ixretec.api.model.ChatType
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import saschpe.android.customtabs.WebViewFallback
import saschpe.android.customtabs.CustomTabsHelper

@AndroidEntryPoint(Fragment::class)
class ChannelCreationFragment : Hilt_ChannelCreationFragment() {

  /**
   * Assigned only by initCustomTabsIntent at the end of onCreateView, so showBrowserDialog must
   * not run before the view exists.
   */
  private lateinit var customTabsIntent: CustomTabsIntent
  @Inject lateinit var analytics: FirebaseAnalytics
  lateinit var encoder: CustomTabsHelper

  /**
   * The store and factory come from the nav_chat_create entry, not this fragment. The ViewModel
   * lives as long as that entry, so searches and selected members survive navigation to other
   * destinations while the entry stays on the back stack.
   */
  private val viewModel: ChannelCreationViewModel by createViewModelLazy(
    ChannelCreationViewModel::class,
    storeProducer = { backStackEntry.viewModelStore },
    factoryProducer = { HiltViewModelFactory(requireActivity(), backStackEntry) }
  )

  private val args: ChannelCreationFragmentArgs by navArgs()

  /**
   * Lazy because findNavController needs an attached fragment. getBackStackEntry throws
   * IllegalArgumentException if nav_chat_create is not on the back stack.
   */
  private val backStackEntry by lazy {
    findNavController().getBackStackEntry(R.id.nav_chat_create)
  }

  /**
   * Only a positive button is set, so dismissing the dialog in any other way leaves the enabled
   * state unchanged. WebViewFallback handles the case where no browser supports custom tabs.
   */
  private fun showBrowserDialog(url: String) {
    MaterialAlertDialogBuilder(requireContext()).setTitle(getString(R.string.open_browser))
      .setMessage(getString(R.string.direct_to_browser))
      .setPositiveButton(R.string.menu_open) { _, _ ->
        viewModel.setEnabled(true)
        CustomTabsHelper.openCustomTab(
          requireContext(),
          customTabsIntent,
          Uri.parse(url),
          WebViewFallback()
        )
      }

      .show()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): ComposeView {

      // Disposing with the view tree lifecycle lets the composition outlive detach and reattach,
      // and frees it only when the fragment's view is destroyed.
      return ComposeView(requireContext()).apply {
          setViewCompositionStrategy(
              ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
          )

          // Observed without handling the values; only keeps the stream collected
          viewModel.communities.asLiveData()
              .observe(viewLifecycleOwner) { }

          // Pushed into the ViewModel before setContent, so chatTypeFlow already carries the
          // navigation argument when the composition first collects it.
          viewModel.setChatType(args.chatType)

          setContent {
              IxretecTheme2.ixretecTheme(requireContext()) {

                  val searchQuery by viewModel.searchQuery.asLiveData().observeAsState()
                  val company by viewModel.activeCommunity.observeAsState()
                  val chatType by viewModel.chatTypeFlow.collectAsState()

                  val searchResults = viewModel.searchResults
                  val members = viewModel.members

                  CreateChatChannelScreen(
                      memberList = searchResults,
                      chatType = chatType,
                      selectedUsers = members,
                      removeMember = { member ->
                          viewModel.removeMember(member)
                      },
                      searchQuery = searchQuery,
                      groupTitle = company?.name,
                      onSearchQueryChange = {
                          viewModel.setSearchQuery(it)
                      },
                      onClickBack = {
                          viewModel.clearMembers()
                          findNavController().navigateUp()
                      },
                      onClickCreateGroup = {
                      },
                      onClickGroupChat = {
                          findNavController()
                              .navigate(
                                  ChannelCreationFragmentDirections.actionToSelf(
                                      it
                                  )
                              )
                      },
                      onMemberSelected = { member ->
                          if (chatType == ChatType.DM) {
                              // Logged only on the DM path, with the numeric chat type value under
                              // "chat_type".
                              analytics.logEvent(
                                  "chat_create_chat",
                                  bundleOf(
                                      "chat_type" to chatType.value
                                  )
                              )

                              // The member's id is passed as a one-element list. Each tap attaches
                              // a new observer to the LiveData that is returned, and the observer
                              // follows the view lifecycle so it stops when the view is destroyed.
                              viewModel.createChannel(listOf(member.id), chatType, null)
                                  .observe(viewLifecycleOwner) {
                                      when (it.status) {
                                          Resource.Status.SUCCESS -> {
                                              // A successful result with an empty id does not
                                              // navigate, and the user stays on this screen.
                                              if (it.data?.id!!.isNotEmpty()) {
                                                  // "chat_creation" is passed to the message list as
                                                  // the source of the navigation.
                                                  findNavController()
                                                      .navigate(
                                                          MessageListDirections
                                                              .toMessageList(
                                                                  it.data.id,
                                                                  "chat_creation"
                                                              )
                                                      )
                                              }
                                          }

                                          // The Snackbar is anchored to the ComposeView through
                                          // this. Statuses other than SUCCESS and ERROR, such as
                                          // loading, do nothing.
                                          Resource.Status.ERROR -> {
                                              Snackbar.make(
                                                  this,
                                                  R.string.error_network,
                                                  Snackbar.LENGTH_SHORT
                                              ).show()
                                          }

                                          else -> {}
                                      }
                                  }
                          } else {
                              // isChecked decides the toggle. A checked member is removed and an
                              // unchecked one is added, so each tap flips that member's selection.
                              if (member.isChecked) {
                                  viewModel.removeMember(member)
                              } else {
                                  viewModel.addMember(member)
                              }
                          }
                      },
                      onOpenBrowser = {
                          showBrowserDialog("https://${getString(R.string.ixretec_url)}/settings/basic#sub-nav-privacy")
                      },
                      onNext = {
                          findNavController()
                              .navigate(
                                  ChannelCreationFragmentDirections.actionToNamingGroupChat()
                              )
                      }
                  )

                  // Intercepts system back in the same way as onClickBack, so the selected members
                  // are cleared whichever way the user leaves.
                  BackHandler(true) {
                      viewModel.clearMembers()
                      findNavController().navigateUp()
                  }
              }
          }

          // Runs after setContent is scheduled, but before any user action can reach
          // showBrowserDialog.
          initCustomTabsIntent()
      }
  }

  private fun initCustomTabsIntent() {
    // The toolbar colour comes from the theme's colorPrimary attribute, so the tab matches the
    // current app theme.
    val colorSchemeParams = CustomTabColorSchemeParams.Builder()
      .setToolbarColor(requireContext().resolveThemeAttribute(R.attr.colorPrimary))
      .build()
    customTabsIntent = CustomTabsIntent.Builder()
      .setDefaultColorSchemeParams(colorSchemeParams)
      .setShareState(CustomTabsIntent.SHARE_STATE_ON)
      .setShowTitle(true)
      .setUrlBarHidingEnabled(true)
      .setStartAnimations(requireContext(), R.anim.slide_in_right, R.anim.slide_out_left)
      .setExitAnimations(requireContext(), R.anim.slide_in_left, R.anim.slide_out_right)
      .build()
    // Adds the keep-alive extra to the intent that was just built, so openCustomTab later launches
    // it with that extra.
    CustomTabsHelper.addKeepAliveExtra(requireContext(), customTabsIntent.intent)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A fresh helper is created on every onCreate, including when the fragment is recreated.
    encoder = CustomTabsHelper()
  }
}
