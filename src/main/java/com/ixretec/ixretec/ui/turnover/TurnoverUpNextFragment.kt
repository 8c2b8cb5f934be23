/*
 * Shows the account's open turnover reports in a pull-to-refresh list, with an empty state when
 * none are returned. Both view models are scoped to the `nav_turnover` back stack entry, so their
 * data is shared beyond this fragment's own lifetime. The open-reports LiveData drives the refresh
 * spinner, the adapter contents and the empty-state visibility. `hasContact` toggles contact
 * actions in the adapter, and a report-state flow pops up a `TurnoverReportSheet` and then clears
 * that state. Tapping a card opens contact management, tapping its action opens the reporting
 * screen, and a swipe records a new reload time.
 */
package com.ixretec.ixretec.ui.turnover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.ixretec.ixretec.api.model.OpenTurnoverReport
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.ixretec.ixretec.ui.turnover.reporting.TurnoverIdentifier
import com.ixretec.ixretec.ui.turnover.reporting.TurnoverReportSheet
import com.chainelsbv.ixretec.geldersepoort.R
import databinding.FragmentTurnoverUpNextBinding
import app.ui2.hide
import app.ui2.setupToolbar
import app.ui2.show
import kotlinx.coroutines.launch

@dagger.hilt.android.AndroidEntryPoint(app.ui.BaseAccountFragment::class)
class TurnoverUpNextFragment :
    Hilt_TurnoverUpNextFragment<FragmentTurnoverUpNextBinding>(R.layout.fragment_turnover_up_next) {

    private val binding get() = viewBinding

    override val swipeRefreshLayout get() = binding.swipeRefreshLayout

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentTurnoverUpNextBinding.inflate(inflater, container, false)

    // Shared ViewModels: Turnover list (for contact/reload) and report (for reporting flow)
    private val turnoverBackStackEntry by lazy { findNavController().getBackStackEntry(R.id.nav_turnover) }
    /**
     * Owner and factory both use the `nav_turnover` entry, so the instance lives as long as that
     * entry, not this fragment.
     */
    private val turnoverListViewModel: TurnoverListViewmodel by viewModels({ turnoverBackStackEntry }) {
        HiltViewModelFactory(requireActivity(), turnoverBackStackEntry)
    }
    /**
     * Resolves the same `nav_turnover` entry as `turnoverBackStackEntry`, so both view models
     * share one owner.
     */
    private val reportBackStackEntry by lazy { findNavController().getBackStackEntry(R.id.nav_turnover) }
    private val reportViewModel: TurnoverReportStateViewModel by viewModels({ reportBackStackEntry }) {
        HiltViewModelFactory(requireActivity(), reportBackStackEntry)
    }

    private lateinit var openReportsAdapter: OpenTurnoverReportAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in `onCreate` rather than `onViewCreated`, so the same adapter and listener are
        // reattached after the view is recreated.
        openReportsAdapter = OpenTurnoverReportAdapter(requireContext(), 1, object : OpenTurnoverReportAdapter.OnReportActionListener {
            // Passes whatever `contact` value the list view model holds at click time, together
            // with the tapped report's period and scheme.
            override fun onItemClick(report: OpenTurnoverReport) {
                findNavController().navigate(
                    TurnoverUpNextFragmentDirections.toContactManagementBottomSheetDialog(
                        turnoverListViewModel.contact.value,
                        report.period,
                        report.scheme,
                        "turnover_up_next"
                    )
                )
            }

            // Passes null as the first argument and identifies the report only by its scheme id
            // and period id.
            override fun onActionClick(report: OpenTurnoverReport) {
                findNavController().navigate(
                    TurnoverUpNextFragmentDirections.toReportTurnoverFragment(
                        null,
                        TurnoverIdentifier(report.scheme.id, report.period.id),
                        "turnover_up_next"
                    )
                )
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.appbar.toolbar)
        binding.swipeRefreshLayout.setOnRefreshListener(this)
        binding.openCardsRecycler.adapter = openReportsAdapter
        // Called on every view creation, including when returning from the back stack.
        turnoverListViewModel.requestInitialLoad(null)
        turnoverListViewModel.openTurnoverReports.observe(viewLifecycleOwner, object : ResourceObserver<Resource<List<OpenTurnoverReport>>>() {
            override fun onError(resource: Resource<List<OpenTurnoverReport>>?) {
                binding.swipeRefreshLayout.isRefreshing = false
            }
            override fun onLoading(resource: Resource<List<OpenTurnoverReport>>?) {
                binding.swipeRefreshLayout.isRefreshing = true
            }
            // List contents are submitted only here; `onSuccess` merely switches visibility, so it
            // depends on data having arrived through this callback.
            override fun onMessage(resource: Resource<List<OpenTurnoverReport>>) {
                openReportsAdapter.submitList(resource.data ?: listOf())
            }
            override fun onSuccess(resource: Resource<List<OpenTurnoverReport>>?) {
                binding.swipeRefreshLayout.isRefreshing = false
                // A null resource or null data counts as non-empty here, so the recycler stays
                // visible and the empty state stays hidden.
                if (resource?.data?.isEmpty() == true) {
                    binding.openCardsRecycler.hide()
                    binding.emptyStateView.setContent(TurnoverUpNextComposableSingletons.themedEmptyStateLambda)
                    binding.emptyStateView.show()
                } else {
                    binding.openCardsRecycler.show()
                    binding.emptyStateView.hide()
                }
            }
        })
        turnoverListViewModel.hasContact.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(hasContact: Boolean) {
                openReportsAdapter.isContactAllowed = hasContact
            }
        })

        // `repeatOnLifecycle` collects only while the view is `STARTED`, cancelling on stop and
        // restarting the collection on each start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                reportViewModel.reportState.collect { reportState ->
                    if (reportState.isSuccess) {
                        reportState.data?.let {
                            // Shown through `childFragmentManager` under the tag "reporting",
                            // tying the sheet to this fragment.
                            val popUpReportFragment = TurnoverReportSheet.newInstance(it)
                            popUpReportFragment.show(childFragmentManager, "reporting")
                            // Called right after the sheet is shown, so the same successful state
                            // does not open a second sheet when collection restarts.
                            reportViewModel.clearReport()
                        }
                    }
                }
            }
        }
    }

    /**
     * Refreshing only passes the current time to the view model; the spinner is stopped by the
     * open-reports observer's `onSuccess` or `onError`.
     */
    override fun onRefresh() {
        turnoverListViewModel.updateReloadTime(System.currentTimeMillis())
    }
}
