/*
 * Lists turnover reports in a recycler with pull-to-refresh, fed by a view model kept in the back
 * stack entry of the nav_turnover destination. onCreate builds the adapter, whose click handler
 * navigates either to the contact bottom sheet or to the report screen. onViewCreated binds the
 * recycler, starts the initial load and observes the view model's report list, network state and
 * contact flag for the lifetime of the view.
 */
package com.ixretec.ixretec.ui.turnover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixretec.ixretec.api.model.TurnoverReport
import com.ixretec.ixretec.api.network.NetworkState
import com.ixretec.ixretec.ui.turnover.report.TurnoverReportDirections
import com.chainelsbv.ixretec.geldersepoort.R
import app.binding.TurnoverHistoryBinding
import app.ui2.hide
import app.ui2.setupToolbar
import app.ui2.show
import androidx.navigation.fragment.findNavController

@dagger.hilt.android.AndroidEntryPoint(app.ui.BaseAccountFragment::class)
class TurnoverHistoryFragment
    : Hilt_TurnoverHistoryFragment<TurnoverHistoryBinding>(R.layout.fragment_turnover_history)
{
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TurnoverHistoryBinding {
        return TurnoverHistoryBinding.inflate(inflater, container, false)
    }
    private val binding get() = viewBinding

    override val swipeRefreshLayout: SwipeRefreshLayout get() = binding.swipeRefreshLayout

    private val backStackEntry = lazy(BackStackEntryProvider(this, R.id.nav_turnover))
    // The store and the factory both come from the same lazily resolved back stack entry, so every
    // fragment using that entry's store shares this view model instance; that entry must be on the
    // back stack when viewModel is first read.
    private val viewModel: TurnoverListViewmodel by createViewModelLazy(
        TurnoverListViewmodel::class,
        storeProducer = ViewModelStoreProvider(backStackEntry),
        factoryProducer = ViewModelFactoryProvider(this, backStackEntry)
    )

    private lateinit var historyAdapter: TurnoverHistoryAdapter

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        historyAdapter =
            TurnoverHistoryAdapter(
                requireContext(),
                onClickListener = {
                    if (it.status != TurnoverReport.Status.FILLED_IN && it.isDeadlinePassed) {
                        findNavController().navigate(
                            TurnoverHistoryFragmentDirections.actionToContactManagementBottomSheet(
                                contact = viewModel.contact.value,
                                period = it.period,
                                scheme = it.scheme,
                                origin = "turnover_history"
                            )
                        )
                    }
                    else {
                        findNavController().navigate(
                            TurnoverReportDirections.reportDirections(
                                reportId = it.id!!,
                                origin = "turnover_history"
                            )
                        )
                    }
                }
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.appbar.toolbar)

        binding.swipeRefreshLayout.setOnRefreshListener(this)
        binding.fullHistoryRecycler.adapter = historyAdapter

        viewModel.requestInitialLoad(null)
        viewModel.reportPages.observe(viewLifecycleOwner) {
            historyAdapter.submitList(it)
            // An empty list hides the recycler and renders the composable empty state in its
            // place.
            if (it.isEmpty()) {
                binding.fullHistoryRecycler.hide()
                binding.emptyStateView.setContent {
                    TurnoverHistoryComposables.screenLambda()
                }
                binding.emptyStateView.show()
            }
            else {
                binding.fullHistoryRecycler.show()
                binding.emptyStateView.hide()
            }
        }
        viewModel.networkState.observe(viewLifecycleOwner) {
            when (it.status) {
                NetworkState.Status.RUNNING -> binding.swipeRefreshLayout.isRefreshing = true
                NetworkState.Status.SUCCESS -> binding.swipeRefreshLayout.isRefreshing = false
                // A failure stops the spinner before the error is shown; statuses other than these
                // three change nothing.
                NetworkState.Status.FAILED -> {
                    binding.swipeRefreshLayout.isRefreshing = false
                    showError(it.errorType)
                }
                else                        -> {}
            }
        }
        // Attaches a lifecycle-bound observer only so that this LiveData stays active while the
        // view exists; the values it emits are discarded.
        viewModel.hasContact.observe(viewLifecycleOwner, IgnoringBooleanObserver.instance)
    }

    // A swipe asks the view model to load the data again through retry.
    override fun onRefresh() {
        viewModel.retry()
    }
}
