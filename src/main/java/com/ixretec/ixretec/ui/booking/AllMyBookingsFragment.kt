/*
 * Shows the user's bookings as a paged list inside the booking navigation graph, with
 * pull-to-refresh, a sort menu entry and shared-element navigation to a single booking. The
 * adapter is built once in onCreate and outlives each view, while onViewCreated attaches it,
 * registers the menu for the view's lifetime and starts two coroutines. One feeds paging data from
 * the graph-scoped view model into the adapter, the other turns the adapter's load states into the
 * refresh spinner and empty-state visibility. The enter transition stays postponed until the first
 * draw.
 */
package com.ixretec.ixretec.ui.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.ViewGroupCompat
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.transition.MaterialElevationScale
import app.binding.BookingsListBinding
import app.ui2.hide
import app.ui2.setupToolbar
import app.ui2.show
import app.attachment.shouldShowEmptyState
import app.ui.BaseAccountFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Hilt generates Hilt_AllMyBookingsFragment extending BaseAccountFragment, so the binding type
 * argument passes through to that base.
 */
@AndroidEntryPoint(BaseAccountFragment::class)
class AllMyBookingsFragment : Hilt_AllMyBookingsFragment<BookingsListBinding>(
    R.layout.booking_fragment_all_bookings
) {

    // Scoped to the booking navigation graph, created with this fragment's factory.
    private val viewModelDelegate = navGraphViewModels<BookingViewModel>(R.id.nav_booking) {
        defaultViewModelProviderFactory
    }

    private val viewModel by viewModelDelegate
    /**
     * Created in onCreate, not per view, so it survives view recreation when returning from a
     * single booking; reading it before onCreate throws.
     */
    private lateinit var allBookingsAdapter: BookingListAdapter

    private val binding get() = viewBinding

    /**
     * Hands the layout's refresh widget to the base class.
     */
    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshLayout

    private fun setupMenu() {
        (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_discounts, menu)
            }

            override fun onPrepareMenu(menu: Menu) {
                // The inflated menu resource also contains a description item, which this screen
                // hides.
                menu.findItem(R.id.menu_description).isVisible = false
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Returning false leaves other menu items to other providers.
                return if (menuItem.itemId == R.id.menu_sort) {
                    val directions = AllMyBookingsFragmentDirections.toBookingSortBottomSheet()
                    this@AllMyBookingsFragment.findNavController().navigate(directions)
                    true
                } else {
                    false
                }
            }

        }, viewLifecycleOwner)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BookingsListBinding {
        return BookingsListBinding.inflate(inflater, container, false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        allBookingsAdapter = BookingListAdapter(false) { booking, view ->
            val transitionName = ViewCompat.getTransitionName(view)!!
            val extras = FragmentNavigatorExtras(view to transitionName)
            // Passes the booking id and a fixed string argument, with the item view as the shared
            // element.
            val directions = AllMyBookingsFragmentDirections.toSingleBooking(booking.id,
                "all_my_bookings")
            this@AllMyBookingsFragment.findNavController().navigate(
                directions, extras
            )
        }
        // The list scales out when leaving and scales back in on return.
        exitTransition = MaterialElevationScale(false)
        reenterTransition = MaterialElevationScale(true)
        postponeEnterTransition()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Postponed again here because onCreate does not run when the view is recreated from the
        // back stack.
        postponeEnterTransition()
        setupToolbar(binding.appBar.toolbar)

        setupMenu()

        // Makes the recycler animate as one unit in the elevation-scale transitions rather than
        // child by child.
        ViewGroupCompat.setTransitionGroup(binding.bookingsRecycler, true)
        binding.bookingsRecycler.adapter = allBookingsAdapter

        // Released only once the list is about to draw, so the shared element can find its target.
        requireView().doOnPreDraw { startPostponedEnterTransition() }


        viewLifecycleOwner.lifecycleScope.launch {
            // CREATED keeps collecting from view creation until view destruction; collectLatest
            // drops an unfinished submitData when new paging data arrives.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel
                    .bookings
                    .collectLatest { allBookingsAdapter.submitData(it) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                allBookingsAdapter.loadStateFlow.collectLatest { state: CombinedLoadStates ->
                    val networkState = state.refresh
                    // Only the refresh state drives the spinner, so loading more pages at the end
                    // shows no spinner.
                    val isLoading = networkState is LoadState.Loading
                    binding.swipeRefreshLayout.isRefreshing = isLoading
                    when {
                        // Checked first, so the empty state never appears during a refresh.
                        isLoading -> binding.emptyStateView.hide()
                        allBookingsAdapter.shouldShowEmptyState(
                            networkState,
                            state.append
                        ) -> {
                            binding.bookingsRecycler.hide()
                            binding.emptyStateView.setContent(AllMyBookingsComposableSingletons.emptyStateContent)
                            binding.emptyStateView.show()
                        }

                        else -> {
                            binding.bookingsRecycler.show()
                            binding.emptyStateView.hide()
                        }
                    }
                }
            }
        }
    }

    override fun onRefresh() {
        // Reloads from the first page; the resulting Loading state turns the spinner on through
        // the collector above.
        allBookingsAdapter.refresh()
    }
}
