/*
 * Shows a message timeline by stacking an upcoming-message adapter, a pinned-message adapter and
 * the main JournalAdapter in one ConcatAdapter, fed by three view models scoped to the nav_message
 * graph. Messages from MessageListViewModel go both to the base list's resourceObserver and to
 * onResource, which switches between the list and a composable empty state. ChannelListViewModel
 * drives the channel slider, the write button's label and visibility, and the empty-state wording.
 * Row actions reach messageActionListener, which logs an analytics event and then navigates with a
 * shared-element transition, opens a dialog, or calls a view model and redraws the list when the
 * returned LiveData emits. The three adapters are built in onCreate and attached in onViewCreated.
 */
package com.ixretec.ixretec.ui.messages

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.onNavDestinationSelected
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import app.binding.TimelineFragmentBinding
import app.di.AccountDirections
import app.files.DownloadReceiver
import app.ui.BaseListFragment
import app.ui2.hide
import app.ui2.setupToolbar
import app.ui2.show
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.Channel
import com.ixretec.ixretec.api.model.Directory
import com.ixretec.ixretec.api.model.Event
import com.ixretec.ixretec.api.model.File
import com.ixretec.ixretec.api.model.Issue
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.api.model.Presence
import com.ixretec.ixretec.api.model.Question
import com.ixretec.ixretec.api.model.Status
import com.ixretec.ixretec.api.model.SurveyUserType
import com.ixretec.ixretec.auth.Permissions
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.ui.dialogs.CompanyListDialogFragment
import com.ixretec.ixretec.ui.files.FileClickListener
import com.ixretec.ixretec.ui.message_write.MessageSendViewModel
import app.attachment.IxretecTheme2
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.ixretec.ixretec.view.channels.FollowButton
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.transition.MaterialElevationScale
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import navigation.NavOptionsFactory
import navigation.analytics.navigateDeepLink
import navigation.analytics.navigateDirections
import navigation.analytics.navigateDirectionsWithExtras
import navigation.analytics.openService

@AndroidEntryPoint(BaseListFragment::class)
class JournalFragment : Hilt_JournalFragment<JournalAdapter, TimelineFragmentBinding, List<Message>>(R.layout.timeline_fragment_home) {

    /**
     * hiltNavGraphViewModels ties each view model to the nav_message graph's back stack entry, so
     * fragments in that graph get the same instances; this is how messageWriteViewModel can report
     * state from the write screen back to this list.
     */
    val messageListViewModel: MessageListViewModel by hiltNavGraphViewModels(R.id.nav_message)
    private val channelListViewModel: ChannelListViewModel by hiltNavGraphViewModels(R.id.nav_message)
    private val messageWriteViewModel: MessageSendViewModel by hiltNavGraphViewModels(R.id.nav_message)

    @Inject
    lateinit var analytics: FirebaseAnalytics

    /**
     * Goes through the base class's viewBinding, so it is only usable while the view exists;
     * delayed callbacks use bindingOrNull instead.
     */
    private val binding get() = viewBinding

    override val recyclerView: RecyclerView get() = binding.recyclerView

    override val swipeRefreshLayout: SwipeRefreshLayout get() = binding.swipeRefreshLayout

    /**
     * The three lateinit adapters are assigned in onCreate, so reading them earlier throws.
     */
    lateinit var upcompingMessageAdapter: UpcomingMessageAdapter
    lateinit var pinnedMessageAdapter: MessageListAdapter
    lateinit var concatAdapter: ConcatAdapter

    /**
     * Fragment.getString needs an attached context, so the activity check avoids the exception a
     * detached fragment would raise.
     */
    override fun showMessageRes(resId: Int) {
        if (activity != null) {
            Snackbar.make(binding.root, getString(resId), Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * hasItems is true only for a non-null, non-empty list, so a null result, null data or an
     * empty list all show the empty state.
     */
    private fun onResource(result: Resource<out List<Message>>?) {
        val hasItems = result?.data?.isNotEmpty() == true
        if (hasItems) {
            binding.recyclerView.show()
            binding.emptyStateView.hide()
        } else {
            binding.recyclerView.hide()
            // Reads the selected channel once instead of observing it, so the empty-state text
            // matches whichever channel is selected when the messages arrive.
            val channel = channelListViewModel.selectedChannel.value
            // For example, the channel id "mytimeline" gives no_messages_mytimeline with sc_mail,
            // while any other channel gives no_messages_channel formatted with its name, shown
            // with sc_channel.
            val message = if (channel != null) {
                if (channel.id == "mytimeline") {
                    getString(R.string.no_messages_mytimeline)
                } else {
                    getString(R.string.no_messages_channel, channel.name.fromHtmlWithBullets())
                }
            } else {
                null
            }
            val resId = if (channel != null) {
                if (channel.id == "mytimeline") {
                    R.drawable.sc_mail
                } else {
                    R.drawable.sc_channel
                }
            } else {
                null
            }
            // Both values are null exactly when no channel is selected; the empty view is then
            // shown with whatever content it held before.
            if (resId != null && message != null) {
                binding.emptyStateView.setContent {
                    IxretecTheme2.ixretecTheme {
                        EmptyMessagesScaffold(iconRes = resId, text = message)()
                    }
                }
            }
            binding.emptyStateView.show()
        }
    }

    /**
     * Logs the attachment open and hands the file to the injected downloader with a callback bound
     * to this fragment; directory clicks do nothing.
     */
    private var fileListener: FileClickListener = object : FileClickListener {
        override fun onFileClick(file: File) {
            analytics.logEvent("open_attachment", bundleOf("origin" to "journal"))
            fileDownloader.startDownload(file, OpenFileCallback(this@JournalFragment, file))
        }

        override fun onDirectoryClick(directory: Directory) {
        }
    }

    private fun applyAccountPermissions(account: Account) {
        if (Permissions.canPerformAction(Permissions.Action.WRITE_MESSAGE, account)) {
            // The isShown check avoids calling show on a button that is already visible. The
            // selectedChannel observer also sets this button's visibility, so whichever observer
            // runs last decides it.
            if (!binding.fab.isShown) {
                binding.fab.show()
            }
        } else {
            binding.fab.hide()
        }
    }

    /**
     * Handlers act by what their bodies do, not by their names: onMessagePinned likes,
     * onMessageReplied unlikes, and onMessageDeleted opens the list of likes.
     */
    private val messageActionListener = object : MessageItemListener {
        override fun onMessageAction(msg: Message, view: View, isReply: Boolean) {
            val origin = MessageFragment.Origin.JOURNAL
            analytics.logEvent("click_reply", bundleOf("origin" to origin, "item_id" to msg.id))

            // The exit scale animates this list out. The re-enter listener clears exitTransition
            // once the list is back, so a later navigation that does not come from a row does not
            // reuse the scale.
            exitTransition = MaterialElevationScale(false)
            reenterTransition = MaterialElevationScale(true).addListener(object : TransitionListenerAdapter() {
                override fun onTransitionEnd(transition: Transition) {
                    exitTransition = null
                }
            })
            // The tapped view must carry a transition name, otherwise the !! throws. The same name
            // is used as the shared-element key for the message screen.
            val container = ViewCompat.getTransitionName(view)!!
            val extras = FragmentNavigatorExtras(
                view to container
            )
            // Passes the reply flag and true. onMessageClick uses the shorter form of the same
            // direction.
            this@JournalFragment.navigateDirectionsWithExtras(JournalFragmentDirections.toMessageFragment(msg.id, origin, isReply, true), extras)
        }

        override fun onMessageClick(msg: Message, view: View) {
            exitTransition = MaterialElevationScale(false)
            reenterTransition = MaterialElevationScale(true).addListener(object : TransitionListenerAdapter() {
                override fun onTransitionEnd(transition: Transition) {
                    exitTransition = null
                }
            })
            val container = ViewCompat.getTransitionName(view)!!
            val extras = FragmentNavigatorExtras(
                view to container
            )
            this@JournalFragment.navigateDirectionsWithExtras(JournalFragmentDirections.toMessageFragment(msg.id, MessageFragment.Origin.JOURNAL), extras)
        }

        // Logs click_reply_count and then delegates to onMessageAction with isReply false, which
        // also logs click_reply, so one tap records two events.
        override fun onMessageMenuOpened(msg: Message, view: View) {
            analytics.logEvent("click_reply_count", bundleOf("origin" to MessageFragment.Origin.JOURNAL, "item_id" to msg.id))

            this.onMessageAction(msg, view, false)
        }

        override fun onQuestionShared(msg: Question) {
            analytics.logEvent("view_survey_results", bundleOf("origin" to "journal", "item_id" to msg.id))

            this@JournalFragment.navigateDirections(JournalFragmentDirections.toSurveyResults(msg.id))
        }

        override fun onQuestionPinned(msg: Question) {
            analytics.logEvent("view_survey", bundleOf("origin" to "journal", "item_id" to msg.id))

            this@JournalFragment.navigateDirections(JournalFragmentDirections.toSurveyAnswerForm(msg.id))
        }

        // The LiveData is observed with the fragment, not viewLifecycleOwner, as owner, and every
        // emission redraws the whole list.
        override fun onMessagePinned(msg: Message) {
            analytics.logEvent("like", bundleOf("origin" to "journal", "item_id" to msg.id))

            fun like() {
                messageListViewModel.like(msg).observe(this@JournalFragment) { adapter.notifyDataSetChanged() }
            }
            like()
        }

        override fun onMessageReplied(msg: Message) {
            analytics.logEvent("unlike", bundleOf("origin" to "journal", "item_id" to msg.id))

            messageListViewModel.unlike(msg).observe(this@JournalFragment) { adapter.notifyDataSetChanged() }
        }

        // Passes the chosen answer index to the view model unchanged and logs no event.
        override fun onQuestionVoted(msg: Question, idx: Int) {
            messageListViewModel.answerQuestion(msg, idx).observe(this@JournalFragment) { adapter.notifyDataSetChanged() }
        }

        override fun onQuestionClicked(msg: Question) {
            analytics.logEvent("view_survey_submissions", bundleOf("origin" to "journal", "item_id" to msg.id))

            // Company surveys list submitting companies; any other user type lists submitting
            // users.
            val listType = if (msg.survey.userType == SurveyUserType.COMPANY) {
                CompanyListDialogFragment.ListType.SURVEY_SUBMISSIONS
            } else {
                CompanyListDialogFragment.ListType.SURVEY_SUBMISSIONS_USERS
            }
            CompanyListDialogFragment.createForMessage(msg, listType).show(childFragmentManager, "fragment_survey_list")
        }

        override fun onEventShared(msg: Event) {
            analytics.logEvent("view_attendees", bundleOf("origin" to "journal", "item_id" to msg.id))

            CompanyListDialogFragment.createForMessage(msg, CompanyListDialogFragment.ListType.ATTENDS).show(childFragmentManager, "fragment_event_list")
        }

        override fun onMessageDeleted(msg: Message) {
            analytics.logEvent("view_liked", bundleOf("origin" to "journal", "item_id" to msg.id))

            CompanyListDialogFragment.createForMessage(msg, CompanyListDialogFragment.ListType.LIKES).show(childFragmentManager, "fragment_interest_list")
        }

        override fun onMessageEdited(message: Message) {
        }

        override fun onMessageShared(msg: Message) {
        }

        override fun onAccountClicked(account: Account) {
        }

        override fun onFileClicked(file: File, view: View?, accessToken: String?) {
        }

        // Needs a host activity (the !! throws otherwise) and uses its inflater for the presence
        // form.
        override fun onEventOpened(msg: Event) {
            val activity = activity!!
            val builder = MaterialAlertDialogBuilder(activity)
            val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialogLayout = inflater.inflate(R.layout.presence_popup, null)
            builder.setTitle(R.string.attend)
            builder.setMessage(R.string.attend_message)
            builder.setView(dialogLayout)
            val textComment = dialogLayout.findViewById<EditText>(R.id.editTextComment)
            builder.setPositiveButton(R.string.ok) { dialog, _ ->
                val comment = textComment.text.toString()
                val presence = Presence()
                // adapter.account is filled by the account observer in onViewCreated; if OK is
                // pressed before it arrives, the !! throws.
                val account = adapter.account!!
                presence.email = account.email
                presence.name = account.name
                // A blank comment leaves presence.comment unset instead of sending whitespace.
                if (!comment.isBlank()) {
                    presence.comment = comment
                }
                // Use the name of the company the user is currently acting for
                for (company in account.companies!!) {
                    if (company.id == account.activeCompany) {
                        presence.companyName = company.name
                        break
                    }
                }
                // Like the like/unlike handlers, this observes with the fragment as owner and
                // redraws the list on each emission.
                messageListViewModel.attend(msg, presence).observe(this@JournalFragment) { adapter.notifyDataSetChanged() }
                dialog.dismiss()
            }
            builder.show()
        }

        // Asks for confirmation first; cancel dismisses with no action.
        override fun onEventLongClick(msg: Event) {
            val dialog = requireContext()
                .let { context ->
                    MaterialAlertDialogBuilder(context)
                        .setTitle(R.string.unattend)
                        .setMessage(R.string.unattend_confirm)
                        .setPositiveButton(R.string.confirm) { _, _ ->
                            viewLifecycleOwner.lifecycleScope.launch {
                                // The flow is collected in the view's lifecycle scope, so leaving
                                // the view cancels it. Its values are not used and the list is not
                                // redrawn from here.
                                messageListViewModel.unattend(msg).collect()
                            }
                        }
                        .setNegativeButton(R.string.cancel, null)
                }
            dialog.show()
        }

        override fun onIssueStatusChanged(issue: Issue, newStatus: Status.StatusEnum) {
        }
    }

    /**
     * Used only by fileListener to fetch and open attachments.
     */
    @Inject
    lateinit var fileDownloader: DownloadReceiver

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TimelineFragmentBinding {
        return TimelineFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * This adapter becomes the base class's adapter and the last section of concatAdapter, after
     * the upcoming and pinned sections.
     */
    override fun createAdapter(): JournalAdapter {
        return JournalAdapter(requireContext(), messageActionListener, fileListener)
    }

    /**
     * Starting the postponed enter transition on the parent's next pre-draw completes the
     * postponeEnterTransition call in onViewCreated once rows exist. If the root has no ViewGroup
     * parent, nothing here starts it.
     */
    override fun onDataLoaded(data: List<Message>) {
        adapter.submitList(data)
        val group = binding.root.parent as? ViewGroup
        group?.doOnPreDraw { startPostponedEnterTransition() }
    }

    /**
     * Reloads channels and messages together, the same pair the refresh menu item triggers.
     */
    override fun onRefresh() {
        channelListViewModel.forceReload()
        messageListViewModel.triggerReload()
    }

    private fun openWriteMessage() {
        // The button shares the "shared_message_write" transition name with the write screen.
        val extras = FragmentNavigatorExtras(binding.fab to "shared_message_write")
        val channel = channelListViewModel.selectedChannel.value
        // A channel id is passed only for a selected non-system channel; a system channel or no
        // selection opens the writer with null.
        val channelId = if (channel != null && !channel.isSystem()) channel.id else null
        navigateDirectionsWithExtras(JournalFragmentDirections.toNewMessageWrite(channelId), extras)

        analytics.logEvent("write_message", bundleOf("origin" to "fab"))
    }

    private fun openAlarmFromFab() {
        // Opens the alarm screen through a deep link, tagging the origin as the floating button.
        val uri = "ixretec://alarm?origin=fab".toUri()
        navigateDeepLink(uri, NavOptionsFactory.create())
    }

    private fun setupMenu() {
        // Passing viewLifecycleOwner removes the provider when the view is destroyed, so recreated
        // views do not stack duplicate menus.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_main, menu)
            }

            override fun onPrepareMenu(menu: Menu) {
                // Reads current LiveData values. The saltoService, alarmService and community
                // observers call invalidateOptionsMenu, which makes this run again with fresh
                // values.
                val modules = messageListViewModel.getCommunityLiveData().value?.getCommunityMetaData()?.modules
                menu.findItem(R.id.nav_alarm)?.setVisible(messageListViewModel.alarmService.value != null)
                // Visibility of action_access and action_elsanix is mutually exclusive. With
                // modules containing "accessCard", only access shows. With a service and modules
                // lacking it, only elsanix shows. With modules null, neither shows.
                menu.findItem(R.id.action_access)?.setVisible(modules?.contains("accessCard") == true)
                val service = messageListViewModel.saltoService.value
                if (service != null) {
                    // The service supplies the item's icon and title, so the entry takes on the
                    // linked service's look.
                    menu.findItem(R.id.action_elsanix)?.let { item ->
                        item.setIcon(service.getIconRes(requireContext()))
                        item.setTitle(service.name)
                    }
                }
                menu.findItem(R.id.action_elsanix)?.setVisible(messageListViewModel.saltoService.value != null && modules != null && !modules.contains("accessCard"))
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Handled ids return true. Any other item is passed to onNavDestinationSelected,
                // which navigates to the destination whose id matches the item id.
                return when (menuItem.itemId) {
                    R.id.action_access -> {
                        // Without a loaded account the tap does nothing but is still reported as
                        // handled.
                        messageListViewModel.getCurrentAccount().value?.let { account ->
                            this@JournalFragment.navigateDirections(AccountDirections.toAccount(account.id))
                        }
                        true
                    }

                    R.id.action_refresh -> {
                        channelListViewModel.forceReload()
                        messageListViewModel.triggerReload()
                        true
                    }

                    R.id.action_elsanix -> {
                        messageListViewModel.saltoService.value?.let { link ->
                            findNavController().openService(link, "top_menu")
                        }
                        true
                    }

                    else -> menuItem.onNavDestinationSelected(findNavController())
                }
            }
        }, viewLifecycleOwner)
    }

    /**
     * The context is available in onCreate. adapter must already exist once super.onCreate
     * returns, because the concat adapter is built from it here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tapping an upcoming message switches the active channels to that message's inGroupId
        // with the "scheduled" tag and false.
        upcompingMessageAdapter = UpcomingMessageAdapter(requireContext()) { msg ->
            channelListViewModel.setActiveChannelIds(msg.inGroupId, "scheduled", false)
        }
        // Pinned rows reuse onMessageClick, so they open with the same shared-element transition
        // as timeline rows.
        pinnedMessageAdapter = MessageListAdapter(requireContext()) { msg, view ->
            messageActionListener.onMessageClick(msg, view)
        }
        // The order sets the screen order: upcoming above pinned above the timeline.
        concatAdapter = ConcatAdapter(
            upcompingMessageAdapter,
            pinnedMessageAdapter,
            adapter
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Held until onDataLoaded sees the first data, so shared-element returns land on laid-out
        // rows.
        postponeEnterTransition()
        setupToolbar(binding.toolbar)
        setupMenu()
        binding.fab.setOnClickListener {
            openWriteMessage()
        }
        binding.fabAlarm.setOnClickListener {
            openAlarmFromFab()
        }

        // The concat adapter replaces the single base adapter. The layout manager must come from
        // the layout XML, or the !! below throws.
        recyclerView.adapter = concatAdapter
        val layoutManager = binding.recyclerView.layoutManager
        binding.recyclerView.addOnScrollListener(LoadMoreScrollListener(this, layoutManager!!))
        // Positions here are global across the concat adapter. A new first timeline message while
        // the upcoming and pinned sections each hold one item starts at 2, so no scroll happens.
        // Only an insert at global 0 scrolls to the top.
        concatAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                if (positionStart == 0) {
                    // The post runs after this call returns and the view may be gone by then,
                    // hence bindingOrNull.
                    bindingOrNull?.recyclerView?.post {
                        // Scroll up
                        bindingOrNull?.recyclerView?.smoothScrollToPosition(0)
                    }
                }
            }
        })

        val w = AppCompatResources.getDrawable(requireContext(), R.drawable.sc_pencil)!!
        DrawableCompat.setTint(w, requireContext().resolveThemeAttribute(R.attr.colorOnPrimary))
        // Passes true only when there is no saved state, which separates a first creation from a
        // recreation.
        messageListViewModel.requestReload(savedInstanceState == null)
        binding.channelSlider.onFollowButtonClickListener = (
            object : FollowButton.OnFollowListener {
                // Once the follow request reports anything other than LOADING, success or error
                // alike, the channel list is force-reloaded.
                override fun onFollow(channel: Channel) {
                    analytics.logEvent("follow_channel", null)

                    channelListViewModel.fetchChannel(channel)
                        .observe(viewLifecycleOwner) { if (it.status != Resource.Status.LOADING) channelListViewModel.forceReload() }
                }

                // Unfollowing asks for confirmation and, on OK, sends updateChannel, then reloads
                // channels the same way as following.
                override fun onUnfollow(channel: Channel) {
                    analytics.logEvent("unfollow_channel", null)

                    // context!! assumes the fragment is attached when the slider reports the tap.
                    context!!.let { context ->
                        MaterialAlertDialogBuilder(context)
                            .setTitle(R.string.unfollow)
                            .setMessage(getString(R.string.confirm_unfollow, channel.name.fromHtmlWithBullets()))
                            .setCancelable(true)
                            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                            .setPositiveButton(R.string.ok) { dialog, _ ->
                                dialog.dismiss()
                                channelListViewModel.updateChannel(channel)
                                    .observe(viewLifecycleOwner) { if (it.status != Resource.Status.LOADING) channelListViewModel.forceReload() }
                            }.show()
                    }
                }
            }
        )

        // Re-tapping the channel that is already selected is ignored. Otherwise setPrelaunch(true)
        // is applied before the channel switches.
        binding.channelSlider.onChannelSelectedListener = { channel ->
            if (!channel.isSelected) {
                analytics.logEvent("switch_channel", bundleOf("item_id" to channel.id))

                channelListViewModel.setPrelaunch(true)
                channelListViewModel.setActiveChannel(channel)
            }
        }
        messageListViewModel.saltoService.observe(viewLifecycleOwner) { activity?.invalidateOptionsMenu() }
        // The alarm button and the alarm menu item both follow whether an alarm service exists.
        messageListViewModel.alarmService.observe(viewLifecycleOwner) {
            activity?.invalidateOptionsMenu()
            if (it != null) {
                binding.fabAlarm.show()
            } else {
                binding.fabAlarm.hide()
            }
        }
        // Both list view models get the same first-creation flag.
        messageListViewModel.requestReload(savedInstanceState == null)
        channelListViewModel.requestReload(savedInstanceState == null)
        // Only results that carry data update the slider, so an error without data leaves the
        // current channels shown.
        channelListViewModel.channels.observe(viewLifecycleOwner) { res ->
            if (res?.data != null) {
                binding.channelSlider.setChannels(res.data)
            }
        }

        channelListViewModel.selectedChannel.observe(viewLifecycleOwner) { channel ->
            if (channel != null) {
                binding.channelSlider.scrollToChannel(channel, channelListViewModel.selectedChannelIndex)
                val isSystem = channel.isSystem()
                // The button is shrunk before its label changes and extended only for non-system
                // channels, which show the channel name. System channels keep a collapsed,
                // icon-only button with no text.
                binding.fab.shrink()
                if (!isSystem) {
                    binding.fab.setText(channel.name.fromHtmlWithBullets())
                } else {
                    binding.fab.setText(null)
                }

                if (!channel.isSystem()) {
                    binding.fab.extend()
                }
                // A system channel shows the button even when canWrite is false; a normal channel
                // shows it only when writable.
                if (channel.canWrite || channel.isSystem()) {
                    binding.fab.show()
                } else {
                    binding.fab.hide()
                }
            }
        }

        channelListViewModel.selectedChannelId.observe(viewLifecycleOwner) { channelId ->
            if (channelId != null) {
                // Tells the view model the highlight was shown 1500 ms after the id arrives, if it still is.
                Handler().postDelayed(
                    {
                        // For example, id A arrives, then B 800 ms later. At 1500 ms the value is
                        // B, so A is not marked, and B is marked at 2300 ms if it is still
                        // selected.
                        if (channelListViewModel.selectedChannelId.value == channelId) channelListViewModel.markChannelViewed(channelId)
                    },
                    1500
                )
            }
        }
        // The base class's observer handles loading state and data delivery, while onResource
        // toggles the empty state from the same value.
        messageListViewModel.messages.observe(viewLifecycleOwner) { resourceObserver.onChanged(it); onResource(it) }
        // The pinned section holds at most one row, and null clears it to an empty list.
        messageListViewModel.pinnedMessage.observe(viewLifecycleOwner) { pinnedMessage ->
            pinnedMessageAdapter.submitList(pinnedMessage?.let { listOf(it) } ?: listOf())
        }

        // The upcoming section follows the same rule: one message or none.
        messageListViewModel.upcomingMessage.observe(viewLifecycleOwner) { pinnedMessage ->
            upcompingMessageAdapter.submitList(pinnedMessage?.let { listOf(it) } ?: listOf())
        }

        // The account is stored on the adapter before permissions are applied, and onEventOpened
        // reads it there later.
        messageListViewModel.getCurrentAccount().observe(viewLifecycleOwner) { account ->
            adapter.account = account
            if (account != null) {
                // A null account leaves the write button as it is.
                applyAccountPermissions(account)
            }
        }

        // Community changes refresh the menu, because onPrepareMenu reads its modules, and set the
        // toolbar title to the community name.
        messageListViewModel.getCommunityLiveData().observe(viewLifecycleOwner) { community ->
            activity?.invalidateOptionsMenu()
            community?.getName()?.let { name ->
                binding.toolbar.title = name.fromHtmlWithBullets()
            }
        }

        // Collects only while STARTED and restarts on each start. Null notifications and other
        // kinds do not reload.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                channelListViewModel.notifications.collect {
                    if (it?.isNewMessage == true || it?.isReplyToMe == true || it?.isReply == true) {
                        messageListViewModel.triggerReload()
                    }
                }
            }
        }
        // Every emission reloads messages, whatever state the writer reports.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                messageWriteViewModel.messageStateFlow.collect {
                    messageListViewModel.triggerReload()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Attachments are paused whenever the fragment leaves the foreground.
        adapter.pauseAttachments()
    }

    override fun onDestroyView() {
        // Both calls come before super.onDestroyView, so they run while the view and binding still
        // exist.
        binding.fabAlarm.hide()
        adapter.resumeAttachments()
        super.onDestroyView()
    }
}
