/*
 * Hosts the booking screen as a two-page pager with tabs, one page for bookable items and one for
 * the user's bookings, under a toolbar driven by the BookingViewModel scoped to the nav_booking
 * graph. onViewCreated first selects the service named by the navigation arguments. It then
 * observes serviceName to set the action bar title and serviceNote to rebuild the menu, which
 * shows the description item only when a note exists. Swiping is turned off, so pages change
 * through the tabs. Each page selection resets the exit and reenter transitions and logs an
 * analytics event carrying the service id.
 */
package com.ixretec.ixretec.ui.booking

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.binding.BookingsTabsBinding as BookingHomeBinding
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.transition.MaterialElevationScale
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import app.ui2.setupToolbar
import app.ui2.viewBinding
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class BookingHomeFragment : Hilt_BookingHomeFragment(R.layout.booking_home) {
	/**
	 * Scoped to the nav_booking graph, so other destinations in that graph that ask for the same
	 * graph's BookingViewModel, such as the sort sheet, get this same instance.
	 */
	private val viewModel: BookingViewModel by hiltNavGraphViewModels(R.id.nav_booking)
	private val binding by viewBinding(BookingHomeBinding::bind)
	private val args: BookingHomeFragmentArgs by navArgs()

	@Inject
	lateinit var analytics: FirebaseAnalytics

	/**
	 * The mediator calls this for each page. Position 0 gets the book label and every other
	 * position gets the my bookings label.
	 */
	private fun configureTab(tab: TabLayout.Tab, position: Int) {
		tab.text = if (position == 0) getString(R.string.book)
		else getString(R.string.my_bookings)
	}

	// Top bar menu
	private fun setupMenu() {
		val menuHost = requireActivity() as MenuHost
		menuHost.addMenuProvider(object : MenuProvider {
			override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
				return when (menuItem.itemId) {
					R.id.menu_description -> {
						findNavController().navigate(
							BookingHomeFragmentDirections.actionToBookingServiceDescriptionBottomSheet()
						)
						true
					}

					else -> false
				}
			}

			override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
				menuInflater.inflate(R.menu.menu_booking_service, menu)
			}

			override fun onPrepareMenu(menu: Menu) {
				// This runs again whenever the menu is invalidated, which the serviceNote observer
				// triggers. The item therefore shows once a non-empty note arrives and stays
				// hidden for a null or empty one.
				menu.findItem(R.id.menu_description).isVisible = !viewModel.serviceNote.value.isNullOrEmpty()
			}
		}, viewLifecycleOwner)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		postponeEnterTransition()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupToolbar(binding.appBar.toolbar)
		setupMenu()
		// With user input disabled, the page changes only through tab selection handled by the
		// mediator.
		binding.bookingsPager.isUserInputEnabled = false

		// Select the service given by the navigation arguments
		if (args.communityId != null && args.serviceId != null) {
			// The call is made only when both ids are present. The last argument is true only when
			// there is no saved state, so it separates a first open from a recreation.
			viewModel.selectService(args.communityId!!, args.serviceId!!, savedInstanceState == null)
		}

		// Connect shared data to views
		viewModel.serviceName.observe(
			viewLifecycleOwner,
			Observer { title -> (activity as AppCompatActivity).supportActionBar!!.title = title }
		)
		// The note value itself is ignored. Any change invalidates the menu, and onPrepareMenu
		// then recomputes the description item's visibility.
		viewModel.serviceNote.observe(
			viewLifecycleOwner,
			Observer { activity?.invalidateOptionsMenu() })

		// Connect adapter
		binding.bookingsPager.adapter = BookingPagerAdapter(this)

		// Attach the tab layout to view pager content
		TabLayoutMediator(binding.bookingsToggle, binding.bookingsPager, this::configureTab).attach()

		// Swap transitions and log a page view when the selected page changes
		binding.bookingsPager.registerOnPageChangeCallback(object :
			ViewPager2.OnPageChangeCallback() {
			override fun onPageSelected(position: Int) {
				// Both transitions are replaced on every page change, so the next navigation away
				// from this fragment uses a fresh elevation-scale pair.
				exitTransition = MaterialElevationScale(false)
				reenterTransition = MaterialElevationScale(true)

				val eventType = if (position == 0) "view_bookable_list" else "view_my_bookings";
				// item_id carries the service id from the arguments, which can be null when the
				// screen was opened without one.
				analytics.logEvent(eventType, bundleOf("item_id" to args.serviceId))
			}
		})
	}
}
