/*
 * Shows one request-form submission: its form name, number, creation time, author, workflow
 * status, approval steps, question-and-answer rows, status-change buttons and a paged reply list,
 * plus an options menu for edit and cancel. Data moves from RequestSubmissionViewModel LiveData
 * into the view binding, and the submission observer re-renders the whole screen on each emission.
 * onRefresh asks that view model to reload the submission by the navArgs id. Permission and
 * cancel-transition updates reach onPrepareMenu through invalidateOptionsMenu. Results from other
 * screens come back through this destination's saved state handle and through the state flows of
 * two shared view models, and each of these refreshes the reply adapter.
 */
package com.ixretec.ixretec.ui.forms

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.ApprovalStepStatus
import com.ixretec.ixretec.api.model.Company
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.ixretec.ixretec.ui.dialogs.CompanyListDialogFragment
import com.ixretec.ixretec.ui.forms.create.SubmissionStateViewModel
import com.ixretec.ixretec.ui.messages.ActionViewModel
import com.ixretec.ixretec.ui.messages.ReplyPagingAdapter
import com.ixretec.ixretec.ui.messages.MessageCallbacks
import com.ixretec.ixretec.ui.survey.SurveyAnswerTextFormatter
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.StatusStyles
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.transition.MaterialContainerTransform
import com.google.firebase.analytics.FirebaseAnalytics
import app.binding.ButtonBinding
import app.binding.RequestsFragmentViewSubmissionBinding
import app.binding.TurnoverReportRowBinding as RowBinding
import app.datetime.DateTimeUtils
import app.ui2.findViewsByTag
import app.ui2.hide
import app.ui2.setupToolbar
import app.ui2.show
import app.ui.BaseAccountFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.di.AccountDirections
import app.chat.replies.ReplyViewHandler

/**
 * Hilt generates the Hilt_ViewRequestSubmissionFragment superclass on top of BaseAccountFragment.
 * This class overrides swipeRefreshLayout, createBinding and onRefresh from that chain and reads
 * viewBinding from it.
 */
@AndroidEntryPoint(BaseAccountFragment::class)
class ViewRequestSubmissionFragment : Hilt_ViewRequestSubmissionFragment<RequestsFragmentViewSubmissionBinding>(R.layout.requests_fragment_view_submission) {
    /**
     * formsViewModel and createViewModel are scoped to the nav_forms graph, so other screens in
     * that graph share them. submissionViewModel lives only as long as this fragment, and
     * messagesViewModel is shared across the whole activity.
     */
    private val formsViewModel by hiltNavGraphViewModels<RequestFormsViewModel>(R.id.nav_forms)
    private val submissionViewModel by viewModels<RequestSubmissionViewModel>()
    private val createViewModel by hiltNavGraphViewModels<SubmissionStateViewModel>(R.id.nav_forms)
    private val messagesViewModel by activityViewModels<ActionViewModel>()


    /**
     * submissionId from the arguments keys the refresh, the transition name, the analytics event
     * and the nested reply navigation.
     */
    private val navArgs by navArgs<ViewRequestSubmissionFragmentArgs>()
    private val binding get() = viewBinding

    /**
     * onRefresh drives this layout's isRefreshing from the loading state of the reload.
     */
    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshLayout

    @Inject
    lateinit var analytics: FirebaseAnalytics

    private lateinit var replyAdapter: ReplyPagingAdapter
    /**
     * Handed to ReplyPagingAdapter. Each callback's effect is set by its body, not by its name:
     * for example, onReplyClicked may open reply actions, and onReplyShared adds a like.
     */
    private val replyListener = object: MessageCallbacks {
        override fun onReplyClicked(reply: Reply) {
            // Only replies whose permissions include the owner-delete entry open anything; for all
            // other replies the click does nothing.
            deleteReplyOf(reply)
        }

        override fun onCompanySelected(company: Company) {
            findNavController().navigate(AccountDirections.toCompany(company.id))
        }

        override fun onAccountSelected(account: Account) {
            findNavController().navigate(AccountDirections.toAccount(account.id))
        }

        override fun onReplyEdited(reply: Reply) {
            // The like button of a liked reply: the like is taken back. The outcome gives no
            // feedback on this screen.
            submissionViewModel.unmarkInterested(reply).observe(this@ViewRequestSubmissionFragment) { }
        }

        override fun onReplyReported(reply: Reply) {
            // Opens a dialog listing who liked this reply, using the LIKES list type, under the
            // tag fragment_interest_list.
            CompanyListDialogFragment.createForReply(reply, CompanyListDialogFragment.ListType.LIKES)
                    .show(childFragmentManager, "fragment_interest_list")
        }

        override fun onReplyVisibilityChanged(reply: Reply, visible: Boolean) {
            // Opens the nested reply screen for this reply. The visible flag becomes
            // focusReplyField, and the current submission id goes along.
            findNavController().navigate(
                RequestSubmissionViewFragmentDirections.actionRequestSubmissionViewFragmentToNestedReplyFragmentRequestSubmission(
                replyId = reply.id,
                focusReplyField = visible,
                submissionId = navArgs.submissionId
            ))
        }

        override fun onReplyShared(reply: Reply) {
            // The like button of a reply not liked yet: the reply is liked, with no feedback here.
            submissionViewModel.markInterested(reply).observe(this@ViewRequestSubmissionFragment) { }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RequestsFragmentViewSubmissionBinding =
        RequestsFragmentViewSubmissionBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shared-element enter transition waits until the submission observer first receives a
        // non-null submission and calls startPostponedEnterTransition.
        postponeEnterTransition()
        // The container transform is drawn inside the nav host view with a transparent scrim, and
        // every container color is the theme's colorSurface.
        sharedElementEnterTransition = MaterialContainerTransform().apply {
                drawingViewId = R.id.nav_host_fragment
                scrimColor = Color.TRANSPARENT
                setAllContainerColors(requireContext().resolveThemeAttribute(
                    R.attr.colorSurface
                ))
        }
        // The adapter is a fragment field created once in onCreate. It therefore keeps its paged
        // data when the view is destroyed and created again.
        replyAdapter = ReplyPagingAdapter(replyListener)
    }

    private fun deleteReplyOf(reply: Reply) {
        if (reply.permissions.contains("replyowner.delete.reply")) {
            findNavController().navigate(AccountDirections.toReplyActions(reply.id))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.appBar.toolbar)
        setupMenu()
        val inflater = LayoutInflater.from(requireContext())

        // The reply list title is hidden by default in its layout and shown explicitly here.
        binding.replyList.replyListTitle.show()

        // Submission 42, for example, gets the name submission42. The incoming shared element is
        // paired with this view by that name.
        ViewCompat.setTransitionName(binding.swipeRefreshLayout, "submission${navArgs.submissionId}")

        // Observing keeps formsLiveData active while the view exists; the callback itself does
        // nothing.
        formsViewModel
            .formsLiveData
            .observe(viewLifecycleOwner) {

        }

        // Reload the submission as long as the forms are not loaded yet
        var refreshSubmission = false
        // refreshSubmission is captured across emissions. A null emission starts a reload. A
        // non-null one renders the screen, then starts another reload only if the forms were not
        // yet loaded at render time.
        submissionViewModel.getSubmission().observe(viewLifecycleOwner) { submission ->
            if (submission != null) {
                // Releases the enter transition postponed in onCreate now that the views have
                // content to morph into.
                startPostponedEnterTransition()
                // The edit menu builds the same form_<id> name for its FragmentNavigatorExtras, so
                // the report table morphs into the edit screen.
                ViewCompat.setTransitionName(binding.reportTable, "form_${submission.requestForm.id}")
                binding.formName.text = HtmlUtils.fromHtmlWithBullets(submission.requestForm.name)
                binding.submissionNumber.text = submission.submissionPrefixNumber
                // Produces day-month-year with a 24-hour time, for example 05-03-2024 14:30.
                binding.createdAt.text = DateTimeUtils.createLocalizedFormat("dd-MM-yyyy HH:mm").format(submission.createdAt)
                /* Account */
                val account = submission.account
                val company = submission.company
                // Produces "account name | company name", with both parts rendered from HTML.
                binding.createdBy.text = TextUtils.concat(
                    HtmlUtils.fromHtmlWithBullets(account.name),
                    " | ", HtmlUtils.fromHtmlWithBullets(company.name))
                binding.statusRow.show()
                StatusStyles.applyWorkflowStatus(binding.status, submission.status)
                // A null approval flow hides the row. In that case the status click listener is
                // never set either.
                if (submission.approvalFlow == null) {
                    binding.approvalFlow.hide()
                } else {
                    // Views are cleared first so that each re-emission does not duplicate the step
                    // indicators.
                    binding.approvalFlow.removeAllViews()
                    for (approvalStep in submission.approvalFlow) {
                        ImageView(context).apply {
                            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                                // Each indicator gets an 8dp start margin, converted to pixels by
                                // HtmlUtils.dpToPx.
                                marginStart = HtmlUtils.dpToPx(8f).toInt()
                            }
                            background = ContextCompat.getDrawable(context, R.drawable.turnover_status)
                            // Order matters here. An APPROVED step shows as enabled and selected
                            // even if partially approved, and a partially approved step wins over
                            // PENDING. A status matching no branch keeps the ImageView's default
                            // states.
                            when {
                                approvalStep.status == ApprovalStepStatus.APPROVED -> {
                                    isEnabled = true
                                    isSelected = true
                                }
                                approvalStep.isPartiallyApproved -> {
                                    isEnabled = false
                                    isSelected = true
                                }
                                approvalStep.status == ApprovalStepStatus.PENDING -> {
                                    isEnabled = false
                                    isSelected = false
                                }
                                approvalStep.status == ApprovalStepStatus.DECLINED -> {
                                    isEnabled = true
                                    isSelected = false
                                }
                            }
                        }.let {
                            binding.approvalFlow.addView(it)
                        }
                    }
                    binding.status.isClickable = true
                    // Tapping the status area opens the approval status bottom sheet for this
                    // submission id.
                    binding.statusWrapper.setOnClickListener {
                        findNavController().navigate(RequestSubmissionViewFragmentDirections.actionRequestSubmissionViewFragmentToRequestSubmissionApprovalStatusBottomSheet(submission.id))
                    }
                }
                // Removes rows tagged turnover_question_row left by an earlier emission before
                // adding the current questions again.
                binding.reportTable.findViewsByTag("turnover_question_row").forEach {
                    binding.reportTable.removeView(it)
                }
                // A null question list adds no rows. Each question shows the first answer with a
                // matching questionId. Without a match, fieldValue keeps whatever the row layout
                // sets.
                submission.requestForm.questions?.forEach {
                    val row = RowBinding.inflate(inflater)
                    row.fieldLabel.text = HtmlUtils.fromHtmlWithBullets(it.question)
                    submission.submissionAnswers
                        ?.firstOrNull { answer -> answer.questionId == it.id }?.let { answer ->
                            SurveyAnswerTextFormatter.bindAnswer(requireContext(), it, answer, row.fieldValue)
                    }
                    binding.reportTable.addView(row.root)
                }
                // This must be read before updateQuery. It becomes true when formsLiveData has no
                // value yet. communityId and serviceId must be non-null, or the !! throws.
                refreshSubmission = formsViewModel.formsLiveData.value == null
                formsViewModel.updateQuery(
                    submission.communityId!!,
                    submission.serviceId!!
                )
            }
            // Example trace: the first emission is null, so reload. The next one renders while
            // forms are still unloaded, so it reloads again. Once formsLiveData has a value at
            // render time, the reloading stops.
            if (submission == null || refreshSubmission) {
                onRefresh()
            }
        }
        // Invalidating the menu reruns onPrepareMenu, so the edit and cancel items follow the
        // latest permissions.
        submissionViewModel.getPermissions().observe(viewLifecycleOwner) {
            (activity as AppCompatActivity?)?.invalidateOptionsMenu()
        }
        submissionViewModel.getStatusChangeTransitions().observe(viewLifecycleOwner) {
            // An empty transition list hides the whole change-status area. Otherwise the buttons
            // are rebuilt from the list.
            if (it.isEmpty()) {
                binding.changeStatusWrapper.hide()
            } else {
                binding.changeStatusWrapper.show()
                val ids = ArrayList<Int>()
                // Only MaterialButton children are removed, so the Flow helper stays. toList()
                // takes a snapshot first so the parent is not changed while its children are being
                // iterated.
                binding.transitionButtons.children.filter { it is MaterialButton }.toList().forEach {
                    binding.transitionButtons.removeView(it)
                }
                for (item in it) {
                    val button = ButtonBinding.inflate(inflater, binding.transitionButtons, false)
                    button.root.text = item.label
                    // The submission is read when the button is clicked, and its value must be
                    // loaded by then or the !! throws.
                    button.root.setOnClickListener {
                        findNavController().navigate(
                            RequestSubmissionViewFragmentDirections.actionRequestSubmissionViewFragmentToConfirmWorkflowStatusDialog(
                            workflowTransition = item,
                            submissionId = submissionViewModel.getSubmission().value!!.id
                        ))
                    }
                    // Each button gets a fresh view id because the Flow helper positions views by
                    // id.
                    val randomId = View.generateViewId()
                    button.root.id = randomId
                    button.root.tag = "transition_button"
                    binding.transitionButtons.addView(button.root)
                    ids.add(randomId)
                }
                // Hands the Flow helper exactly the new button ids so it can lay them out, then
                // redraws it.
                binding.transitionButtonsFlow.referencedIds = ids.toIntArray()
                binding.transitionButtonsFlow.invalidate()
            }
        }
        // A new cancel transition changes whether the cancel item may show, so the menu is
        // prepared again.
        submissionViewModel.getCancelTransition().observe(viewLifecycleOwner) {
            (activity as AppCompatActivity?)?.invalidateOptionsMenu()
        }

        // ReplyViewHandler links the reply list and reply box to submissionViewModel. Each saved
        // reply logs save_reply with the submission id as item_id.
        ReplyViewHandler(
            viewModel = submissionViewModel,
            viewLifecycleOwner = viewLifecycleOwner,
            replyAdapter = replyAdapter,
            replyListBinding = binding.replyList,
            replyBoxBinding = binding.replyBox,
            scrollView = binding.scrollView,
            onReplySave = {
                analytics.logEvent("save_reply", bundleOf("item_id" to navArgs.submissionId))
            }
        )

        // This destination's entry receives a result stored under status_success. Its lifecycle
        // resumes when a destination stacked on top of it is dismissed.
        val backStackEntry = findNavController().getBackStackEntry(R.id.requestSubmissionViewFragment)
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                if (backStackEntry.savedStateHandle.contains("status_success")) {
                    val result = backStackEntry.savedStateHandle.get<Boolean>("status_success")
                    // Only a true result refreshes the replies and shows the snackbar. The key is
                    // removed only in that branch, so a result is handled once.
                    if (result == true) {
                        replyAdapter.refresh()

                        backStackEntry.savedStateHandle.remove<Boolean>("status_success")
                        Snackbar.make(binding.transitionButtons,
                            R.string.snackbar_changed_issue_status,
                            BaseTransientBottomBar.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        }
        backStackEntry.lifecycle.addObserver(observer)

        // As addObserver() does not automatically remove the observer, we
        // call removeObserver() manually when the view lifecycle is destroyed
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                backStackEntry.lifecycle.removeObserver(observer)
            }
        })

        // Collects only while the view is at least STARTED. A state with loading set is treated as
        // the saved-changes signal, and clear() resets it so it is not handled again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                createViewModel.state.collect { result ->
                    if (result.loading) {
                        Snackbar.make(binding.root, R.string.saved_changes, BaseTransientBottomBar.LENGTH_SHORT).show()
                        replyAdapter.refresh()
                        createViewModel.clear()
                    }
                }
            }
        }
        // Works the same way for the activity-scoped messages state: a loading state announces a
        // deleted reply, refreshes the list, then hideLoading resets the state.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                messagesViewModel.state.collect { result ->
                    if (result.loading) {
                        Snackbar.make(binding.root, getString(R.string.reply_deleted), BaseTransientBottomBar.LENGTH_SHORT).show()
                        replyAdapter.refresh()
                        messagesViewModel.hideLoading()
                    }
                }
            }
        }
    }

    /**
     * Each call observes a fresh LiveData from getSubmission(). LOADING
     * drives the swipe indicator, and ERROR opens the forbidden dialog.
     */
    override fun onRefresh() {
        // Each call attaches another observer to viewLifecycleOwner. The indicator spins only
        // while LOADING, so both success and error stop it.
        submissionViewModel.refreshSubmission(navArgs.submissionId).observe(viewLifecycleOwner) {
                result -> (result.status == Resource.Status.LOADING).also {
            swipeRefreshLayout.isRefreshing = it
        }
            if (result.status == Resource.Status.ERROR) {
                showForbiddenDialog(result)
            }
        }
    }

    private fun setupMenu() {
        // Because the provider is registered with viewLifecycleOwner, it is removed together with
        // the view.
        val menuHost: MenuHost = requireActivity()
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_request_submission, menu)
            }

            override fun onPrepareMenu(menu: Menu) {
                val cancelMenuItem = menu.findItem(R.id.menu_submission_cancel)
                val editMenuItem = menu.findItem(R.id.menu_submission_edit)
                // Cancel shows only when the permissions include the cancel entry and a cancel
                // transition is loaded. Before either arrives, the item is hidden and disabled.
                if (submissionViewModel.getPermissions().value?.contains("request_forms.submission.status.cancel") == true
                    && submissionViewModel.getCancelTransition().value != null) {
                    cancelMenuItem.apply {
                        isVisible = true
                        isEnabled = true
                    }
                } else {
                    cancelMenuItem.apply {
                        isVisible = false
                        isEnabled = false
                    }
                }
                // The edit item depends only on the edit permission entry in the loaded
                // permissions.
                if (submissionViewModel.getPermissions().value?.contains("request_forms.submission.edit") == true) {
                    editMenuItem.apply {
                        isVisible = true
                        isEnabled = true
                    }
                } else {
                    editMenuItem.apply {
                        isVisible = false
                        isEnabled = false
                    }
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.menu_submission_edit -> {
                        // This pairs the report table with the same form_<id> transition name set
                        // by the submission observer. Both !! reads require the submission to be
                        // loaded.
                        val extras = FragmentNavigatorExtras(
                            binding.reportTable to
                                    "form_${submissionViewModel.getSubmission().value?.requestForm?.id}")
                        findNavController().navigate(
                            RequestSubmissionViewFragmentDirections.actionRequestSubmissionViewFragmentToCreateSubmissionFragment(
                            formId = submissionViewModel.getSubmission().value!!.requestForm.id,
                            submissionId = submissionViewModel.getSubmission().value!!.id
                        ), extras)
                        return true
                    }
                    R.id.menu_submission_cancel -> {
                        // Opens the same confirm dialog the transition buttons use, passing the
                        // loaded cancel transition. The result returns through status_success.
                        findNavController().navigate(
                            RequestSubmissionViewFragmentDirections.actionRequestSubmissionViewFragmentToConfirmWorkflowStatusDialog(
                            workflowTransition = submissionViewModel.getCancelTransition().value!!,
                            submissionId = submissionViewModel.getSubmission().value!!.id
                        ))
                        return true
                    }
                    else -> return false

                }
            }
        }, viewLifecycleOwner)
    }
}
