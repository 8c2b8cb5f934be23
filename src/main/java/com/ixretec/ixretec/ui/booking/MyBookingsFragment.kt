/*
 * Shows the user's bookings in two paged lists: upcoming bookings as cards and a booking history
 * as plain rows. Each list is fed by a flow from a view model shared across the booking navigation
 * graph. Four coroutines tied to the view lifecycle either submit paging data to an adapter or
 * react to that adapter's load state, showing or hiding sections, the empty state and the refresh
 * spinner. Tapping a booking opens its detail screen with a shared-element transition, and
 * pull-to-refresh reloads only the history list.
 */
package com.ixretec.ixretec.ui.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.createViewModelLazy
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.attachment.shouldShowEmptyState
import app.binding.MyBookingsBinding
import app.ui.BaseAccountFragment
import app.ui2.hide
import app.ui2.show
import com.ixretec.ixretec.api.model.Booking
import com.chainelsbv.ixretec.geldersepoort.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MyBookingsFragment : BaseAccountFragment<MyBookingsBinding>(R.layout.booking_fragment_my_bookings) {
    /**
     * Lazy so the back stack lookup runs only once the fragment has a nav controller;
     * getBackStackEntry throws if nav_booking is not on the back stack.
     */
    private val navBackStackEntry by lazy {
        findNavController().getBackStackEntry(R.id.nav_booking)
    }

    /**
     * Scoping the view model to the nav_booking entry lets screens in that graph share one
     * BookingViewModel and its paging flows for as long as the graph stays on the back stack.
     */
    private val bookingViewModel by createViewModelLazy(
        BookingViewModel::class,
        storeProducer = { navBackStackEntry.viewModelStore },
        factoryProducer = { HiltViewModelFactory(requireActivity(), navBackStackEntry) }
    )

    /**
     * Created in onCreate rather than onViewCreated, so both adapters and their loaded pages
     * survive when the view is destroyed and recreated.
     */
    private lateinit var upcomingAdapter: BookingListAdapter
    private lateinit var allBookingsAdapter: BookingListAdapter

    private val binding get() = viewBinding

    override val swipeRefreshLayout: SwipeRefreshLayout get() = binding.swipeRefreshLayout

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MyBookingsBinding {
        return MyBookingsBinding.inflate(inflater, container, false)
    }

    /**
     * Opens the all-bookings screen and is attached to the see-all history button at the end of
     * onViewCreated.
     */
    private val onNewBookingClick: View.OnClickListener = View.OnClickListener {
        findNavController().navigate(BookingHomeFragmentDirections.actionToAllMyBookings())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The transition name for booking id 42 is "booking42", and the detail screen must give
        // its shared element the same name for the transition to run.
        val onBookingClicked = { booking: Booking, view: View ->
            val transitionName = "booking${booking.id}"
            val extras = FragmentNavigatorExtras(view to transitionName)

            findNavController().navigate(
                BookingHomeFragmentDirections.actionToSingleBooking(
                    booking.id,
                    "my_bookings"
                ), extras
            )
        }

        allBookingsAdapter = BookingListAdapter(showAsCards = false, onClick = onBookingClicked)

        upcomingAdapter = BookingListAdapter(showAsCards = true, onClick = onBookingClicked)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.setNestedScrollingEnabled(binding.upcomingBookingsRecycler, true)
        ViewCompat.setNestedScrollingEnabled(binding.historyRecycler, true)

        // Postpone enter transitions to allow shared element transitions to run.
        // Start the postponed transition once the view is about to be drawn.
        parentFragment?.postponeEnterTransition()
        // Starts the parent's postponed transition even if no paging data ever arrives; the
        // collector below asks for it again each time data is emitted.
        requireView().doOnPreDraw { parentFragment?.startPostponedEnterTransition() }

        binding.upcomingBookingsRecycler.adapter = upcomingAdapter

        viewLifecycleOwner.lifecycleScope.launch {
            // With the CREATED state, collection keeps running while the view is stopped and is
            // cancelled only when the view is destroyed.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                bookingViewModel.bookingsByService
                    .collectLatest { data ->
                        // Start the postponed transition once the view is about to be drawn.
                        requireView().doOnPreDraw { parentFragment?.startPostponedEnterTransition() }
                        // collectLatest cancels the previous submitData call whenever a new
                        // PagingData is emitted, so only the newest generation feeds the adapter.
                        upcomingAdapter.submitData(data)
                    }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                upcomingAdapter.loadStateFlow.collectLatest { loadState ->
                    if (upcomingAdapter.itemCount < 1 && loadState.refresh is LoadState.NotLoading && loadState.append.endOfPaginationReached) {
                        binding.upcomingBookingsGroup.hide()
                    } else {
                        binding.upcomingBookingsGroup.show()
                    }
                }
            }
        }

        binding.historyRecycler.adapter = allBookingsAdapter

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                bookingViewModel.bookingsByQuery
                    .collectLatest { data ->
                        allBookingsAdapter.submitData(data)
                    }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                allBookingsAdapter.loadStateFlow.collectLatest { loadState ->
                    binding.swipeRefreshLayout.isRefreshing = loadState.refresh is LoadState.Loading

                    // While loading, the empty view is hidden but the history group keeps whatever
                    // visibility it had before.
                    if (loadState.refresh is LoadState.Loading) {
                        binding.emptyStateView.hide()
                    } else if (allBookingsAdapter.shouldShowEmptyState(loadState.refresh, loadState.append)) {
                        binding.turnoverHistoryGroup.hide()
                        binding.emptyStateView.setContent(themedEmptyStateLambda)
                        binding.emptyStateView.show()
                    } else {
                        binding.turnoverHistoryGroup.show()
                        binding.emptyStateView.hide()
                    }
                }
            }
        }

        binding.seeAllHistoryBtn.setOnClickListener(onNewBookingClick)
    }

    override fun onRefresh() {
        // Only the history list reloads here; the upcoming list is refreshed only when its flow
        // emits new data.
        allBookingsAdapter.refresh()
    }
}
