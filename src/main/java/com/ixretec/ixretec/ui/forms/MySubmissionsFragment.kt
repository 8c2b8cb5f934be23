/*
 * Shows the user's submissions in two paged lists: drafts from the view model's draftSubmissions
 * and history from matchingSubmissions, each in its own adapter. Each flow feeds its adapter while
 * the view lifecycle is at least CREATED. A second collector per adapter reads that adapter's load
 * states to toggle the input group, the refresh spinner and the empty state. Clicking an item
 * opens the detail screen with a shared element, so the parent's enter transition waits until this
 * view is drawn.
 */
package com.ixretec.ixretec.ui.forms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.core.view.q0_2
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.BaseAccountFragment
import com.ixretec.ixretec.api.model.RequestSubmission
import com.chainelsbv.ixretec.geldersepoort.R
import databinding.MySubmissionsBinding
import extensions.shouldShowEmptyState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import views.hide
import views.show

class MySubmissionsFragment : BaseAccountFragment<MySubmissionsBinding>(R.layout.requests_fragment_my_submissions) {
    /**
     * Scoped to the nav_forms graph, so fragments in that graph receive the same instance and the
     * same paging flows.
     */
    private val viewModel: RequestFormsViewModel by hiltNavGraphViewModels(R.id.nav_forms)
    /**
     * Both adapters are built in onCreate rather than per view, so they survive view recreation;
     * being lateinit, they must not be used before onCreate runs.
     */
    private lateinit var allSubmissionsAdapter: BaseFormFragment
    private lateinit var waitingForUserAdapter: BaseFormFragment

    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshLayout

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = MySubmissionsBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tags the clicked view with a transition name built from the id, e.g. id 7 gives
        // "submission7"; the detail screen must use the same name for the shared element to match.
        val onItemClick = { submission: RequestSubmission, view: View ->
            val extras = FragmentNavigatorExtras(view to "submission${submission.id}")
            findNavController().navigate(RequestFormsDirections.toRequestFormDetails(submission.id, "my_submissions"), extras)
        }

        // Both adapters share the click handler and differ only in their first flag.
        allSubmissionsAdapter = BaseFormFragment(false, false, onItemClick)
        waitingForUserAdapter = BaseFormFragment(true, false, onItemClick)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        q0_2.b(binding.waitingRecycler, true)
        q0_2.b(binding.historyRecycler, true)
        // Hold the parent's enter transition until this view has been drawn
        parentFragment?.postponeEnterTransition()
        requireView().doOnPreDraw {
            parentFragment?.startPostponedEnterTransition()
        }
        binding.waitingRecycler.adapter = waitingForUserAdapter
        // collectLatest cancels an unfinished submitData when newer PagingData arrives, and
        // repeatOnLifecycle restarts collection each time the view reaches CREATED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.draftSubmissions.collectLatest {
                    // Registered on every emission, so the parent's transition start is requested
                    // again after the draw that follows each new batch of drafts.
                    requireView().doOnPreDraw {
                        parentFragment?.startPostponedEnterTransition()
                    }
                    waitingForUserAdapter.submitData(it)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                waitingForUserAdapter.loadStateFlow.collectLatest { states: CombinedLoadStates ->
                    if (waitingForUserAdapter.itemCount < 1) {
                        if (states.refresh is LoadState.NotLoading && states.append.endOfPaginationReached) {
                            binding.submissionsInputGroup.hide()
                        } else {
                            binding.submissionsInputGroup.show()
                        }
                    } else {
                        binding.submissionsInputGroup.show()
                    }
                }
            }
        }
        binding.historyRecycler.adapter = allSubmissionsAdapter
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.matchingSubmissions.collectLatest {
                    allSubmissionsAdapter.submitData(it)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                allSubmissionsAdapter.loadStateFlow.collectLatest { loadState: CombinedLoadStates ->
                    val requestState = loadState.refresh
                    val requestIsLoading = requestState is LoadState.Loading
                    // The spinner follows only the history list's refresh state; an append in
                    // progress does not show it.
                    binding.swipeRefreshLayout.isRefreshing = requestIsLoading

                    if (requestIsLoading) {
                        // While reloading, only the empty state is hidden, and the recycler keeps
                        // whatever visibility it already had.
                        binding.emptyStateView.hide()
                    } else {
                        // Once refresh is no longer loading, the extension decides from the
                        // refresh and append states whether the list counts as empty.
                        if (allSubmissionsAdapter.shouldShowEmptyState(requestState, loadState.append)) {
                            binding.historyRecycler.hide()
                            binding.emptyStateView.setContent(MySubmissionsSingletons.themedEmptyStateLambda)
                            binding.emptyStateView.show()
                        } else {
                            binding.emptyStateView.hide()
                            binding.historyRecycler.show()
                        }
                    }
                }
            }
        }

        binding.newRequestButton.setOnClickListener {
            findNavController().navigate(RequestFormsDirections.toRequestFormCreation())
        }
    }

    override fun releaseAdapter() {
        // Only the history adapter is refreshed here; the drafts adapter is left unchanged.
        allSubmissionsAdapter.refresh()
    }
}
