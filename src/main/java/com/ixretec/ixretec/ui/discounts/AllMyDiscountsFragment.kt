/*
 * Shows the user's discount submissions as a paged list inside a swipe-to-refresh layout, and
 * swaps in a Compose empty state when there is nothing to show. The adapter is built once in
 * onCreate and attached in onViewCreated. Paging data from a view model shared across the
 * discounts navigation graph flows into it. The adapter's load-state flow then drives both the
 * refresh spinner and the choice between list and empty state.
 */
package com.ixretec.ixretec.ui.discounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.paging.LoadState
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import components.ChainelsButton
import app.attachment.EmptyState
import app.attachment.IxretecTheme2
import app.attachment.shouldShowEmptyState
import app.binding.DiscountSubmissionsBinding
import app.ui.BaseAccountFragment
import app.ui2.hide
import app.ui2.show
import com.ixretec.ixretec.api.model.DiscountSubmission
import com.chainelsbv.ixretec.geldersepoort.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Lists the user's discount submissions, with an empty state when there are none.
 */
internal class AllMyDiscountsFragment :
    BaseAccountFragment<DiscountSubmissionsBinding>(R.layout.discounts_fragment_discount_submissions) {

    /**
     * Scoped to the nav_discounts graph, so every fragment in that graph shares this instance,
     * including the selection read in the load-state collector.
     */
    private val viewModel by navGraphViewModels<DiscountsViewModel>(R.id.nav_discounts) { defaultViewModelProviderFactory }

    /**
     * Created in onCreate, not onViewCreated, so the adapter and its paging data belong to the
     * fragment instance and are reattached when the view is recreated.
     */
    private lateinit var allDiscountsAdapter: DiscountSubmissionAdapter

    private val binding get() = viewBinding

    override val swipeRefreshLayout: SwipeRefreshLayout get() = binding.swipeRefreshLayout

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DiscountSubmissionsBinding =
        DiscountSubmissionsBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        allDiscountsAdapter = DiscountSubmissionAdapter(
            object : SubmissionClickListener {
                override fun onSubmissionClicked(discount: DiscountSubmission, view: View) {
                    // The clicked view must carry a transition name, which is the shared-element
                    // key; if it has none, the !! throws.
                    val extras = FragmentNavigatorExtras(view to ViewCompat.getTransitionName(view)!!)
                    findNavController().navigate(
                        DiscountsFragmentDirections.actionToViewDiscountSubmissionFragment(discount.id),
                        extras,
                    )
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.discountsRecycler.adapter = allDiscountsAdapter

        // Once the view is about to draw its first frame, any postponed enter transition is
        // started.
        requireView().doOnPreDraw { startPostponedEnterTransition() }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // collectLatest cancels an unfinished submitData when a newer PagingData arrives.
                viewModel.mySubmissions
                    .collectLatest { allDiscountsAdapter.submitData(it) }
            }
        }

        // Switch between the list and the empty state as the load state changes.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                allDiscountsAdapter.loadStateFlow.collectLatest {
                    // Only the refresh state counts, so appending further pages does not show the
                    // spinner.
                    val loading = it.refresh is LoadState.Loading
                    binding.swipeRefreshLayout.isRefreshing = loading

                    // Read at each load-state change and captured by the button lambda below. If
                    // nothing has been selected, null is passed to the service action.
                    val rawQuery = viewModel.selection.value
                    val lastServiceId = rawQuery?.serviceId

                    when {
                        // While refreshing, only the empty state is hidden; the recycler keeps
                        // whatever visibility it had.
                        loading -> binding.emptyStateView.hide()
                        allDiscountsAdapter.shouldShowEmptyState(it.refresh, it.append) -> {
                            binding.discountsRecycler.hide()
                            binding.emptyStateView.show()
                            // Replaces the Compose content each time this branch runs, so the
                            // button always uses the latest lastServiceId.
                            binding.emptyStateView.setContent {
                                IxretecTheme2.ixretecTheme {
                                    EmptyState(
                                        R.drawable.sc_discount,
                                        title = stringResource(R.string.my_discount_title_empty_state),
                                        subtitle = stringResource(R.string.my_discount_subtitle_empty_state),
                                    ) {
                                        ChainelsButton(
                                            { findNavController().navigate(DiscountsFragmentDirections.actionToService(lastServiceId)) },
                                            modifier = Modifier.padding(top = 8.dp),
                                            content = MyDiscountButtonComposables.myDiscountButtonLambda,
                                        )
                                    }
                                }
                            }
                        }
                        else -> {
                            // Any state that is neither loading nor empty shows the list and hides
                            // the empty state.
                            binding.discountsRecycler.show()
                            binding.emptyStateView.hide()
                        }
                    }
                }
            }
        }
    }

    /**
     * Reloads the paging data from the start. The refresh state then turns to Loading, and the
     * collector above shows the spinner.
     */
    override fun onRefresh() {
        allDiscountsAdapter.refresh()
    }
}
