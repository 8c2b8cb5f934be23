/*
 * Shows the turnover home screen: open report cards in a snapping pager with a page indicator, a
 * history list, a company header and a row of authorized reporters. The two adapters are built in
 * onCreate, so they outlive each view, and onViewCreated attaches them to the new view, wires its
 * clicks and starts the initial load. onViewCreated then observes the list view model's LiveData
 * and collects the report state flow. Taps lead to navigation destinations with the origin
 * "turnover_overview". Pull to refresh only hands a new reload time to the view model, and the
 * open-reports resource then drives the spinner.
 */
package com.ixretec.ixretec.ui.turnover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixretec.ixretec.api.model.OpenTurnoverReport
import com.ixretec.ixretec.api.model.TurnoverReport
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.ixretec.ixretec.ui.common.ServiceAuthenticationViewModel
import com.ixretec.ixretec.ui.common.ServiceAuthenticationViewModel.AuthenticationState
import com.ixretec.ixretec.ui.turnover.reporting.TurnoverIdentifier
import com.ixretec.ixretec.ui.turnover.reporting.TurnoverReportSheet
import com.ixretec.ixretec.util.Profile
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.chainelsbv.ixretec.geldersepoort.R
import app.binding.TurnoverHomeBinding
import app.ui2.hide
import app.ui2.setupToolbar
import app.ui2.show
import kotlinx.coroutines.launch

/**
 * The annotation's argument names BaseAccountFragment as the class Hilt places under
 * Hilt_TurnoverHomeFragment, which takes the binding type as its type parameter.
 */
@dagger.hilt.android.AndroidEntryPoint(app.ui.BaseAccountFragment::class)
class TurnoverHomeFragment : Hilt_TurnoverHomeFragment<TurnoverHomeBinding>(R.layout.fragment_turnover_home) {

    /**
     * Created in onCreate and kept for the fragment's whole life, so the same instances are
     * reattached each time the view is rebuilt.
     */
    private lateinit var openReportsAdapter: OpenTurnoverReportAdapter
    private lateinit var historyAdapter: TurnoverReportAdapter

    /**
     * Scoped to the nav_turnover graph, so it is shared with the other destinations in that graph
     * for as long as the graph stays on the back stack.
     */
    private val turnoverListViewModel: TurnoverListViewmodel by hiltNavGraphViewModels(R.id.nav_turnover)

    private val reportViewModel: TurnoverReportStateViewModel by hiltNavGraphViewModels(R.id.nav_turnover)

    /**
     * Activity-scoped, so every fragment of the hosting activity sees the same authentication
     * state.
     */
    private val authViewModel: ServiceAuthenticationViewModel by activityViewModels()

    private val binding get() = viewBinding

    /**
     * Reads through the view binding, so it is only valid between view creation and view
     * destruction.
     */
    override val swipeRefreshLayout: SwipeRefreshLayout get() = binding.swipeRefreshLayout

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TurnoverHomeBinding =
        TurnoverHomeBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An item tap opens contact management for that card's period and scheme. It passes the
        // contact as it stands now, which may still be null if the contact has not loaded.
        openReportsAdapter = OpenTurnoverReportAdapter(requireContext(), 0, object : OpenTurnoverReportAdapter.OnReportActionListener {
            override fun onItemClick(report: OpenTurnoverReport) {
                findNavController().navigate(
                    TurnoverHomeFragmentDirections.toContactManagementBottomSheetDialog(
                        contact = turnoverListViewModel.contact.value,
                        period = report.period,
                        scheme = report.scheme,
                        origin = "turnover_overview",
                    )
                )
            }

            // The action button opens reporting for one turnover, identified by the scheme id and
            // the period id.
            override fun onActionClick(report: OpenTurnoverReport) {
                findNavController().navigate(
                    TurnoverHomeFragmentDirections.toReportTurnoverFragment(null, TurnoverIdentifier(report.scheme.id, report.period.id), "turnover_overview")
                )
            }

        })
        // An overdue history item that is not yet FILLED_IN goes to contact management. Every
        // other item opens its report sheet. That path needs a non-null id, and the !! throws if
        // the id is missing.
        historyAdapter = TurnoverReportAdapter(requireContext()) { item ->
            if (item.status != TurnoverReport.Status.FILLED_IN && item.isDeadlinePassed) {
                findNavController().navigate(
                    TurnoverHomeFragmentDirections.toContactManagementBottomSheetDialog(
                        contact = turnoverListViewModel.contact.value,
                        period = item.period,
                        scheme = item.scheme,
                        origin = "turnover_overview",
                    )
                )
            } else {
                findNavController().navigate(
                    TurnoverHomeFragmentDirections.toTurnoverReportBottomSheetDialog(item.id!!, "turnover_overview")
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.appBar.toolbar)

        // The fragment itself is the listener, so a pull gesture calls onRefresh below.
        binding.swipeRefreshLayout.setOnRefreshListener(this)

        binding.openCardsRecycler.adapter = openReportsAdapter
        binding.historyRecycler.adapter = historyAdapter

        // One snap helper serves both the pager and the indicator, so each swipe settles on one
        // card and the indicator follows that same snapped position.
        val viewPagerSnapHelper = PagerSnapHelper()
        viewPagerSnapHelper.attachToRecyclerView(binding.openCardsRecycler)

        binding.openCardsIndicator.attachToRecyclerView(binding.openCardsRecycler, viewPagerSnapHelper)
        // The adapter outlives the view, so the observer must be removed when this view dies.
        // Otherwise every rebuild of the view would add another observer that still holds an old
        // indicator.
        val indicatorObserver = binding.openCardsIndicator.getAdapterDataObserver()
        openReportsAdapter.registerAdapterDataObserver(indicatorObserver)
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                openReportsAdapter.unregisterAdapterDataObserver(indicatorObserver)
            }
        })

        binding.seeAllOpenBtn.setOnClickListener { navigateToNewTurnover(it) }

        binding.seeAllHistoryBtn.setOnClickListener { navigateToReportsList(it) }

        // The authorized-users text and the profile image both open the same authorized-users
        // screen.
        binding.authorizedUsers.setOnClickListener { navigateToTurnoverOverview(it) }
        binding.profileImage.setOnClickListener { navigateToOverviewFromCard(it) }

        // Start loading data
        turnoverListViewModel.requestInitialLoad(null)

        // UNAUTHENTICATED sends the user to biometric authorization, INVALID_AUTHENTICATION closes
        // the whole activity, and every other state is ignored.
        authViewModel.getAuthenticationState().observe(viewLifecycleOwner) { authenticationState ->
            when (authenticationState) {
                AuthenticationState.UNAUTHENTICATED -> findNavController().navigate(R.id.bioAuthorizeFragment)
                AuthenticationState.INVALID_AUTHENTICATION -> requireActivity().finish()
                else -> { /* do nothing */ }
            }
        }

        turnoverListViewModel.serviceName.observe(viewLifecycleOwner) { value ->
            binding.appBar.toolbar.title = fromHtmlWithBullets(value)
        }

        // A null company leaves whatever header text and logo were already shown.
        turnoverListViewModel.company.observe(viewLifecycleOwner) { company ->
            if (company != null) {
                binding.companyName.text = fromHtmlWithBullets(company.name)
                binding.companyAdress.text = fromHtmlWithBullets(company.addressLine)
                Profile.loadCompanyImage(requireContext(), company, binding.companyLogo, Profile.Size.MEDIUM)
            }
        }

        // The row is shown only when the account list is non-empty. Only the first account's image
        // is loaded.
        turnoverListViewModel.reporters.observe(viewLifecycleOwner) { reporters ->
            if (reporters.accounts != null && reporters.accounts.isNotEmpty()) {
                binding.profileImage.show()
                binding.authorizedUsers.show()
                val account = reporters.accounts[0]
                Profile.loadMemberAccountImage(requireContext(), account, binding.profileImage, Profile.Size.SMALL)
                // The plural form is chosen by reporters.count. The company name is read from the
                // current LiveData value and is passed as null if the company has not arrived yet.
                binding.authorizedUsers.text = resources.getQuantityString(R.plurals.authorized_turnover_users, reporters.count, turnoverListViewModel.company.value?.let { fromHtmlWithBullets(it.name) })
                // The badge counts the reporters beyond the one pictured. For example, count 3
                // shows "+2", and count 1 hides the badge.
                if (reporters.count > 1) {
                    binding.authorizedUsersBadge.show()
                    binding.authorizedUsersBadge.text = "+" + (reporters.count - 1)
                } else {
                    binding.authorizedUsersBadge.hide()
                }
            } else {
                binding.profileImage.hide()
                binding.authorizedUsers.hide()
                binding.authorizedUsersBadge.hide()
            }
        }

        // The same flag switches the contact option on both adapters.
        turnoverListViewModel.hasContact.observe(viewLifecycleOwner) { hasContact ->
            openReportsAdapter.isContactAllowed = hasContact
            historyAdapter.setShowContactManager(hasContact)
        }

        turnoverListViewModel.openTurnoverReports.observe(viewLifecycleOwner, object : ResourceObserver<Resource<List<OpenTurnoverReport>>>() {
            override fun onMessage(resource: Resource<List<OpenTurnoverReport>>) {
                // A null payload becomes an empty list, so the adapter is cleared rather than left
                // with stale cards.
                val reports = if (resource.data == null) emptyList()
                else resource.data as List<OpenTurnoverReport>
                openReportsAdapter.submitList(reports)
                // The empty-state coffee card appears only for an empty list that is not still
                // loading. A loading resource with no data keeps the cards group visible.
                if (reports.isEmpty() && resource.status != Resource.Status.LOADING) {
                    binding.openCardsGroup.hide()
                    binding.coffeeCard.root.show()
                } else {
                    binding.openCardsGroup.show()
                    binding.coffeeCard.root.hide()
                }
                // The indicator is hidden for zero or one card, because there is nothing to page
                // between.
                if (reports.size > 1) {
                    binding.openCardsIndicator.show()
                } else {
                    binding.openCardsIndicator.hide()
                }
            }

            // Only this observer drives the refresh spinner; the history observer leaves it alone.
            override fun onError(resource: Resource<List<OpenTurnoverReport>>?) {
                swipeRefreshLayout.isRefreshing = false
            }

            override fun onLoading(resource: Resource<List<OpenTurnoverReport>>?) {
                swipeRefreshLayout.isRefreshing = true
            }

            override fun onSuccess(resource: Resource<List<OpenTurnoverReport>>?) {
                swipeRefreshLayout.isRefreshing = false
            }
        })

        turnoverListViewModel.turnoverReports.observe(viewLifecycleOwner, object : ResourceObserver<Resource<List<TurnoverReport>>>() {
            override fun onMessage(resource: Resource<List<TurnoverReport>>) {
                // The super call runs first, so any behavior the base observer has for messages is
                // kept.
                super.onMessage(resource)
                val reports = if (resource.data == null) emptyList()
                else resource.data as List<TurnoverReport>
                historyAdapter.submitList(reports)
            }

            override fun onError(resource: Resource<List<TurnoverReport>>?) {
            }

            override fun onLoading(resource: Resource<List<TurnoverReport>>?) {
            }

            override fun onSuccess(resource: Resource<List<TurnoverReport>>?) {
                // The empty state is shown only for a successful resource whose data is an empty
                // list. A successful resource with null data falls through and shows the history
                // group.
                if (resource != null && resource.data != null && resource.data!!.isEmpty()) {
                    binding.turnoverHistoryGroup.hide()
                    // The Compose content is set again on every empty success, before the view is
                    // shown.
                    binding.emptyStateView.setContent(TurnoverHomeComposables.screenLambda)
                    binding.emptyStateView.show()
                } else {
                    binding.turnoverHistoryGroup.show()
                    binding.emptyStateView.hide()
                }
            }
        })

        // repeatOnLifecycle collects only while the view is at least STARTED. It cancels the
        // collection when the view stops and starts it again on the next start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                reportViewModel.reportState.collect { result ->
                    if (result.isSuccess) {
                        val report = result.data
                        if (report != null) {
                            TurnoverReportSheet.newInstance(report).show(childFragmentManager, "reporting")
                            reportViewModel.clearReport()
                        }
                    }
                }
            }
        }
    }

    /**
     * A refresh only passes the current time in milliseconds to the view model. Any reload follows
     * from how the view model reacts, and the spinner is turned off through the open-reports
     * observer.
     */
    override fun onRefresh() {
        turnoverListViewModel.updateReloadTime(System.currentTimeMillis())
    }

    private fun navigateToNewTurnover(view: View) {
        findNavController().navigate(
            TurnoverHomeFragmentDirections.toTurnoverUpNextFragment()
        )
    }

    private fun navigateToReportsList(view: View) {
        findNavController().navigate(
            TurnoverHomeFragmentDirections.toTurnoverHistoryFragment()
        )
    }

    private fun navigateToTurnoverOverview(view: View) {
        findNavController().navigate(
            TurnoverHomeFragmentDirections.toViewAuthorizedUsers(
                origin = "turnover_overview"
            )
        )
    }

    /**
     * This is the same destination and origin as navigateToTurnoverOverview, reached here by
     * tapping the profile image.
     */
    private fun navigateToOverviewFromCard(view: View) {
        findNavController().navigate(
            TurnoverHomeFragmentDirections.toViewAuthorizedUsers(
                origin = "turnover_overview"
            )
        )
    }
}
