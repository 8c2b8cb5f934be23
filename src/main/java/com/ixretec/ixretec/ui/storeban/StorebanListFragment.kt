/*
 * Shows a paged two-column grid of bans that can be searched and filtered, inside the storeban
 * navigation graph. The view model's bans flow feeds the adapter, the adapter's load states drive
 * the swipe-refresh spinner, and banFilters and banFilterCount drive the chip row and the toolbar
 * filter badge. User input goes back through setTextQuery, setBanFilters and adapter.refresh. The
 * adapter is built in onCreate, so it already exists when onViewCreated wires it to the
 * RecyclerView and the flows.
 */
package com.ixretec.ixretec.ui.storeban

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.StorebanFragmentHomeBinding
import app.ban.filter.BanFilters
import app.ui2.hide
import app.ui2.setupToolbar
import app.ui2.show
import app.ui2.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.chip.Chip
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragment::class)
class StorebanListFragment : Hilt_StorebanListFragment(R.layout.storeban_fragment_home) {

    val binding by viewBinding(StorebanFragmentHomeBinding::bind)

    /**
     * Scoped to the nav_storeban graph, so other destinations in that graph, such as the filter
     * dialog, can share this instance and its filters.
     */
    val viewModel: StorebanListViewModel by navGraphViewModels(R.id.nav_storeban) {
        defaultViewModelProviderFactory
    }

    /**
     * Set in onCreate and used from onViewCreated onward.
     */
    lateinit var adapter: StorebanAdapter

    /**
     * Inflated without attaching to filterContainer; the caller decides whether to add it.
     */
    private fun createFilterChip(text: CharSequence, onClose: (View) -> Unit): Chip {
        return (layoutInflater.inflate(
            R.layout.chip_filter_icon,
            binding.filterContainer,
            false
        ) as Chip).apply {
            this.text = text
            setOnCloseIconClickListener { onClose(it) }
        }
    }

    /**
     * Runs on each banFilters emission and rebuilds the row from scratch, so chips never pile up.
     * Only a non-empty banType set yields a chip. Otherwise run returns null and ?.run skips
     * addView.
     */
    private fun renderBanState(banFilters: BanFilters) {
        binding.filterContainer.removeAllViews()
        run {
            if (banFilters.banType.isNotEmpty()) {
                val description =
                    banFilters.banType.joinToString { typ -> getString(typ.stringRes) }
                createFilterChip(TextUtils.concat(getString(R.string.type), ": ", description)) {
                    // Reads the current filters and clears only the ban types, so the other filter
                    // settings are kept.
                    viewModel.setBanFilters(
                        viewModel.banFilters.value.withBanTypes(setOf())
                    )
                }
            } else {
                null
            }
        }
            ?.run {
                binding.filterContainer.addView(this)
            }
    }

    /**
     * Tied to viewLifecycleOwner, so the provider is removed when the view is destroyed and is not
     * added twice when the view is recreated.
     */
    private fun setupMenuProvider() {
        (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                val inflater = menuInflater
                inflater.inflate(R.menu.menu_storeban_list, menu)
                val menuItemFilter = menu.findItem(R.id.action_filter)
                // The filter item uses a custom action view that takes the click itself, so the
                // click is handed to the activity as a selection of that item.
                val layoutNotification = menuItemFilter.actionView as RelativeLayout
                layoutNotification.setOnClickListener {
                    activity?.onMenuItemSelected(0, menuItemFilter)
                }
            }

            override fun onPrepareMenu(menu: Menu) {
                val menuItemFilter = menu.findItem(R.id.action_filter)
                // Nothing changes while the count is null. For a count of 3 the badge and circle
                // show "3"; for 0 both are hidden and the text is cleared.
                viewModel.banFilterCount.value?.apply {
                    val layoutNotification = menuItemFilter!!.actionView as RelativeLayout
                    val textViewNotification =
                        layoutNotification.findViewById<TextView>(R.id.textViewNotification)
                    val viewCircle = layoutNotification.findViewById<View>(R.id.viewCircle)
                    if (this != 0) {
                        textViewNotification.show()
                        viewCircle.show()
                        textViewNotification.text = "$this"
                    } else {
                        textViewNotification.text = ""
                        textViewNotification.hide()
                        viewCircle.hide()
                    }
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == R.id.action_filter) {
                    findNavController()
                        .navigate(StorebanListFragmentDirections.actionToFilterDialog())
                    // Consumes the click; other items fall through to other providers.
                    return true
                }
                return false
            }

        }, viewLifecycleOwner)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each item view must carry a transition name, because the !! throws otherwise; that name
        // is used for the shared-element transition to the detail screen.
        adapter = StorebanAdapter { ban, view ->
            val transitionName = ViewCompat.getTransitionName(view)!!
            findNavController()
                .navigate(
                    StorebanListFragmentDirections.actionToViewStoreban(
                        ban.id
                    ),
                    FragmentNavigatorExtras(view to transitionName)
                )

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.appbar.toolbar)
        setupMenuProvider()

        // Holds the enter transition until the first draw, so the shared element is laid out
        // before the transition starts.
        postponeEnterTransition()
        requireView().doOnPreDraw {
            startPostponedEnterTransition()
        }

        viewModel.serviceName.observe(viewLifecycleOwner) {
            binding.appbar.toolbar.title = it
        }

        // Show the terms screen while they are not accepted, otherwise leave it
        viewModel.banTermsStatus.observe(viewLifecycleOwner) {
            // The destination check stops the terms screen from being pushed twice. A null status
            // also pops the terms screen if it is on top.
            if (it != null && !it.hasAccepted && findNavController().currentDestination?.id != R.id.storebanTermsFragment) {
                findNavController()
                    .navigate(StorebanListFragmentDirections.actionToStorebanTerms())
            } else if (findNavController().currentDestination?.id == R.id.storebanTermsFragment) {
                findNavController().popBackStack()
            }
        }

        viewModel.myAccountEmail.observe(viewLifecycleOwner) {
            // The adapter shows the account email as a watermark.
            adapter.watermarkText = it
        }

        binding.recyclerView.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.adapter = adapter

        viewLifecycleOwner.lifecycleScope.launch {
            // Collects from view creation until the view is destroyed. collectLatest cancels a
            // pending submitData when newer PagingData arrives.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.bans.collectLatest {
                    adapter.submitData(it)
                }
            }
        }
        binding.searchView.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            // Submitting does nothing extra, because every text change already updates the query.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                viewModel.setTextQuery(newText)
                return true
            }
        })
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // The spinner shows only for a refresh that is loading while the search box is
                // blank, so typing a search does not trigger it.
                adapter.loadStateFlow.collectLatest { loadStates ->
                    binding.swipeRefreshLayout.isRefreshing =
                        (loadStates.refresh is LoadState.Loading && binding.searchView.query.isNullOrBlank())
                }
            }
        }
        binding.swipeRefreshLayout.setOnRefreshListener {
            adapter.refresh()
        }
        viewModel.banFilterCount.observe(viewLifecycleOwner) {
            // Rebuilding the menu runs onPrepareMenu, which redraws the badge with the new count.
            activity?.invalidateOptionsMenu()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.banFilters.collectLatest { banState ->
                    renderBanState(banState)
                }
            }
        }
    }
}
