/*
 * Shows a paged list of form submissions and opens the tapped one on a detail screen, with a
 * shared-element transition. Subclasses choose the mode through isManageMode, which picks both the
 * paged stream (closed or review submissions) and the navigation action with its origin tag. The
 * view model is scoped to the nav_forms back stack entry, so every screen in that graph sees the
 * same streams. Two view-lifecycle coroutines run side by side: one pushes page data into the
 * adapter, the other maps the adapter's load state onto the spinner, the empty state and the list.
 * Swipe-to-refresh reloads through the adapter, which drives the load-state path again.
 */
package com.ixretec.ixretec.ui.forms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.ViewGroupCompat
import androidx.fragment.app.createViewModelLazy
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.transition.MaterialElevationScale
import app.binding.AllSubmissionsBinding
import app.attachment.shouldShowEmptyState
import app.ui2.hide
import app.ui2.setupToolbar
import app.ui2.show
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui.BaseAccountFragment

abstract class AbstractSubmissionsListFragment : BaseAccountFragment<AllSubmissionsBinding>(R.layout.requests_fragment_all_submissions) {

    /**
     * Resolved on first use of formsViewModel. The fragment must sit inside the nav_forms graph,
     * or getBackStackEntry throws IllegalArgumentException.
     */
    private val backStackEntry by lazy { findNavController().getBackStackEntry(R.id.nav_forms) }

    // Shared across the nav_forms graph through its back stack entry
    protected val formsViewModel by createViewModelLazy(
        RequestFormsViewModel::class,
        { backStackEntry.viewModelStore },
        factoryProducer = { HiltViewModelFactory(requireActivity(), backStackEntry) }
    )
    override val swipeRefreshLayout: SwipeRefreshLayout get() = viewBinding.swipeRefreshLayout
    private lateinit var allSubmissionsAdapter: SubmissionsAdapter
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        AllSubmissionsBinding.inflate(inflater, container, false)

    /**
     * A getter, so it reads isManageMode and the view model each time it is accessed.
     */
    private val submissionsFlow get() = if (isManageMode) formsViewModel.closedSubmissions else formsViewModel.reviewSubmissions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate rather than onViewCreated, so one adapter outlives view recreation.
        // isManageMode must already have its value at this point.
        allSubmissionsAdapter = SubmissionsAdapter(
            showAsCards = false,
            isManagePage = isManageMode
        ) { submission, sv ->
            val transitionName = ViewCompat.getTransitionName(sv)!!
            val extras = FragmentNavigatorExtras(sv to transitionName)
            // Each mode navigates with its own action and origin constant, and passes the
            // submission id as well.
            if (isManageMode) {
                findNavController().navigate(
                    AllManageSubmissionsDirections
                        .actionToRequestSubmissionView(submission.id, ORIGIN_ALL_MANAGE_SUBMISSIONS),
                    extras
                )
            } else {
                findNavController().navigate(
                    AllMySubmissionsFragmentDirections
                        .actionAllMySubmissionsFragmentToRequestSubmissionViewFragment(submission.id, ORIGIN_ALL_MY_SUBMISSIONS),
                    extras
                )
            }
        }
        // Scales the list out when the detail screen opens and back in when the user returns.
        exitTransition = MaterialElevationScale(false)
        reenterTransition = MaterialElevationScale(true)
        postponeEnterTransition()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = viewBinding.appbar.toolbar
        setupToolbar(toolbar)
        // Postponed again for each new view, because onCreate runs only once while the view can be
        // rebuilt.
        postponeEnterTransition()
        // Makes the recycler animate as a single unit under the elevation-scale transitions,
        // instead of child by child.
        ViewGroupCompat.setTransitionGroup(viewBinding.bookingsRecycler, true)
        viewBinding.bookingsRecycler.adapter = allSubmissionsAdapter
        // Enter transitions stay postponed until the view is about to draw, so the shared-element
        // targets exist when the transition starts. As a tab of the forms home it releases the home
        // too, which the forms page postpones also while it is not shown.
        OneShotPreDrawListener.add(requireView()) { startPostponedEnterTransition(); parentFragment?.startPostponedEnterTransition() }

        // The CREATED state keeps collecting for the view's whole life, even while stopped.
        // collectLatest drops a pending submitData when a newer PagingData arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                submissionsFlow.collectLatest { data ->
                    allSubmissionsAdapter.submitData(data)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                allSubmissionsAdapter.loadStateFlow.collectLatest { loadState ->
                    val showLoading = loadState.refresh is LoadState.Loading
                    swipeRefreshLayout.isRefreshing = showLoading
                    if (showLoading) {
                        viewBinding.emptyStateView.hide()
                    } else {
                        // The decision uses both the refresh and append states. For example, when
                        // a refresh finishes with no items, the list is hidden and the empty state
                        // is shown.
                        if (allSubmissionsAdapter.shouldShowEmptyState(loadState.refresh, loadState.append)) {
                            viewBinding.bookingsRecycler.hide()
                            viewBinding.emptyStateView.setContent(AllMySubmissionsFragmentSingletons.themedEmptyStateLambda)
                            viewBinding.emptyStateView.show()
                        } else {
                            viewBinding.emptyStateView.hide()
                            viewBinding.bookingsRecycler.show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Invalidates and reloads the paged data. The refresh state turning to Loading then switches
     * the spinner on through the collector above.
     */
    override fun onRefresh() {
        allSubmissionsAdapter.refresh()
    }

    /**
     * Decides which stream, action and origin this list uses. It is read as early as onCreate.
     */
    protected abstract val isManageMode: Boolean
}

/**
 * Sent as the detail screen's origin argument so it can tell which list opened it.
 */
private const val ORIGIN_ALL_MY_SUBMISSIONS = "all_my_submissions"
private const val ORIGIN_ALL_MANAGE_SUBMISSIONS = "all_manage_submissions"
