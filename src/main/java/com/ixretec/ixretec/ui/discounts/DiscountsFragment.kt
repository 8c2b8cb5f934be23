/*
 * Shows one service's discounts in tabs, using a view model shared across the discounts graph for
 * the title, menu state and submission results. onViewCreated selects the service from the
 * navigation arguments, then observes the view model. Each change in create permission rebuilds
 * the pager adapter and tab mediator. The page index is kept in the view model so onPrepareMenu
 * can decide which menu items to show. The add button opens the submit screen with a
 * shared-element transition, and a successful submission shows a snackbar and is then cleared.
 */
package com.ixretec.ixretec.ui.discounts

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.viewpager2.widget.ViewPager2
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import app.binding.DiscountsBinding
import app.ui2.hide
import app.ui2.setupToolbar
import app.ui2.show
import app.ui2.viewBinding
import com.google.android.material.transition.MaterialElevationScale
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class DiscountsFragment :
	Hilt_DiscountsFragment(R.layout.discounts_home) {
	// Shared by all screens of the discounts navigation graph
	private val viewModel: DiscountsViewModel by navGraphViewModels(
		R.id.nav_discounts) {
		defaultViewModelProviderFactory
	}
	
	private val binding by viewBinding(DiscountsBinding::bind)
	
	/**
	 * Both communityId and serviceId are nullable; a service is selected only when both are
	 * present.
	 */
	private val navArgs by navArgs<DiscountsFragmentArgs>()
	
	@Inject
	lateinit var analytics: FirebaseAnalytics
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		
		exitTransition = MaterialElevationScale(false)
		// Called again in onViewCreated; the transition starts only once doOnPreDraw sees the
		// first layout, so it does not animate views that have not been measured yet.
		postponeEnterTransition()
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		setupToolbar(binding.appbar.toolbar)
		setupMenu()
		
		// Swiping is off, so pages change only through the tabs.
		binding.discountsTabViewpager.isUserInputEnabled = false
		
		postponeEnterTransition()
		view.doOnPreDraw {
			startPostponedEnterTransition()
		}
		
		// The last argument is true only on a fresh creation and false when the view is rebuilt
		// from saved state.
		if (navArgs.communityId != null && navArgs.serviceId != null) {
			viewModel.selectService(navArgs.communityId!!, navArgs.serviceId!!,
				savedInstanceState == null)
		}
		
		viewModel.serviceName.observe(viewLifecycleOwner) { name ->
			binding.appbar.toolbar.title = name
		}
		// The note decides whether the description item is visible, so the menu is re-prepared
		// whenever it changes.
		viewModel.serviceNote.observe(viewLifecycleOwner) {
			activity?.invalidateOptionsMenu()
		}
		
		// Runs whenever the permission changes, so a new adapter and tab mediator are built each time to keep
		// the pager and tabs in step with the current permission.
		var tabMediator: TabLayoutMediator? = null
		viewModel.canCreateDiscount.asLiveData().distinctUntilChanged().observe(viewLifecycleOwner) { permission ->
			if (permission) binding.fabAddDiscount.show()
			else binding.fabAddDiscount.hide()
			
			// The previous mediator is detached before its adapter is replaced, so only the new
			// mediator stays linked to the pager.
			tabMediator?.detach()
			binding.discountsTabViewpager.adapter = DiscountPagerAdapter(this, permission)
			
			tabMediator = TabLayoutMediator(binding.discountsToggle, binding.discountsTabViewpager) { tab, position ->
				tab.text = when (position) {
					0 -> getString(R.string.all_discounts)
					1 -> getString(R.string.favorite_discounts)
					else -> "My discounts"
				}
			}.also { it.attach() }
			
		}
		
		binding.discountsTabViewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
			override fun onPageSelected(position: Int) {
				// Stored for onPrepareMenu, which hides sorting on page 2; the invalidate call
				// makes it run again.
				viewModel.page = position
				activity?.invalidateOptionsMenu()
				
				val analyticsName = when (position) {
					0 -> "view_all_discounts"
					1 -> "view_favorite_discounts"
					else -> "view_my_discounts"
				}
				analytics.logEvent(analyticsName, null)
			}
		})
		
		binding.fabAddDiscount.setOnClickListener(::openAddDiscount)
		
		viewLifecycleOwner.lifecycleScope.launch {
			// Collection stops below STARTED and starts again on the next start, so results are
			// handled only while the screen is visible.
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.submissionStateFlow.collect {
					if (it.isSuccess) {
						// Held by its view: Material holds a snackbar that waits for another to leave only weakly
						binding.root.tag = Snackbar.make(
							binding.root,
							getString(R.string.discount_submitted),
							Snackbar.LENGTH_SHORT
						).apply { show() }
						
						// Clears the handled success from the view model once the snackbar is
						// shown.
						viewModel.clearSubmissions()
					}
				}
			}
		}
	}
	
	/**
	 * The provider is bound to the view lifecycle, so it is removed when the view is destroyed and
	 * not added twice after a rebuild.
	 */
	private fun setupMenu() {
		(requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {
			override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
				menuInflater.inflate(R.menu.menu_discounts, menu)
			}
			
			override fun onPrepareMenu(menu: Menu) {
				menu.findItem(R.id.menu_description).isVisible =
					!viewModel.serviceNote.value.isNullOrEmpty()
				menu.findItem(R.id.menu_sort).isVisible = viewModel.page != 2
			}
			
			override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
				R.id.menu_description -> {
					findNavController().navigate(DiscountsFragmentDirections.actionToDiscountDescriptionFragment())
					true
				}
				
				R.id.menu_sort -> {
					findNavController().navigate(DiscountsFragmentDirections.actionToSortDiscountByBottomSheet())
					true
				}
				
				else -> false
			}
		}, viewLifecycleOwner)
	}
	
	private fun openAddDiscount(view: View) {
		val directions = DiscountsFragmentDirections.actionToSubmitDiscountFragment(
			navArgs.serviceId)
		
		// The button's transition name becomes the shared-element key for the submit screen's
		// enter transition.
		val extras = FragmentNavigatorExtras(
			binding.fabAddDiscount to binding.fabAddDiscount.transitionName
		)
		
		findNavController().navigate(directions, extras)
	}
	
	companion object
}
