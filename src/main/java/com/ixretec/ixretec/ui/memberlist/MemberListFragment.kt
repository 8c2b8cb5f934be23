/*
 * Hosts the contacts section, which has a toolbar with search and refresh actions, a horizontal
 * row of quick lists, and a tabbed pager whose tabs come from the view model's memberPageTypes.
 * The view model's searchQueryFlow decides what is shown. A non-empty query hides the tabbed
 * content and adds a child ContactProfileListFragment tagged "search". A null or empty query
 * removes that child again. The quick-list adapter is built in onCreate and attached in
 * onViewCreated. The enter transition waits until the quick lists arrive.
 */
package com.ixretec.ixretec.ui.memberlist

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.transition.MaterialElevationScale
import androidx.fragment.app.Fragment
import com.ixretec.ixretec.databinding.FragmentSectionContactsBinding
import app.ui2.hide
import app.ui2.setupToolbar
import app.ui2.show
import app.ui2.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import navigation.analytics.navigateDirectionsWithExtras
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class MemberListFragment : Hilt_MemberListFragment(R.layout.fragment_section_contacts),
    SearchView.OnQueryTextListener, SwipeRefreshLayout.OnRefreshListener {

    private val viewModel: MemberListViewModel by viewModels()

    @Inject
    lateinit var analytics: FirebaseAnalytics

    private lateinit var favoriteAdapter: QuickListAdapter

    private val binding by viewBinding(FragmentSectionContactsBinding::bind)

    /**
     * Maps the tab type at a position to a title resource, and any unknown type falls back to the
     * companies title. For example, "household" gives R.string.households and "other" gives
     * R.string.pop_up_companies_title.
     */
    private fun tabTitleRes(tabTypes: List<String>, position: Int) =
        when (tabTypes[position]) {
            "account" -> R.string.users
            "company" -> R.string.pop_up_companies_title
            "household" -> R.string.households
            else -> {
                R.string.pop_up_companies_title
            }
        }

    private fun setupMenu() {
        // The provider is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and is not added twice when the view is recreated.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.action_refresh -> {
                        viewModel.refresh()
                        true
                    }
                    else -> false
                }
            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_members, menu)

                val menuItem = menu.findItem(R.id.action_search)
                menuItem.isVisible = true
                (menuItem.actionView as SearchView).setOnQueryTextListener(this@MemberListFragment)
                // Collapsing the search view sets the query to null, and the searchQueryFlow
                // observer then removes the search child. Expanding the search view only logs an
                // analytics event.
                menuItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                    override fun onMenuItemActionCollapse(item: MenuItem) : Boolean  {
                        viewModel.setSearchQuery(null)
                        return true
                    }

                    override fun onMenuItemActionExpand(item: MenuItem) : Boolean {
                        analytics.logEvent("members_search_member", null)
                        return true
                    }
                })
            }
        }, viewLifecycleOwner)
    }

    /**
     * Only a submitted query reaches the view model, because onQueryTextChange returns true
     * without acting, so typing alone does not start a search.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        viewModel.setSearchQuery(query)
        return true
    }

    override fun onQueryTextChange(query: String): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireContext()
        // Before navigating to the group, this sets elevation-scale exit and reenter transitions
        // so this screen scales out and back in around the shared element. The shared element is
        // keyed by the clicked view's transition name, which the !! requires to be set.
        favoriteAdapter = QuickListAdapter(context) { quickList, view ->
            exitTransition = MaterialElevationScale(false)
            reenterTransition = MaterialElevationScale(true)

            val extras = FragmentNavigatorExtras(
                view to ViewCompat.getTransitionName(view)!!
            )
            navigateDirectionsWithExtras(MemberListFragmentDirections.actionToGroup(quickList.communityId, quickList.id), extras)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The transition stays postponed until the first quick-list emission, as described in the
        // comment on startPostponedEnterTransition.
        postponeEnterTransition()

        // Use custom toolbar
        val toolbar = binding.appbar.toolbar
        setupToolbar(toolbar)

        setupMenu()

        val layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.favoritesList.setHorizontalFadingEdgeEnabled(true)
        binding.favoritesList.layoutManager = layoutManager
        binding.favoritesList.adapter = favoriteAdapter

        // Each emission replaces the pager adapter and attaches a fresh mediator, so the tab
        // titles follow the new tabTypes list.
        viewModel.memberPageTypes.observe(viewLifecycleOwner) { tabTypes ->
            binding.viewPager.adapter = MemberListPagerAdapter(this, tabTypes)

            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = getString(tabTitleRes(tabTypes, position))
            }.attach()
        }

        viewModel.quickLists.asLiveData(viewLifecycleOwner.lifecycleScope.coroutineContext).observe(viewLifecycleOwner) { quickLists ->
            quickLists?.let(favoriteAdapter::setItems)

            binding.root.parent.let { viewParent ->
                (viewParent as? ViewGroup)?.doOnPreDraw {
                    // The transition starts just before the parent next draws, so the shared
                    // element is already laid out in the quick-list row.
                    startPostponedEnterTransition()
                }
            }
        }

        // The tag lookup adds the search child only once, so later queries reuse the same child,
        // whose results come from searchResults. The content is restored only if a search child
        // exists.
        viewModel.searchQueryFlow.asLiveData(viewLifecycleOwner.lifecycleScope.coroutineContext).observe(viewLifecycleOwner) { query ->
            if (!query.isNullOrEmpty()) {
                binding.content.hide()
                binding.searchFragment.show()
                if (childFragmentManager.findFragmentByTag("search") == null) {
                    childFragmentManager.beginTransaction()
                        .add(R.id.search_fragment, ContactProfileListFragment(), "search")
                        .commit()
                }
            } else {
                if (childFragmentManager.findFragmentByTag("search") != null) {
                    binding.content.show()
                    binding.searchFragment.hide()
                    childFragmentManager.findFragmentByTag("search")?.let {
                        childFragmentManager.beginTransaction().remove(it).commit()
                    }
                }
            }
        }

        // A refresh runs only on the first creation and not when the fragment is restored from
        // saved state.
        if (savedInstanceState == null) {
            viewModel.refresh()
        }
    }

    override fun onRefresh() {
        viewModel.refresh()
    }
}
