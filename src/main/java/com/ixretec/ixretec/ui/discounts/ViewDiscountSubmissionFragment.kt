/*
 * Shows one discount submission with its title, creator, dates, workflow status, description,
 * terms and replies, and animates in as a shared element. onCreate postpones the enter transition
 * and builds the reply adapter, whose callbacks navigate or call the submission view model.
 * onViewCreated sets up the toolbar, the menu and a transition name, then calls setObservers. Each
 * submission emission fills the views, selects the service in the nav-graph-scoped view model and
 * may trigger onRefresh. An activity-scoped state flow shows a snackbar on success.
 */
package com.ixretec.ixretec.ui.discounts

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.NavigationUI
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.DiscountSubmissionBinding
import app.chat.replies.ReplyViewHandler
import app.datetime.DateTimeUtils
import app.di.AccountDirections
import app.ui.BaseAccountFragment
import app.ui2.hide
import app.ui2.setupToolbar
import app.ui2.show
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.Company
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.ixretec.ixretec.ui.dialogs.CompanyListDialogFragment
import com.ixretec.ixretec.ui.messages.MessageCallbacks
import com.ixretec.ixretec.ui.messages.ActionViewModel
import com.ixretec.ixretec.ui.messages.ReplyPagingAdapter
import com.ixretec.ixretec.util.StatusStyles
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.ixretec.ixretec.util.showSnackbar
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.transition.MaterialContainerTransform
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseAccountFragment::class)
class ViewDiscountSubmissionFragment : Hilt_ViewDiscountSubmissionFragment<DiscountSubmissionBinding>(
        R.layout.discounts_fragment_view_submission) {

    /**
     * Scoped to the nav_discounts graph, so every destination in that graph shares this instance
     * and its selection.
     */
    private val discountsViewModel by hiltNavGraphViewModels<DiscountsViewModel>(R.id.nav_discounts)
    /**
     * Scoped to this fragment only, so submission and reply data are dropped when the fragment is
     * destroyed.
     */
    private val discountSubmissionViewModel by viewModels<DiscountSubmissionViewModel>()
    /**
     * Scoped to the activity, so state produced by other screens of the same activity reaches this
     * fragment.
     */
    private val messagesViewModel: ActionViewModel by activityViewModels()
    private val navArgs: ViewDiscountSubmissionFragmentArgs by navArgs()
    private lateinit var replyAdapter: ReplyPagingAdapter

    private val binding get() = viewBinding

    @Inject
    lateinit var analytics: FirebaseAnalytics

    /**
     * Inflates without attaching to the container; attachToParent must stay false here.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DiscountSubmissionBinding {
        return DiscountSubmissionBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transition stays postponed until the observer in setObservers gets a non-null
        // submission, so the shared element animates with its content bound.
        postponeEnterTransition()

        val transition = MaterialContainerTransform()
        // Drawing within the nav host keeps the container transform above the outgoing screen; a
        // transparent scrim leaves it undimmed.
        transition.drawingViewId = R.id.nav_host_fragment
        transition.scrimColor = Color.TRANSPARENT
        // The container colour is resolved from the theme's colorSurface, so it follows light and
        // dark themes.
        transition.containerColor = requireContext().resolveThemeAttribute(R.attr.colorSurface)
        sharedElementEnterTransition = transition

        replyAdapter = ReplyPagingAdapter(object : MessageCallbacks {
            override fun onAccountSelected(account: Account) {
                findNavController().navigate(AccountDirections.toAccount(account.id))
            }

            override fun onReplyClicked(reply: Reply) {
                requestDeleteReply(reply)
            }

            override fun onCompanySelected(company: Company) {
                findNavController().navigate(AccountDirections.toCompany(company.id))
            }

            override fun onReplyEdited(reply: Reply) {
                discountSubmissionViewModel.deleteReply(reply).observe(this@ViewDiscountSubmissionFragment, object : ResourceObserver<Resource<*>>() {
                    override fun onLoading(resource: Resource<*>) {}
                    override fun onError(resource: Resource<*>) {
                        showForbiddenDialog(resource)
                    }
                    override fun onSuccess(resource: Resource<*>) {}
                })
            }

            override fun onReplyReported(reply: Reply) {
                CompanyListDialogFragment.createForReply(reply, CompanyListDialogFragment.ListType.LIKES)
                        .show(childFragmentManager, "fragment_interest_list")
            }

            override fun onReplyVisibilityChanged(reply: Reply, visible: Boolean) {
                findNavController().navigate(ViewDiscountSubmissionFragmentDirections.actionToNestedReplyFragment(reply.id, visible))
            }

            override fun onReplyShared(reply: Reply) {
                discountSubmissionViewModel.updateReply(reply).observe(this@ViewDiscountSubmissionFragment, object : ResourceObserver<Resource<*>>() {
                    override fun onLoading(resource: Resource<*>) {}
                    override fun onError(resource: Resource<*>) {
                        showForbiddenDialog(resource)
                    }
                    override fun onSuccess(resource: Resource<*>) {}
                })
            }
        })
    }

    /**
     * Reads the binding on every access, so it is only valid between view creation and view
     * destruction.
     */
    override val swipeRefreshLayout: SwipeRefreshLayout get() = binding.swipeRefresh

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.appBar.toolbar)
        setupMenu()
        binding.replyList.replyListTitle.show()
        // The transition name is built from the navigation argument, for example discountId 42
        // gives "discount42". The framework pairs shared elements by this name.
        ViewCompat.setTransitionName(binding.swipeRefresh, "discount${navArgs.discountId}")
        // The empty observer only keeps the selection LiveData active for the view's lifetime; it
        // reacts to no value.
        discountsViewModel.selection.observe(viewLifecycleOwner) { }
        setObservers(savedInstanceState)
    }

    /**
     * Each call starts a new observation of refreshSubmission for the current discount id.
     */
    override fun onRefresh() {
        discountSubmissionViewModel.refreshSubmission(navArgs.discountId).observe(viewLifecycleOwner) {
            // The spinner shows only while the status is LOADING; SUCCESS and ERROR both hide it.
            swipeRefreshLayout.isRefreshing = it.status === Resource.Status.LOADING

            if (it.status === Resource.Status.ERROR) {
                showForbiddenDialog(it)
            }
        }
    }

    private fun requestDeleteReply(reply: Reply) {
        // Only replies whose permissions contain this exact string open the reply actions; for any
        // other reply, the click does nothing.
        if (reply.permissions.contains("replyowner.delete.reply")) {
            findNavController().navigate(AccountDirections.toReplyActions(reply.id))
        }
    }

    private fun setupMenu() {
        (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_request_submission, menu)
            }

            override fun onPrepareMenu(menu: Menu) {
                // Both items are hidden on every menu preparation, so neither edit nor cancel can
                // be picked from this screen.
                menu.findItem(R.id.menu_submission_edit).isVisible = false
                menu.findItem(R.id.menu_submission_cancel).isVisible = false
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // NavigationUI navigates to the destination whose id matches the menu item's id
                // and returns false if there is none.
                return NavigationUI.onNavDestinationSelected(menuItem, Navigation.findNavController(requireView()))
            }
        }, viewLifecycleOwner)
    }

    private fun setObservers(savedInstanceState: Bundle?) {
        // Set when no service was selected yet, so the submission gets refreshed
        var selectFirst = false
        // A null emission means no submission is loaded yet, so the check below always refreshes
        // in that case.
        discountSubmissionViewModel.getSubmission().observe(viewLifecycleOwner) { submission ->
            if (submission != null) {
                startPostponedEnterTransition()
                // Uses the same "discount" prefix as the root's name, but keyed by the loaded
                // submission's id.
                ViewCompat.setTransitionName(binding.reportTable, "discount${submission.id}")
                binding.discountName.text = fromHtmlWithBullets(submission.title)
                // The creator row is shown only when the member exists and has a non-empty name;
                // otherwise the row is hidden.
                if (submission.fromMember != null && submission.fromMember.name != null && submission.fromMember.name.isNotEmpty()) {
                    binding.rowCreatedBy.show()
                    binding.discountCreatedBy.text = fromHtmlWithBullets(submission.fromMember.name)
                } else {
                    binding.rowCreatedBy.hide()
                }

                binding.discountCreatedAt.text = DateTimeUtils.createLocalizedFormat("dd-MM-yyyy HH:mm")
                        .format(submission.createdAt)
                // With no expiration date, run is skipped and the text is set to null, which
                // clears the field.
                binding.discountExpiresOn.text = submission.expirationDate?.run {
                    DateTimeUtils.createLocalizedFormat("dd-MM-yyyy HH:mm").format(this)
                }
                StatusStyles.applyWorkflowStatus(binding.status, submission.status)
                binding.discountDescription.text = fromHtmlWithBullets(submission.description)

                // The terms row is shown only for non-null, non-empty terms, so a blank terms
                // field leaves no empty row.
                if (!submission.terms.isNullOrEmpty()) {
                    binding.termsRow.show()
                    binding.discountTerms.text = fromHtmlWithBullets(submission.terms)
                } else {
                    binding.termsRow.hide()
                }

                // Load service details
                selectFirst = discountsViewModel.selection.value == null
                // selectFirst is read before selectService runs. It is true only when no selection
                // existed, so the first loaded submission also triggers a refresh. Once a
                // selection exists, later emissions do not refresh again. The last argument is
                // true only on a fresh start, not after state restore.
                discountsViewModel.selectService(submission.id, submission.serviceId, savedInstanceState == null)
            }

            if (submission == null || selectFirst) {
                onRefresh()
            }
        }

        // Hands the view model, adapter and reply views to ReplyViewHandler. The trailing lambda
        // logs a save_reply analytics event with the discount id from the navigation arguments as
        // ITEM_ID.
        ReplyViewHandler(discountSubmissionViewModel, viewLifecycleOwner, replyAdapter,
                binding.replyList, binding.replyBox, binding.scrollView, {
            analytics.logEvent("save_reply", bundleOf(FirebaseAnalytics.Param.ITEM_ID to navArgs.discountId))
        })

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED. It is cancelled below that
            // state and restarts from the flow's current state when the view starts again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                messagesViewModel.state.collect { udState ->
                    if (udState.isSuccess) {
                        // After each successful state, the deletion snackbar is shown and
                        // hideLoading is called on the shared view model.
                        binding.root.showSnackbar(getString(R.string.reply_deleted))
                        messagesViewModel.hideLoading()
                    }
                }
            }
        }
    }
}
