/*
 * Shows one message in full with its replies, and turns user actions on it into view-model calls,
 * navigation, dialogs and outside intents. Navigation arguments supply the message id in onCreate,
 * onViewCreated starts loading and observes the message, account and pin state, and the base list
 * fragment routes load results to onDataLoaded, onError and onSuccess. The account and message
 * values feed onPrepareMenu, so the observers that change them call invalidateOptionsMenu to
 * rebuild the menu. The enter transition is postponed in onCreate and started once data is laid
 * out, images are bound or loading fails. Nested helper classes lazily hand out ViewModel stores,
 * factories, creation extras, back stack entries and arguments from a fragment.
 */
package com.ixretec.ixretec.ui.messages

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KProperty
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui2.setupToolbar
import com.ixretec.ixretec.activity.FullsizeImageActivity
import com.ixretec.ixretec.adapter.ContactListAdapter
import com.ixretec.ixretec.adapter.ProfileItemClickListener
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.Channel
import com.ixretec.ixretec.api.model.Company
import com.ixretec.ixretec.api.model.Directory
import com.ixretec.ixretec.api.model.Event
import com.ixretec.ixretec.api.model.File
import com.ixretec.ixretec.api.model.Issue
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.api.model.Presence
import com.ixretec.ixretec.api.model.Question
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.api.model.Status
import com.ixretec.ixretec.api.model.SurveyUserType
import com.ixretec.ixretec.auth.Permissions
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.ixretec.ixretec.ui.dialogs.CompanyListDialogFragment
import com.ixretec.ixretec.ui.files.FileClickListener
import com.ixretec.ixretec.ui.message_write.MessageSendViewModel
import com.ixretec.ixretec.util.showKeyboard
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.MessageTypeStyles
import com.ixretec.ixretec.util.getFormattedText as formatText
import com.ixretec.ixretec.util.resolveThemeAttribute as getColorFromAttr
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.transition.MaterialContainerTransform
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.binding.MessageBinding
import app.di.AccountDirections
import app.files.DownloadReceiver
import app.ui.BaseListFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import navigation.analytics.navigateDirections as navigateTo
import app.chat.replies.ComposableSingletons
import app.chat.replies.ReplyViewHandler
import images.ImageCallback

@AndroidEntryPoint(BaseListFragment::class)
open class MessageFragment :
    Hilt_MessageFragment<FullMessageAdapter, MessageBinding, Message>(R.layout.fragment_message) {
    /**
     * Set once in onCreate from the navigation arguments; the analytics events and the delete
     * request read it, so none of them may run before onCreate.
     */
    private lateinit var messageID: String
    /**
     * Null until getCurrentAccount first emits in onViewCreated; the menu permission checks
     * receive it as it is, so before then they run with no account.
     */
    private var account: Account? = null
    /**
     * Built in onCreate, before onViewCreated hands it to ReplyViewHandler, the refresh collector
     * and the account observer.
     */
    private lateinit var replyAdapter: ReplyPagingAdapter

    @Inject
    lateinit var fileDownloader: DownloadReceiver

    @Inject
    lateinit var analytics: FirebaseAnalytics

    /**
     * Scoped to this fragment, so it survives configuration changes but not leaving this screen;
     * it is open so a subclass can supply its own view model.
     */
    protected open val viewModel: ViewMessageViewModel by viewModels()
    /**
     * Scoped to the nav_message graph's back stack entry, so every destination inside that graph
     * shares this instance; each emission of its message state flow reloads the reply list here.
     */
    private val messageWriteViewModel: MessageSendViewModel by hiltNavGraphViewModels(R.id.nav_message)
    /**
     * Shared with the activity and its other fragments; while this view is started, each emission
     * of its state reloads the message.
     */
    private val companyViewModel: ActionViewModel by activityViewModels()

    /**
     * Carries messageId, focusReplyField and scrollToReplies, read in onCreate, onViewCreated and
     * reportContent.
     */
    val args: MessageFragmentArgs by navArgs()

    /**
     * Given to FullMessageAdapter in createAdapter. Each callback below logs its analytics event
     * with origin full_message where it has one, then calls the view model, navigates or opens a
     * list dialog, reloading the message after a successful write wherever it observes the result.
     */
    private val messageActionListener: MessageActionListener =
        object : MessageActionListener {
            override fun onEventOpened(msg: Event) {
                // activity!! throws if the fragment is detached; the popup view is inflated
                // without a parent and then handed to the dialog builder.
                val activity: Context = this@MessageFragment.activity!!
                val builder = MaterialAlertDialogBuilder(activity)
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.presence_popup, null)
                builder.setTitle(R.string.attend)
                builder.setMessage(R.string.attend_message)
                builder.setView(view)
                // The comment field is read only when OK is pressed, so it holds whatever the user
                // has typed by then.
                val text = view.findViewById<EditText>(R.id.editTextComment)
                builder.setPositiveButton(R.string.ok) { di, _ ->
                    val comment = text.text.toString()
                    val presence = Presence()
                    // currentAccount() must be non-null here and the account must have a companies
                    // list, or the !! calls throw.
                    val account = adapter.currentAccount()!!
                    presence.email = account.email
                    presence.name = account.name
                    // A blank comment, such as only spaces, leaves presence.comment unset rather
                    // than sending it.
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
                    // Observed on the view lifecycle, so a result arriving after the view is
                    // destroyed is dropped; only SUCCESS triggers a reload, while errors and
                    // loading are ignored.
                    viewModel.attend(msg, presence).observe(viewLifecycleOwner) { resource ->
                        if (resource.status == Resource.Status.SUCCESS) {
                            viewModel.refresh()
                        }
                    }
                    di.dismiss()
                }
                builder.show()
            }

            override fun onEventLongClick(msg: Event) {
                // Asks for confirmation first; cancel closes the dialog and changes nothing.
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.unattend)
                    .setMessage(R.string.unattend_confirm)
                    .setPositiveButton(R.string.confirm) { _, _ ->
                        viewLifecycleOwner.lifecycleScope.launch {
                            // Collection runs in the view lifecycle scope, so it is cancelled with
                            // the view; UnattendFlowCollector receives each emitted value.
                            viewModel.unattend(msg).collect(UnattendFlowCollector(this@MessageFragment))
                        }
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }

            override fun onAccountClicked(account: Account) {
                // Opens the tapped account's profile after logging where the visit came from.
                analytics.logEvent("view_user_profile", bundleOf("origin" to "full_message"))
                navigateTo(AccountDirections.toAccount(account.id))
            }

            override fun onIssueStatusChanged(issue: Issue, newStatus: Status.StatusEnum) {
                // Wraps the chosen enum in a new Status object for updateIssueStatus, then reloads
                // the message on success.
                val status = Status()
                status.status = newStatus
                viewModel.updateIssueStatus(issue, status).observe(viewLifecycleOwner) { resource ->
                    if (resource.status == Resource.Status.SUCCESS) {
                        viewModel.refresh()
                    }
                }
            }

            override fun onFileClicked(file: File, view: View?, watermark: String?) {
                analytics.logEvent(
                    "open_image",
                    bundleOf(
                        "origin" to "full_message",
                        "item_id" to messageID,
                    ),
                )
                // With a source view, the image activity opens with a scene transition that maps
                // that view to the shared name image; without one it starts plainly. In both
                // branches the watermark extra is added only when it is non-null.
                if (view != null) {
                    val intent = Intent(view.context, FullsizeImageActivity::class.java)
                    intent.putExtra("file", file)
                    if (watermark != null) {
                        intent.putExtra("watermark", watermark)
                    }
                    val pairs = ArrayList<androidx.core.util.Pair<View, String>>()
                    pairs.add(androidx.core.util.Pair.create(view, "image"))
                    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        requireActivity(),
                        *pairs.toTypedArray()
                    )
                    startActivity(intent, options.toBundle())
                } else {
                    val intent = Intent(requireContext(), FullsizeImageActivity::class.java)
                    intent.putExtra("file", file)
                    if (watermark != null) {
                        intent.putExtra("watermark", watermark)
                    }
                    startActivity(intent)
                }
            }

            override fun onQuestionClicked(msg: Question) {
                analytics.logEvent(
                    "view_survey_submissions",
                    bundleOf(
                        "origin" to "full_message",
                        "item_id" to messageID,
                    ),
                )
                // Company surveys list submissions per company; any other user type lists them per
                // user.
                val type = if (msg.survey.userType == SurveyUserType.COMPANY)
                    CompanyListDialogFragment.ListType.SURVEY_SUBMISSIONS
                else
                    CompanyListDialogFragment.ListType.SURVEY_SUBMISSIONS_USERS
                CompanyListDialogFragment.createForMessage(msg, type)
                    .show(childFragmentManager, "fragment_survey_list")
            }

            // Logs view_liked and opens the likes list for the message; nothing is deleted here.
            override fun onMessageDeleted(msg: Message) {
                analytics.logEvent(
                    "view_liked",
                    bundleOf(
                        "origin" to "full_message",
                        "item_id" to messageID,
                    ),
                )
                CompanyListDialogFragment.createForMessage(msg, CompanyListDialogFragment.ListType.LIKES)
                    .show(childFragmentManager, "fragment_interest_list")
            }

            // Opens the profile of the company that posted the message.
            override fun onMessageEdited(message: Message) {
                analytics.logEvent("view_company_profile", bundleOf("origin" to "full_message"))
                navigateTo(AccountDirections.toCompany(message.company.id))
            }

            // Sends the chosen option index and reloads the message on success so the shown
            // question reflects the vote.
            override fun onQuestionVoted(msg: Question, option: Int) {
                viewModel.answerQuestion(msg, option).observe(viewLifecycleOwner) { resource ->
                    if (resource.status == Resource.Status.SUCCESS) {
                        viewModel.refresh()
                    }
                }
            }

            // Navigates to the results screen for this survey question.
            override fun onQuestionShared(msg: Question) {
                analytics.logEvent(
                    "view_survey_results",
                    bundleOf(
                        "origin" to "full_message",
                        "item_id" to messageID,
                    ),
                )
                navigateTo(MessageFragmentDirections.toSurveyResults(msg.id))
            }

            // Logs unlike and asks the view model to remove the like; the result is observed but
            // ignored, with no reload.
            override fun onMessageReplied(msg: Message) {
                analytics.logEvent(
                    "unlike",
                    bundleOf(
                        "origin" to "full_message",
                        "item_id" to messageID,
                    ),
                )
                viewModel.unlike(msg).observe(viewLifecycleOwner) { }
            }

            // Opens the group the message was posted in, passing both the group id and the target
            // id.
            override fun onMessageShared(msg: Message) {
                analytics.logEvent("view_group", bundleOf("origin" to "full_message"))
                navigateTo(AccountDirections.toGroup(msg.inGroupId, msg.targets.id))
            }

            // Logs view_attendees and shows the attendee list for the event.
            override fun onEventShared(msg: Event) {
                analytics.logEvent(
                    "view_attendees",
                    bundleOf(
                        "origin" to "full_message",
                        "item_id" to messageID,
                    ),
                )
                CompanyListDialogFragment.createForMessage(msg, CompanyListDialogFragment.ListType.ATTENDS)
                    .show(childFragmentManager, "fragment_event_list")
            }

            // Logs view_survey and opens the answer form for this survey question.
            override fun onQuestionPinned(msg: Question) {
                analytics.logEvent(
                    "view_survey",
                    bundleOf(
                        "origin" to "full_message",
                        "item_id" to messageID,
                    ),
                )
                navigateTo(MessageFragmentDirections.toSurveyAnswerForm(msg.id))
            }

            // Logs like and asks the view model to like the message; the result is observed but
            // ignored, with no reload.
            override fun onMessagePinned(msg: Message) {
                analytics.logEvent(
                    "like",
                    bundleOf(
                        "origin" to "full_message",
                        "item_id" to messageID,
                    ),
                )
                viewModel.like(msg).observe(viewLifecycleOwner) { }
            }

            // Logs view_replies_users and shows the list of users who replied to the message.
            override fun onMessageMenuOpened(msg: Message, v: View) {
                analytics.logEvent(
                    "view_replies_users",
                    bundleOf(
                        "origin" to "full_message",
                        "item_id" to messageID,
                    ),
                )
                CompanyListDialogFragment.createForMessage(msg, CompanyListDialogFragment.ListType.REPLIES)
                    .show(childFragmentManager, "fragment_reply_users_list")
            }
        }

    /**
     * Passed to FullMessageAdapter; file taps log open_attachment with the message id before the
     * download starts.
     */
    private var fileActionListener: FileClickListener =
        object : FileClickListener {
            override fun onFileClick(file: File) {
                this@MessageFragment.analytics.logEvent(
                    "open_attachment",
                    bundleOf(
                        "origin" to "full_message",
                        "item_id" to this@MessageFragment.messageID,
                    ),
                )
                // When the download completes, the callback opens the file or reports why it cannot.
                this@MessageFragment.fileDownloader.startDownload(
                    file,
                    FileOpenCallback(this@MessageFragment, file)
                )
            }

            override fun onDirectoryClick(dir: Directory) {
            }
        }

    /**
     * Passed to FullMessageAdapter; once the adapter reports its images bound, the enter
     * transition postponed in onCreate is started.
     */
    private var transitionCallback: ImageCallback = object : ImageCallback {
        override fun onImagesBound() {
            this@MessageFragment.startPostponedEnterTransition()
        }

        fun onError() {
            this@MessageFragment.startPostponedEnterTransition()
        }
    }

    /**
     * Pins or unpins the loaded message, either in its own channel or on the user's timeline.
     * Example: toTimeline true uses channel id mytimeline and reads isPinnedOnTimeline; if that
     * LiveData holds null or false the pin dialog is shown, and if it holds true the unpin request
     * runs at once without a dialog. viewModel.message must already hold data, or the !! calls
     * throw.
     */
    private fun togglePin(toTimeline: Boolean) {
        val currentMessage = viewModel.message.value!!.data!!
        val channelId = if (toTimeline) "mytimeline" else currentMessage.channelId
        val isPinned: Boolean =
            (if (toTimeline) viewModel.isPinnedOnTimeline else viewModel.isPinned).value == true
        if (isPinned) {
            this.analytics.logEvent("unpin_message", bundleOf("item_id" to this.messageID))
            // Unpinning needs no confirmation; errors go to the base error snackbar, and success
            // shows a note and rebuilds the menu so the item title flips back.
            viewModel.unpin(currentMessage, channelId).observe(
                this.viewLifecycleOwner,
                object : ResourceObserver<Resource<Channel>>() {
                    override fun onError(resource: Resource<Channel>) {
                        this@MessageFragment.showErrorSnackbar(resource)
                    }

                    override fun onLoading(resource: Resource<Channel>) {
                    }

                    override fun onSuccess(resource: Resource<Channel>?) {
                        showMessage(getString(R.string.unpin_message_success))
                        activity?.invalidateOptionsMenu()
                    }
                })

        } else {
            this.analytics.logEvent("pin_message", bundleOf("item_id" to this.messageID))
            val title = if (toTimeline) R.string.pin_mytimeline else R.string.pin_message
            // The target named in the explanation is the timeline label or the channel name
            // rendered from HTML; only the timeline case appends a second explanation sentence.
            val target: Any = if (toTimeline) this.getString(R.string.my_timeline) else HtmlUtils.fromHtmlWithBullets(
                currentMessage.channel.name
            )
            var explanation: CharSequence =
                requireContext().formatText(R.string.pin_message_explain, target)
            if (toTimeline) {
                explanation = TextUtils.concat(
                    explanation,
                    " ",
                    getString(R.string.pin_message_mytimeline_explain)
                )
            }

            MaterialAlertDialogBuilder(requireContext())
                .setTitle(title)
                .setMessage(explanation)
                .setCancelable(true)
                .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    // Only success rebuilds the menu; a failed pin shows nothing here.
                    viewModel.pin(currentMessage, channelId).observe(viewLifecycleOwner) { resource ->
                        if (resource.status == Resource.Status.SUCCESS) {
                            activity?.invalidateOptionsMenu()
                        }
                    }
                }
                .show()
        }
    }

    /**
     * Follows or unfollows based on the loaded message's current isFollowing flag; nothing happens
     * while no message has loaded. On success the menu is rebuilt and a snackbar names the title
     * taken from the returned message, whose data must be non-null.
     */
    private fun toggleFollow() {
        val sourceValue = viewModel.message.value
        if (sourceValue != null) {
            val message = sourceValue.data
            if (message != null) {
                if (message.isFollowing) {
                    viewModel.unfollow(message).observe(this.viewLifecycleOwner) {
                        if (it!!.status == Resource.Status.SUCCESS) {
                            activity?.invalidateOptionsMenu()
                            showMessage(
                                getString(
                                    R.string.snackbar_unfollowing,
                                    HtmlUtils.fromHtmlWithBullets(it.data!!.title)
                                )
                            )
                        }
                    }
                } else {
                    viewModel.follow(message).observe(this.viewLifecycleOwner) {
                        if (it!!.status == Resource.Status.SUCCESS) {
                            activity?.invalidateOptionsMenu()
                            showMessage(
                                getString(
                                    R.string.snackbar_following,
                                    HtmlUtils.fromHtmlWithBullets(it.data!!.title)
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Registers a menu provider tied to the view lifecycle, so it is removed when the view is
     * destroyed and added again on the next onViewCreated.
     */
    private fun setupMenu() {
        (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {
            // Runs on each invalidateOptionsMenu. The pin, follow, export and delete items are
            // only adjusted once a message has loaded; report and block depend only on the current
            // account.
            override fun onPrepareMenu(menu: Menu) {
                val message: Message? = viewModel.message.value?.data

                message?.let { msg ->

                    // --- PIN / PIN TIMELINE ---
                    val pinItem: MenuItem = menu.findItem(R.id.menu_pin_message)
                    val pinTimelineItem: MenuItem = menu.findItem(R.id.menu_pin_message_timeline)

                    // Shows and enables the item only when Permissions allows the action for this
                    // message and account, hides and disables it otherwise, and returns the result
                    // so the caller sets a title only on visible items.
                    fun showActionItem(item: MenuItem, actionPermission: Permissions.MessageAction): Boolean {
                        if (Permissions.canPerformMessageAction(actionPermission, msg, account)) {
                            item.isVisible = true
                            item.isEnabled = true
                            return true
                        } else {
                            item.isVisible = false
                            item.isEnabled = false
                            return false
                        }
                    }

                    if (showActionItem(pinItem, Permissions.MessageAction.PIN_CHANNEL)) {
                        // If the pin state has not arrived yet, the title stays as inflated.
                        this@MessageFragment.viewModel.isPinned.value?.let { isPinned ->
                            pinItem.title = if (isPinned)
                                getString(R.string.unpin_message)
                            else
                                getString(R.string.pin_message)
                        }
                    }

                    if (showActionItem(pinTimelineItem, Permissions.MessageAction.PIN_MY_TIMELINE)) {
                        this@MessageFragment.viewModel.isPinnedOnTimeline.value?.let { isPinned ->
                            pinTimelineItem.title = if (isPinned)
                                getString(R.string.unpin_mytimeline)
                            else
                                getString(R.string.pin_mytimeline)
                        }
                    }

                    // --- FOLLOW / UNFOLLOW ---
                    val followItem: MenuItem = menu.findItem(R.id.menu_follow_message)
                    if (showActionItem(followItem, Permissions.MessageAction.FOLLOW)) {
                        // The title follows isFollowing of the loaded message: true shows
                        // unfollow, false shows follow.
                        this@MessageFragment.viewModel.message.value?.data?.let { updatedMessage ->
                            val followTitle = if (updatedMessage.isFollowing)
                                getString(R.string.unfollow)
                            else
                                getString(R.string.follow)
                            followItem.title = followTitle
                        }
                    }

                    // --- EXPORT EVENT ---
                    val exportEventItem: MenuItem = menu.findItem(R.id.menu_export_event)
                    // Export is offered only when the loaded message is an Event, the same check
                    // addEventToCalendar repeats.
                    val data = this@MessageFragment.viewModel.message.value?.data
                    exportEventItem.isVisible = data is Event
                    exportEventItem.isEnabled = data is Event
                    // --- DELETE ---
                    val permissions = msg.permissions
                    // With no permissions list the delete item keeps its current visibility; with
                    // one, it shows only when message.delete is present.
                    if (permissions != null) {
                        menu.findItem(R.id.menu_delete_message).isVisible =
                            permissions.contains("message.delete")
                    }
                }

                // --- REPORT / BLOCK ---
                // Only shown to the review account
                val user = this@MessageFragment.viewModel.getCurrentAccount().value
                // With no account yet, both items keep their current visibility.
                if (user != null) {
                    val reportOrBlock = user.email == "reviewer@demo.example"
                    menu.findItem(R.id.menu_report_content).isVisible = reportOrBlock
                    menu.findItem(R.id.menu_block_user).isVisible = reportOrBlock
                }
            }

            // Returns true for the seven items handled here and false otherwise, so the activity
            // or other providers can handle the rest.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.menu_block_user -> blockUser()
                    R.id.menu_delete_message -> deleteMessage()
                    R.id.menu_export_event -> addEventToCalendar()
                    R.id.menu_follow_message -> toggleFollow()
                    R.id.menu_pin_message -> togglePin(false)
                    R.id.menu_pin_message_timeline -> togglePin(true)
                    R.id.menu_report_content -> reportContent()
                    else -> return false
                }
                return true
            }

            // Tints each icon with the theme's primary text colour. mutate() gives the item its
            // own drawable state, so the tint does not spread to other users of the same icon
            // resource; items are skipped while the fragment has no context.
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_full_message, menu)
                val size = menu.size()
                for (i in 0 until size) {
                    val item = menu.getItem(i)
                    if (item.icon != null) {
                        val context = this@MessageFragment.context ?: continue
                        val color = context.getColorFromAttr(android.R.attr.textColorPrimary)
                        val drawable = item.icon?.mutate()
                        drawable?.let {
                            DrawableCompat.setTint(it, color)
                        }
                        item.icon = drawable
                    }
                }
            }
        }, viewLifecycleOwner)
    }

    /**
     * Runs before the view exists: it postpones the enter transition, sets up the container
     * transforms, reads the message id and builds the reply adapter that onViewCreated then needs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.postponeEnterTransition()

        // The enter transform draws within the message layout and the return transform within the
        // nav host; both skip the toolbar and fill their containers with the theme surface colour.
        val enterTransition = MaterialContainerTransform()
        enterTransition.drawingViewId = R.id.linearLayoutMessage
        enterTransition.excludeTarget(R.id.toolbar, true)
        // A fully transparent scrim colour, so nothing behind the transform is dimmed.
        enterTransition.scrimColor = Color.TRANSPARENT
        enterTransition.setAllContainerColors(requireContext().getColorFromAttr(R.attr.colorSurface))
        this.sharedElementEnterTransition = enterTransition

        val returnTransition = MaterialContainerTransform()
        returnTransition.drawingViewId = R.id.nav_host_fragment
        returnTransition.excludeTarget(R.id.toolbar, true)
        returnTransition.scrimColor = Color.TRANSPARENT
        returnTransition.setAllContainerColors(requireContext().getColorFromAttr(R.attr.colorSurface))
        this.sharedElementReturnTransition = returnTransition

        this.messageID = this.args.messageId

        // Reply callbacks: onReplyClicked opens reply actions when permitted, onReplyEdited
        // unlikes the reply, onReplyReported lists its likes, onReplyShared likes it, and
        // onReplyVisibilityChanged opens the nested reply screen. Like and unlike results are
        // observed but ignored.
        this.replyAdapter = ReplyPagingAdapter(object : MessageCallbacks {
            override fun onAccountSelected(account: Account) {
                this@MessageFragment.navigateTo(AccountDirections.toAccount(account.id))
            }

            override fun onReplyClicked(reply: Reply) {
                this@MessageFragment.analytics.logEvent(
                    "view_reply_options",
                    bundleOf("item_id" to reply.id)
                )
                // Goes through deleteReply, which checks the reply's permission before opening the
                // actions screen.
                this@MessageFragment.deleteReply(reply)
            }

            override fun onCompanySelected(company: Company) {
                this@MessageFragment.navigateTo(AccountDirections.toCompany(company.id))
            }

            override fun onReplyEdited(reply: Reply) {
                this@MessageFragment.analytics.logEvent(
                    "unlike",
                    bundleOf(
                        "origin" to "reply",
                        "item_id" to reply.id
                    )
                )
                this@MessageFragment.viewModel.unlikeReply(reply)
                    .observe(this@MessageFragment.viewLifecycleOwner) { }
            }

            override fun onReplyReported(reply: Reply) {
                this@MessageFragment.analytics.logEvent(
                    "view_liked",
                    bundleOf(
                        "origin" to "reply",
                        "item_id" to reply.id
                    )
                )
                val instance =
                    CompanyListDialogFragment.createForReply(reply, CompanyListDialogFragment.ListType.LIKES)
                instance.show(
                    this@MessageFragment.childFragmentManager,
                    "fragment_interest_list"
                )
            }

            // showReplyUi is passed to the nested reply screen as its second argument.
            override fun onReplyVisibilityChanged(reply: Reply, showReplyUi: Boolean) {
                val directions =
                    MessageFragmentDirections.toNestedReply(reply.id, showReplyUi)
                this@MessageFragment.navigateTo(directions)
            }

            override fun onReplyShared(reply: Reply) {
                this@MessageFragment.viewModel.likeReply(reply)
                    .observe(this@MessageFragment.viewLifecycleOwner) { }
            }
        })
    }

    private fun blockUser() {
        showMessage("Future messages of this user will not be shown to you")
    }

    /**
     * Opens a mail app with a prefilled report; subject and body are URI-encoded so spaces and the
     * message id survive inside the mailto query.
     */
    private fun reportContent() {
        val intent = Intent(Intent.ACTION_SENDTO)
        val subject = Uri.encode("Report inappropriate content")
        val body = Uri.encode("Message: " + args.messageId)
        // The recipient is given as a to parameter of a mailto URI with no address part.
        intent.setData(Uri.parse("mailto:?subject=$subject&body=$body&to=abuse@reports.example"))
        startActivity(intent)
    }

    /**
     * Asks for confirmation naming the posting company; a missing name becomes an empty string
     * before HTML parsing, so the dialog still shows.
     */
    private fun deleteMessage() {
        val companyName = viewModel.message.value?.data?.company?.name
        val string = HtmlUtils.fromHtmlWithBullets(companyName ?: "")
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.delete))
            .setMessage(requireContext().formatText(R.string.delete_message_dialog_text, string))
            .setPositiveButton(
                R.string.delete
            ) { _, _ -> deleteMessageConfirmed() }
            .setCancelable(true)
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Deletes by the stored id; on success it leaves the screen through the back action, as the
     * message is gone.
     */
    private fun deleteMessageConfirmed() {
        viewModel.deleteMessage(messageID)
            .observe(
                viewLifecycleOwner
            ) { resource ->
                if (resource.status == Resource.Status.SUCCESS) {
                    activity?.onBackPressed()
                }
            }
    }

    /**
     * With the replyowner.delete.reply permission this opens the reply actions destination;
     * without it the tap is ignored.
     */
    private fun deleteReply(reply: Reply) {
        if (reply.permissions.contains("replyowner.delete.reply")) {
            findNavController().navigate(AccountDirections.toReplyActions(reply.id))
        }
    }

    /**
     * Builds a calendar insert intent from the loaded Event; other message types do nothing.
     * Missing start or end times become 0, the Unix epoch. ALL_DAY is added only when
     * isFullDayEvent is true. Events that cannot be registered for are marked free, the rest
     * tentative. The description is the base_url string joined to the event id by a slash, for id
     * 42 giving base_url/42.
     */
    private fun addEventToCalendar() {
        if (viewModel.message.value?.data is Event) {
            val event = viewModel.message.value?.data as Event
            val beginTime: Long = event.startDateTime?.toInstant()?.toEpochMilli() ?: 0L
            val endTime: Long = event.endDateTime?.toInstant()?.toEpochMilli() ?: 0L

            val intent = Intent(Intent.ACTION_INSERT)
            intent.data = CalendarContract.Events.CONTENT_URI
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime)
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
            intent.putExtra(CalendarContract.Events.TITLE, event.title)
            intent.putExtra(
                CalendarContract.Events.DESCRIPTION,
                "${getString(R.string.base_url)}/${event.id}"
            )
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, event.place)
            if (event.isFullDayEvent != null) {
                if (event.isFullDayEvent) {
                    intent.putExtra(CalendarContract.Events.ALL_DAY, true)
                }
            }
            if (!event.canRegister) {
                intent.putExtra(
                    CalendarContract.Events.AVAILABILITY,
                    CalendarContract.Events.AVAILABILITY_FREE
                )
            } else {
                intent.putExtra(
                    CalendarContract.Events.AVAILABILITY,
                    CalendarContract.Events.AVAILABILITY_TENTATIVE
                )
            }

            startActivity(intent)
        }
    }

    /**
     * Videos are released before super tears down the view.
     */
    override fun onDestroyView() {
        adapter.releaseVideos()
        super.onDestroyView()
    }

    /**
     * Pausing after super stops playback whenever the fragment leaves the foreground, including
     * when another activity covers it.
     */
    override fun onPause() {
        super.onPause()
        adapter.pauseVideos()
    }

    /**
     * Sets up the toolbar and menu, starts loading, then observes the message, pin state and
     * account. Passing savedInstanceState == null tells loadMessage whether this is a fresh
     * creation rather than a restore.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = viewBinding.appBar.toolbar

        this.setupToolbar(toolbar)
        this.setupMenu()

        val messageLayout = viewBinding.messageLayout
        // Gives the message layout a per-message transition name, message_42 for id 42, which the
        // enter container transform matches against.
        ViewCompat.setTransitionName(messageLayout, "message_" + messageID)

        this.viewModel.loadMessage(messageID, savedInstanceState == null)
        this.viewModel.message.observe(this.viewLifecycleOwner, resourceObserver)

        // Both collectors run only while the view is at least STARTED and are relaunched on each
        // start; a company change reloads the message and a write in the message graph reloads the
        // replies.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    companyViewModel.state.collect { viewModel.refresh() }
                }
                launch {
                    messageWriteViewModel.messageStateFlow.collect { replyAdapter.refresh() }
                }
            }
        }

        // Opens the keyboard on the reply field when navigation asked for it.
        if (this.args.focusReplyField) {
            val editTextReply = viewBinding.replyBox.replyEditText

            showKeyboard(editTextReply, getContext())
        }

        if (this.args.scrollToReplies) {
            // Scrolls to the top of the reply list 700 ms later; bindingOrNull is checked because
            // the view may have been destroyed in that time.
            viewBinding.recyclerView.postDelayed({
                if (bindingOrNull != null) {
                    viewBinding.messageScrollView.smoothScrollTo(0, viewBinding.replyList.root.top)
                }
            }, 700L)
        }

        // Pin state changes only rebuild the menu; onPrepareMenu reads the new values.
        this.viewModel.isPinnedOnTimeline
            .observe(this.viewLifecycleOwner) {
                this.activity?.invalidateOptionsMenu()
            }

        this.viewModel.isPinned
            .observe(this.viewLifecycleOwner) {
                this.activity?.invalidateOptionsMenu()
            }

        // The account goes to the message adapter and the menu even when null; the Crashlytics
        // user id and the reply adapter are only set for a non-null account.
        this.viewModel.getCurrentAccount().observe(this.viewLifecycleOwner) { account ->
            this.account = account
            this.adapter.setAccount(account)

            this.activity?.invalidateOptionsMenu()

            if (this.account != null) {
                FirebaseCrashlytics.getInstance().setUserId(this.account!!.id)
                this.replyAdapter.setAccount(this.account)
            }
        }

        // Hands the reply list, reply box and scroll view to ReplyViewHandler together with this
        // view model and view lifecycle; the lambda logs save_reply with the message id.
        ReplyViewHandler(
            this.viewModel,
            this.viewLifecycleOwner,
            this.replyAdapter,
            viewBinding.replyList,
            viewBinding.replyBox,
            viewBinding.messageScrollView,
            { this@MessageFragment.analytics.logEvent("save_reply", bundleOf("item_id" to this@MessageFragment.args.messageId)) },
            ComposableSingletons.placeholderLambda,
            ComposableSingletons.buttonLambda
        )
    }

    /**
     * Pull to refresh reloads both the message and its replies, which load separately.
     */
    override fun onRefresh() {
        this.viewModel.refresh()
        this.replyAdapter.refresh()
    }

    /**
     * The base class calls this to build its adapter, handing it the three listener fields
     * declared above.
     */
    override fun createAdapter(): FullMessageAdapter =

        FullMessageAdapter(requireContext(), messageActionListener, fileActionListener, transitionCallback)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MessageBinding {
        return MessageBinding.inflate(inflater)
    }


    /**
     * Reads the current binding on each access, so it must only be used while the view exists.
     */
    override val recyclerView: RecyclerView get() {
        return viewBinding.recyclerView
    }


    override val swipeRefreshLayout: SwipeRefreshLayout get() {
        return viewBinding.swipeRefreshLayout
    }


    /**
     * Called with each loaded message. The enter transition starts on the parent's next pre-draw,
     * after the new content is measured, and the toolbar title becomes the message type label;
     * this needs an AppCompatActivity with an action bar, or the cast and !! throw.
     */
    override fun onDataLoaded(data: Message) {
        adapter.showMessage(data!!)

        val parent = viewBinding.root.parent as? ViewGroup
        parent?.doOnPreDraw { startPostponedEnterTransition() }

        activity?.invalidateOptionsMenu()
        (activity as AppCompatActivity).supportActionBar!!.title =
            MessageTypeStyles.messageLabel(requireContext(), data)
    }


    /**
     * Starts the postponed transition so the screen appears even when loading fails. A FORBIDDEN
     * error with allowed companies shows a non-cancelable dialog listing them; with none it shows
     * a plain forbidden text; other errors go to the base handler. In the dialog, back is the only
     * way out besides switching company.
     */
    override fun onError(resource: Resource<Message>) {
        startPostponedEnterTransition()
        val errorDialog = MaterialAlertDialogBuilder(requireContext())
            .setCancelable(false)
            .setNeutralButton(R.string.back) { _, _ ->
                activity?.onBackPressed()
            }
            .create()

        if (resource.error!!.errorType == Resource.ErrorType.FORBIDDEN) {
            val allowedCompanies = resource.error.errorBody?.allowedCompanies

            // Both null and an empty list fall back to the plain forbidden message, so the switch
            // list is shown only with at least one company.
            if (allowedCompanies == null || allowedCompanies.isEmpty()) {
                val msg = getString(R.string.forbidden_message_error)
                errorDialog.setMessage(msg)
            } else {
                val liste = LayoutInflater.from(requireContext())
                    .inflate(R.layout.simple_company_list, null)
                val progressBar = liste.findViewById<ProgressBar>(R.id.progressBar)

                val contactAdapter = ContactListAdapter(
                    requireContext(),
                    object : ProfileItemClickListener {
                        override fun onItemClick(item: ProfileListItem, sharedElement: View) {
                            this@MessageFragment.analytics.logEvent(
                                "switch_company",
                                bundleOf("origin" to "message")
                            )
                            // Switching shows the progress bar while loading; only success closes
                            // the dialog and rebuilds the menu, and any other result just hides
                            // the bar and leaves the list open.
                            viewModel.switchCompany(item.id)
                                .observe(viewLifecycleOwner) { result ->
                                    when (result.status) {
                                        Resource.Status.LOADING -> {
                                            progressBar.visibility = View.VISIBLE
                                        }
                                        Resource.Status.SUCCESS -> {
                                            progressBar.visibility = View.GONE
                                            errorDialog.dismiss()
                                            activity?.invalidateOptionsMenu()
                                        }
                                        else -> {
                                            progressBar.visibility = View.GONE
                                        }
                                    }
                                }
                        }
                    }
                )

                val description = liste.findViewById<TextView>(R.id.description)
                // The bar starts hidden and appears only while a switch is in progress.
                progressBar.visibility = View.GONE
                description.setText(R.string.switch_company_explain)
                liste.findViewById<RecyclerView>(R.id.recycler_view).adapter = contactAdapter

                // Each allowed company becomes one list item, in the order the error body gives.
                val companies = ArrayList<ProfileListItem>()
                for (company in resource.error.errorBody.allowedCompanies!!) {
                    companies.add(ProfileListItem.createFromCompany(company))
                }
                contactAdapter.setItems(companies)

                errorDialog.setView(liste)
                errorDialog.setTitle(R.string.switch_company)
            }

            errorDialog.show()
        } else {
            super.onError(resource)
        }
    }


    /**
     * Formats the resource with args, so a string with one %1$s placeholder takes one argument,
     * then reuses the String overload.
     */
    fun showMessage(resId: Int, vararg args: Any) {

        showMessage(getString(resId, *args))
    }

    /**
     * The view model is told about the load only after the base handling has run.
     */
    override fun onSuccess(resource: Resource<Message>?) {
        super.onSuccess(resource)

        viewModel.onMessageLoaded()
    }

    companion object {}

    /**
     * Each constant carries a string value; most match the lowercase name, but ISSUES carries
     * issue_reporting.
     */
    enum class Origin(val value: String) {
        JOURNAL("journal"), PUSH_NOTIFICATION("push_notification"), NOTIFICATIONS("notifications"), CALENDAR("calendar"), ISSUES(
            "issue_reporting"
        ),
        WARNING("warning"), DIRECT_LINK("direct_link"), UNDEFINED("undefined");
    }

    /**
     * Supplies the host activity's ViewModelStore when invoked; requireActivity throws if the
     * fragment is not attached at that moment.
     */
    class ActivityViewModelStoreGetter(fragment: Fragment) :
        Lambda<ViewModelStore>(0), () -> ViewModelStore {
        private val fragment: Fragment

        init {
            this.fragment = fragment
        }

        override fun invoke(): ViewModelStore {
            return fragment.requireActivity().viewModelStore
        }
    }

    /**
     * Supplies the activity's default ViewModel factory, read at call time.
     */
    class ActivityViewModelFactoryGetter(fragment: Fragment) :
        Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
        private val fragment: Fragment

        init {
            this.fragment = fragment
        }

        override fun invoke(): ViewModelProvider.Factory {
            val defaultViewModelProviderFactory: ViewModelProvider.Factory =
                fragment.requireActivity().defaultViewModelProviderFactory
            return defaultViewModelProviderFactory
        }
    }

    /**
     * Prefers extras from the given producer and falls back to the activity's defaults when the
     * producer is null or returns null.
     */
    class ActivityCreationExtrasGetter(
        extrasProducer: Function0<CreationExtras?>?,
        fragment: Fragment
    ) : Lambda<CreationExtras>(0), () -> CreationExtras {
        private val extrasProducer: Function0<CreationExtras?>?
        private val fragment: Fragment

        init {
            this.extrasProducer = extrasProducer
            this.fragment = fragment
        }

        override fun invoke(): CreationExtras {
            var creationExtras: CreationExtras? = extrasProducer?.invoke()
            if (creationExtras == null) {
                creationExtras =
                    fragment.requireActivity().defaultViewModelCreationExtras
            }
            return creationExtras
        }
    }


    /**
     * Delegates to the wrapped producer on every call, without caching its result.
     */
    class ViewModelGetter(lazy: Function0<ViewModelStoreOwner>) :
        Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {
        private val producer: Function0<ViewModelStoreOwner>

        init {
            producer = lazy
        }

        override fun invoke(): ViewModelStoreOwner {
            return producer.invoke()
        }
    }
    /**
     * Looks up the back stack entry for the given destination id on each call; the Navigation
     * library throws if that destination is not on the back stack.
     */
    class BackStackEntryGetter(fragment: Fragment, id: Int) :
        Lambda<NavBackStackEntry>(0), () -> NavBackStackEntry {
        private val fragment: Fragment
        private val id: Int

        init {
            this.fragment = fragment
            this.id = id
        }

        override fun invoke(): NavBackStackEntry {
            return fragment.findNavController().getBackStackEntry(id)
        }
    }

    /**
     * Resolves the lazy back stack entry on first use and returns its store, so view models kept
     * there live as long as that entry.
     */
    class BackStackEntryViewModelStoreGetter(
        backStackEntry: Lazy<NavBackStackEntry>,
        property: KProperty<*>
    ) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
        private val backStackEntry: Lazy<NavBackStackEntry>
        private val property: KProperty<*>

        init {
            this.backStackEntry = backStackEntry
            this.property = property
        }

        override fun invoke(): ViewModelStore {
            return backStackEntry.value.viewModelStore
        }
    }
    /**
     * Builds a Hilt factory from the activity and the back stack entry, so Hilt can create view
     * models scoped to that entry.
     */
    class BackStackEntryViewModelFactoryGetter(
        fragment: Fragment,
        backStackEntry: Lazy<NavBackStackEntry>,
        property: KProperty<*>
    ) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
        private val backStackEntry: Lazy<NavBackStackEntry>
        private val fragment: Fragment
        private val property: KProperty<*>

        init {
            this.fragment = fragment
            this.backStackEntry = backStackEntry
            this.property = property
        }

        override fun invoke(): ViewModelProvider.Factory {
            val activity = fragment.requireActivity()
            val navBackStackEntry: NavBackStackEntry = backStackEntry.value
            return HiltViewModelFactory(activity, navBackStackEntry)
        }
    }
    /**
     * Running this starts the fragment's postponed enter transition.
     */
    class PostponedEnterRunnable(view: View, fragment: MessageFragment) :
        Runnable {
        private val fragment: MessageFragment
        private val view: View

        init {
            this.view = view
            this.fragment = fragment
        }

        override fun run() {
            fragment.startPostponedEnterTransition()
        }
    }

    /**
     * Returns the fragment's arguments, throwing IllegalStateException naming the fragment if they
     * are null.
     */
    class FragmentArgumentsGetter(fragment: Fragment) :
        Lambda<Bundle>(0), () -> Bundle {
        private val fragment: Fragment

        init {
            this.fragment = fragment
        }

        override fun invoke(): Bundle {
            val arguments: Bundle? = fragment.arguments
            if (arguments != null) {
                return arguments
            }
            throw IllegalStateException(
                "Fragment " + fragment + " has null arguments"
            )
        }
    }

    /**
     * Adapts a function to a LiveData Observer. Equality and hash come from the wrapped function,
     * so two wrappers around the same function count as the same observer when LiveData compares
     * them.
     */
    private class FunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>,
        FunctionAdapter {
        override fun equals(other: Any?): Boolean {
            return if (other is Observer<*> && other is FunctionAdapter) {
                getFunctionDelegate() == other.getFunctionDelegate()
            } else {
                false
            }
        }

        override fun getFunctionDelegate(): Function<*> {
            return function
        }

        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }

        override fun onChanged(value: Any?) {
            function.invoke(value)
        }
    }

    /**
     * Returns the fragment it was built with on every call.
     */
    class FragmentProvider(fragment: Fragment) :
        Lambda<Fragment>(0), () -> Fragment {
        private val fragment: Fragment

        init {
            this.fragment = fragment
        }

        override fun invoke(): Fragment {
            return fragment
        }
    }
}
