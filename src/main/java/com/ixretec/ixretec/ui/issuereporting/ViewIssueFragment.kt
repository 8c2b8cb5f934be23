/*
 * Shows a single issue and its replies. The issue arrives from the view model through
 * resourceObserver and ends in onDataLoaded, which hands it to the base list's FullMessageAdapter.
 * The replies use a separate ReplyPagingAdapter that ReplyViewHandler drives below the issue,
 * split into an activity tab and an internal tab. The view model's service and account are pushed
 * into the adapters, and each account or issue update invalidates the options menu so that its
 * items follow the issue's permission strings. The assignee, attachment and status dialogs share
 * actionCallback, which reloads both the issue and the replies when an action succeeds.
 */
package com.ixretec.ixretec.ui.issuereporting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.MessageBinding
import app.chat.replies.ComposableSingletons
import app.chat.replies.ReplyViewHandler
import app.files.DownloadCallback
import app.files.DownloadReceiver
import app.files.FileUploader
import app.issues.AddAttachmentDialog
import app.issues.ConfirmStatusDialog
import app.issues.EditAssigneesDialog
import app.ui.BaseListFragment
import app.ui2.setupToolbar
import app.ui2.show
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.Company
import com.ixretec.ixretec.api.model.Directory
import com.ixretec.ixretec.api.model.Event
import com.ixretec.ixretec.api.model.File
import com.ixretec.ixretec.api.model.Issue
import com.ixretec.ixretec.api.model.IssueV2
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.api.model.Question
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.api.model.Status
import com.ixretec.ixretec.api.model.WorkflowTransition
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.ixretec.ixretec.ui.files.FileClickListener
import com.ixretec.ixretec.ui.issuereporting.actions.QuickReplyDialog
import com.ixretec.ixretec.ui.messages.IssueActionListener
import com.ixretec.ixretec.ui.messages.FullMessageAdapter
import com.ixretec.ixretec.ui.messages.MessageCallbacks
import com.ixretec.ixretec.ui.messages.ReplyPagingAdapter
import dagger.hilt.android.AndroidEntryPoint
import images.ImageCallback
import javax.inject.Inject

/**
 * The issue detail screen: the issue with its reporter, assignees, attachments and workflow
 * buttons ([FullMessageAdapter]), and below it the public activity or the internal replies
 * ([ViewIssueViewModel.selectedTab]) with the reply box. Status changes, quick replies, the rating
 * and the assignee and attachment dialogs start here.
 */
@AndroidEntryPoint(BaseListFragment::class)
class ViewIssueFragment :
    Hilt_ViewIssueFragment<FullMessageAdapter, MessageBinding, IssueV2>(R.layout.fragment_message),
    IssueActionListener {

    /**
     * Logs the save_reply and rate_issue events, and is also handed to the attachment and status
     * dialogs.
     */
    @Inject
    lateinit var analytics: FirebaseAnalytics

    /**
     * Downloads a tapped non-media file and then opens it.
     */
    @Inject
    lateinit var fileDownloader: DownloadReceiver

    /**
     * Not used here directly; it is passed to AddAttachmentDialog, which does the uploading.
     */
    @Inject
    lateinit var uploader: FileUploader

    private val viewModel: ViewIssueViewModel by viewModels()

    /**
     * args.messageId is the issue id that the dialogs receive and that the analytics events report
     * as item_id.
     */
    val args: ViewIssueFragmentArgs by navArgs()

    /**
     * Assigned in onCreate, so it exists before onViewCreated and onRefresh use it.
     */
    private lateinit var replyAdapter: ReplyPagingAdapter

    /**
     * Refreshes the issue and its replies once an action dialog reports success.
     */
    private val actionCallback = object : ResourceObserver<Resource<Void>>() {
        // A successful action reloads both the issue and its replies through onRefresh.
        override fun onSuccess(resource: Resource<Void>?) = onRefresh()
        override fun onError(resource: Resource<Void>?) = showMessageRes(R.string.snackbar_server_error)
        // No progress is shown while a dialog's action runs.
        override fun onLoading(resource: Resource<Void>?) {}
    }

    private val fileActionListener = object : FileClickListener {
        override fun onFileClick(file: File) {
            fileDownloader.startDownload(file, object : DownloadCallback {
                override fun onSuccess(filePath: String) {
                    // The open call gets the local path of the finished download plus the original
                    // File.
                    fileDownloader.openFile(filePath, file)
                }

                override fun onError(e: Exception) {
                    showMessageRes(R.string.snackbar_open_file_receiver_error)
                }
            })
        }

        // Directory taps have no effect on this screen.
        override fun onDirectoryClick(dir: Directory) {}
    }

    /**
     * Passed to FullMessageAdapter, which calls it after every bind; this screen does nothing with
     * it.
     */
    private val imageCallback = object : ImageCallback {
        override fun onImagesBound() {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs once per fragment instance, while onViewCreated can run again after the
        // view is recreated, so the paging adapter and its loaded pages outlive a single view.
        replyAdapter = ReplyPagingAdapter(object : MessageCallbacks {
            override fun onAccountSelected(account: Account) {}
            override fun onReplyClicked(reply: Reply) {
                // Opens the nested reply screen for the tapped reply's id.
                findNavController().navigate(ViewIssueDirections.openNestedReply(reply.id, false))
            }
            // The reply list's other callbacks have no effect on this screen.
            override fun onCompanySelected(company: Company) {}
            override fun onReplyEdited(reply: Reply) {}
            override fun onReplyReported(reply: Reply) {}
            override fun onReplyVisibilityChanged(reply: Reply, showReplyUi: Boolean) {}
            override fun onReplyShared(reply: Reply) {}
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(viewBinding.appBar.toolbar)
        setupMenu()

        viewModel.issue.observe(viewLifecycleOwner, resourceObserver)
        // The service feeds the adapter's issue permission checks, such as whether the external
        // issue reference is shown.
        viewModel.service.observe(viewLifecycleOwner) { adapter.setService(it) }
        viewModel.accountLiveData.observe(viewLifecycleOwner) { account ->
            adapter.setAccount(account)
            replyAdapter.setAccount(account)
            // Invalidating the menu makes onPrepareMenu read the issue's permissions again.
            activity?.invalidateOptionsMenu()
        }

        // The tabs: the public activity, and the internal replies for those who may see them; the reply list's
        // layout hides them (the other reply lists have none)
        val tabs = viewBinding.replyList.tabLayout
        tabs.show()
        viewBinding.replyList.infoRepliesTabIssue.show()
        // The activity tab is added first, so position 0 always means ACTIVITY in the tab
        // listener.
        tabs.addTab(tabs.newTab().setText(R.string.activity))
        // The tabCount check adds the internal tab at most once when the LiveData emits true
        // again. A later false does not remove the tab. The second argument selects the new tab
        // when the stored selectedTab is already INTERNAL, for example after the view is
        // recreated.
        viewModel.internalRepliesVisible.observe(viewLifecycleOwner) { visible ->
            if (visible && tabs.tabCount == 1) tabs.addTab(tabs.newTab().setText(R.string.internal), viewModel.selectedTab.value == ReplyTab.INTERNAL)
        }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Any position other than 0 maps to INTERNAL, since there are at most two tabs.
                viewModel.selectedTab.value = if (tab.position == 0) ReplyTab.ACTIVITY else ReplyTab.INTERNAL
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        viewBinding.replyList.infoRepliesTabIssue.setOnClickListener {
            findNavController().navigate(ViewIssueDirections.openIssueRepliesTabDescription())
        }

        // The handler gets the view model, this view's lifecycle, the paging adapter and the reply
        // list, reply box and scroll views. The first lambda logs a save_reply event for this
        // issue.
        ReplyViewHandler(
            viewModel,
            viewLifecycleOwner,
            replyAdapter,
            viewBinding.replyList,
            viewBinding.replyBox,
            viewBinding.messageScrollView,
            { analytics.logEvent("save_reply", bundleOf("item_id" to args.messageId)) },
            ComposableSingletons.placeholderLambda,
            ComposableSingletons.buttonLambda
        )
    }

    /**
     * The provider is tied to viewLifecycleOwner, so it is removed when the view is destroyed and
     * a recreated view does not stack a second copy of the menu.
     */
    private fun setupMenu() {
        (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_view_issue, menu)
            }

            override fun onPrepareMenu(menu: Menu) {
                // Until the issue has loaded, the list is empty and all three items stay hidden.
                val permissions = viewModel.issue.value?.data?.permissions ?: emptyList()
                menu.findItem(R.id.menu_edit_assignees).isVisible = "issue.assignees.edit" in permissions
                menu.findItem(R.id.menu_add_attachment).isVisible = "issue.attachments.add" in permissions
                menu.findItem(R.id.menu_add_internal_attachment).isVisible = "issue.attachments.internal.add" in permissions
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    // The dialog reports its result to actionCallback, so a change of assignees
                    // reloads the screen.
                    R.id.menu_edit_assignees -> EditAssigneesDialog.newInstance(args.messageId)
                        .also { it.resultCallback = actionCallback }
                        .show(childFragmentManager, "edit_assignees")
                    R.id.menu_add_attachment -> openAddAttachment(false)
                    R.id.menu_add_internal_attachment -> openAddAttachment(true)
                    else -> return false
                }
                return true
            }
        }, viewLifecycleOwner)
    }

    /**
     * isInternal chooses between the public and the internal attachment list. The menu item for
     * each is shown only with its matching add permission.
     */
    private fun openAddAttachment(isInternal: Boolean) {
        AddAttachmentDialog.newInstance(args.messageId, isInternal).also {
            it.uploader = uploader
            it.analytics = analytics
            it.resultCallback = actionCallback
        }.show(childFragmentManager, "add_attachment")
    }

    /**
     * The replies page separately from the issue, so both sources have to be reloaded.
     */
    override fun onRefresh() {
        viewModel.refresh()
        replyAdapter.refresh()
    }

    /**
     * The fragment itself is the action listener, so the adapter's workflow, quick reply and
     * rating callbacks arrive below.
     */
    override fun createAdapter(): FullMessageAdapter =
        FullMessageAdapter(requireContext(), this, fileActionListener, imageCallback)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MessageBinding =
        MessageBinding.inflate(inflater)

    override val recyclerView: RecyclerView get() = viewBinding.recyclerView

    override val swipeRefreshLayout: SwipeRefreshLayout get() = viewBinding.swipeRefreshLayout

    /**
     * The toolbar title joins the prefix and the number with nothing in between, so prefix "IS-"
     * and number 42 give "IS-42".
     */
    override fun onDataLoaded(data: IssueV2) {
        adapter.showMessage(data)
        // Runs after the adapter has the issue and before the menu is re-prepared with its
        // permissions.
        viewModel.onMessageLoaded()
        activity?.invalidateOptionsMenu()
        (activity as AppCompatActivity).supportActionBar?.title = "${data.issuePrefix}${data.issueNumber}"
    }

    /**
     * The status change is confirmed in a dialog, and a success there reloads the screen through
     * actionCallback.
     */
    override fun onTransitionSelected(issue: IssueV2, transition: WorkflowTransition) {
        ConfirmStatusDialog.newInstance(issue, transition).also {
            it.analytics = analytics
            it.callback = actionCallback
        }.show(childFragmentManager, "confirm_status")
    }

    override fun onQuickReplyAnswered(issue: IssueV2, answer: QuickReplyDialog.QuickReplyAnswer) {
        // Only the issue id and the chosen answer are passed to the dialog.
        QuickReplyDialog.newInstance(issue.id, answer).show(childFragmentManager, "quick_reply")
    }

    /**
     * The issue card's rating control reports the given rating here.
     */
    override fun onStatusChanged(issue: IssueV2, newStatusPosition: Int) {
        // The empty observer keeps the returned LiveData active for as long as the view exists;
        // the result is not handled here.
        analytics.logEvent("rate_issue", bundleOf("item_id" to issue.id))
        // Once the API has the rating the repository stores the issue again, marked rated; a
        // refresh here would store it without that mark.
        viewModel.rateIssue(issue, newStatusPosition).observe(viewLifecycleOwner) { }
    }

    /**
     * None of the message, question and event callbacks below apply to an issue, so they do
     * nothing.
     */
    override fun onMessagePinned(message: Message) {}
    override fun onQuestionPinned(question: Question) {}
    override fun onMessageEdited(message: Message) {}
    override fun onMessageDeleted(message: Message) {}
    override fun onMessageShared(message: Message) {}
    override fun onQuestionShared(question: Question) {}
    override fun onEventShared(event: Event) {}
    override fun onMessageReplied(message: Message) {}
    override fun onQuestionVoted(question: Question, voteStatus: Int) {}
    override fun onIssueStatusChanged(issue: Issue, status: Status.StatusEnum) {}
    override fun onQuestionClicked(question: Question) {}
    override fun onAccountClicked(account: Account) {}
    override fun onFileClicked(file: File, thumbnail: View?, url: String?) {}
    override fun onEventOpened(event: Event) {}
    override fun onEventLongClick(event: Event) {}
    override fun onMessageMenuOpened(message: Message, anchorButton: View) {}
}
