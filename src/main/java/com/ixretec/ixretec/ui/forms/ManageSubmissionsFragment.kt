/*
 * Shows two paged lists of request submissions, one for submissions waiting on the user (fed by
 * rejectedSubmissions) and one for all submissions (fed by approvedSubmissions), and lets the user
 * open one or start a new request. Both adapters are built once in onCreate, and each view created
 * afterwards attaches them and starts four collectors on the view lifecycle scope. Two collectors
 * push PagingData into the adapters, and two watch the adapters' load states to toggle the waiting
 * group, the refresh spinner and the empty state. The parent fragment's enter transition is
 * postponed until the view draws, so shared-element transitions line up with the lists.
 */
package com.ixretec.ixretec.ui.forms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.ViewGroupCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.RequestsFragmentManageSubmissionsBinding
import app.paging.NetworkState
import app.ui.BaseAccountFragment
import app.ui2.hide
import app.ui2.show
import app.viewmodel.ViewModelFactories
import app.attachment.shouldShowEmptyState
import com.ixretec.ixretec.api.model.RequestSubmission
import com.chainelsbv.ixretec.geldersepoort.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Fragment for managing submissions.
 */
class ManageSubmissionsFragment : BaseAccountFragment<RequestsFragmentManageSubmissionsBinding>(
    R.layout.requests_fragment_manage_submissions
) {

    // Back stack entry of the forms navigation graph; the view model is scoped to it
    private val backStackEntry by lazy {
        findNavController().getBackStackEntry(R.id.nav_forms)
    }
    /**
     * Scoping the view model to the nav_forms entry shares one instance with the other fragments
     * on that graph while it stays on the back stack. It is first read inside the view collectors,
     * so the fragment must by then be inside a NavHost that holds nav_forms.
     */
    private val viewModel by createViewModelLazy(
        RequestFormsViewModel::class,
        { backStackEntry.viewModelStore },
        { ViewModelFactories.createFactory(requireActivity(), backStackEntry) }
    )

    /**
     * Reads the binding, so it is only valid while the view exists.
     */
    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshLayout

    /**
     * The adapters live for the fragment rather than its view, so loaded pages survive when the
     * view is destroyed and recreated. They must be assigned in onCreate before onViewCreated uses
     * them.
     */
    private lateinit var waitingForUserAdapter: BaseFormFragment

    private lateinit var allSubmissionsAdapter: BaseFormFragment

    /**
     * attachToParent is false because the fragment framework adds the returned view to the
     * container itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RequestsFragmentManageSubmissionsBinding {
        return RequestsFragmentManageSubmissionsBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both adapters share this handler. The clicked view's transition name is force-unwrapped,
        // so every item view must have one, or a click throws NullPointerException.
        val onSubmissionClicked = { submission: RequestSubmission, view: View ->

            val destination = RequestFormsDirections.submissionDetail(submission.id, "manage_submissions")

            val extras = FragmentNavigatorExtras(view to ViewCompat.getTransitionName(view)!!)

            findNavController().navigate(destination, extras)
        }

        // The two adapters differ only in the first boolean flag.
        allSubmissionsAdapter = BaseFormFragment(false, true, onSubmissionClicked)

        waitingForUserAdapter = BaseFormFragment(true, true, onSubmissionClicked)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Make the RecyclerViews transition groups
        ViewGroupCompat.setTransitionGroup(binding.waitingRecycler, true)
        ViewGroupCompat.setTransitionGroup(binding.historyRecycler, true)

        // The parent, not this fragment, runs the enter transition, so it is the parent that gets
        // held until these lists can lay out.
        parentFragment?.postponeEnterTransition()

        // Start the parent's postponed enter transition once the view is drawn
        requireView().doOnPreDraw {
            parentFragment?.startPostponedEnterTransition()
        }

        // Display the submissions waiting for the user
        binding.waitingRecycler.adapter = waitingForUserAdapter
        viewLifecycleOwner.lifecycleScope.launch {
            // Collecting while at least CREATED keeps the stream active until the view is
            // destroyed. collectLatest cancels a pending submitData when newer PagingData arrives.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.rejectedSubmissions.collectLatest { submissions ->
                    requireView().doOnPreDraw { parentFragment?.startPostponedEnterTransition() }
                    waitingForUserAdapter.submitData(submissions)
                }
            }
        }
        // Hide the input group when there is nothing waiting for the user
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                waitingForUserAdapter.loadStateFlow().collectLatest { states ->
                    val group = binding.submissionsInputGroup
                    // The group is hidden only when all three hold: no items, no load in progress
                    // and end of paging. In every other state, including loading, it is shown.
                    if (waitingForUserAdapter.itemCount < 1 &&
                        states.networkState !is NetworkState.NetworkLoading &&
                        states.refreshState.isEndOfPaging
                    ) {
                        // For example, with zero items, no load running and the end of paging
                        // reached, the group hides. With zero items while a load is still running,
                        // it stays shown.
                        group.hide()
                    } else {
                        group.show()
                    }
                }
            }
        }

        // Display the list of all submissions
        binding.historyRecycler.adapter = allSubmissionsAdapter
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.approvedSubmissions.collectLatest { submissions ->
                    allSubmissionsAdapter.submitData(submissions)
                }
            }
        }
        // Show the refresh spinner while loading, otherwise the list or the empty state
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                allSubmissionsAdapter.loadStateFlow().collectLatest { states ->
                    val isLoading = states.networkState is NetworkState.NetworkLoading
                    // The spinner tracks only the all-submissions adapter; the waiting list does
                    // not drive it.
                    binding.swipeRefreshLayout.isRefreshing = isLoading
                    // While loading, the empty state is hidden and the list keeps its current
                    // visibility.
                    if (isLoading) {
                        binding.emptyStateView.hide()
                    } else {
                        if (shouldShowEmptyState(allSubmissionsAdapter, states.networkState, states.refreshState)) {
                            binding.historyRecycler.hide()
                            // The empty-state content is set again on every matching emission, not
                            // only once.
                            binding.emptyStateView.setContent(
                                BaseState.Composables.emptyStateLambda()
                            )
                            binding.emptyStateView.show()
                        } else {
                            binding.historyRecycler.show()
                            binding.emptyStateView.hide()
                        }
                    }
                }
            }
        }

        // The listener is set on each new view, because the button belongs to that view's binding.
        binding.newRequestButton.setOnClickListener(::onNewRequestClicked)
    }

    /**
     * Go to the new request fragment
     */
    private fun onNewRequestClicked(view: View) {
        val action = RequestFormsDirections.newRequest()
        // This navigates through the NavController that hosts this fragment.
        findNavController().navigate(action)
    }

    /**
     * Only the all-submissions adapter has its selection cleared; the waiting adapter is left
     * unchanged.
     */
    override fun clearAdapterSelection() {
        allSubmissionsAdapter.clearSelection()
    }
}
