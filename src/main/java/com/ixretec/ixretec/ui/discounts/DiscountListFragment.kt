/*
 * Shows a paged, searchable list of discounts: either all of them or only favorites, depending on
 * the "listType" argument set by newInstance. The adapter is built once in onCreate and reused
 * across view recreations. onViewCreated attaches the adapter, picks the matching paging flow from
 * a view model shared across the nav_discounts graph, and feeds its pages into the adapter. A
 * second collector reads the adapter's load states to drive the refresh spinner and to switch
 * between the list and a Compose empty state. Search text and pull-to-refresh feed back into the
 * view model and the adapter.
 */
package com.ixretec.ixretec.ui.discounts

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.paging.LoadState
import com.ixretec.ixretec.api.model.Discount
import app.binding.SearchListBinding
import com.chainelsbv.ixretec.geldersepoort.R
import app.attachment.IxretecTheme2
import components.ChainelsButton
import app.attachment.EmptyState
import app.ui2.hide
import app.ui2.show
import app.ui2.viewBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DiscountListFragment : Fragment(R.layout.discounts_recycler_layout) {
    /**
     * Created in onCreate rather than onViewCreated, so it lives as long as the fragment instance
     * and keeps its loaded pages when only the view is rebuilt.
     */
    private lateinit var adapter: DiscountListAdapter

    private val binding by viewBinding(SearchListBinding::bind)

    /**
     * Scoped to the nav_discounts graph, so every fragment that requests it with this graph id
     * gets the same instance and the same search and favorite state.
     */
    private val viewModel: DiscountsViewModel by navGraphViewModels(R.id.nav_discounts) { defaultViewModelProviderFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        adapter = DiscountListAdapter(object : DiscountItemListener {
            override fun onDiscountCardClicked(discount: Discount, view: View) {
                // Throws if the clicked card has no transition name; that name is paired with the
                // view as the shared element for the detail screen.
                val transitionName = ViewCompat.getTransitionName(view)!!
                val extras = FragmentNavigatorExtras(view to transitionName)
                val navController = this@DiscountListFragment.findNavController()

                // Reads listType null-tolerantly here, whereas onViewCreated uses
                // requireArguments.
                navController.navigate(
                    DiscountsFragmentDirections.actionToDiscountFragment(discount.id, arguments?.getString("listType")),
                    extras,
                )
            }

            override fun onDiscountFavoriteToggled(discount: Discount) {
                viewModel.toggleFavorite(discount)
            }
        })
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.adapter = adapter

        // Throws if no arguments were set, which newInstance always does. Any value other than
        // "favorites", including null, selects allDiscounts below.
        val listType = requireArguments().getString("listType")

        val discounts =
            if (listType == "favorites") {
                viewModel.favoriteDiscounts
            } else {
                viewModel.allDiscounts
            }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // collectLatest cancels a pending submitData when a newer PagingData arrives, for
                // example after the search text changes.
                discounts.collectLatest { adapter.submitData(it) }
            }
        }

        // Show the progressbar
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                adapter.loadStateFlow.collectLatest {
                    binding.swipeRefreshLayout.isRefreshing = it.refresh is LoadState.Loading

                    // This requires exactly "all", while the flow choice above treats anything but
                    // "favorites" as the full list.
                    val forAllList = listType == "all"
                    // True only with no items and no search text. A search with zero hits
                    // therefore reaches the else branch and shows the empty list, not the empty
                    // state.
                    val emptyDiscountOverview =
                        adapter.itemCount < 1 &&
                            viewModel.searchState.value.isNullOrEmpty()
                    // Read on each load-state emission and captured by the button's click lambda;
                    // it may be null.
                    val serviceId = viewModel.selection.value?.serviceId

                    // Branch order matters. While refreshing, the empty state is hidden. The empty
                    // state appears only once refresh has finished and appending has reached the
                    // end, so a list that is still paging is never shown as empty.
                    when {
                        it.refresh is LoadState.Loading -> {
                            binding.emptyStateView.hide()
                        }

                        emptyDiscountOverview && it.refresh is LoadState.NotLoading && it.append.endOfPaginationReached -> {
                            binding.recyclerView.hide()

                            // Replaces the composable content every time this branch runs,
                            // choosing icon and texts by list type.
                            binding.emptyStateView.setContent {
                                IxretecTheme2.ixretecTheme {
                                    EmptyState(
                                        if (forAllList) R.drawable.sc_discount else R.drawable.sc_heart,
                                        title =
                                            if (forAllList) {
                                                stringResource(R.string.all_discount_title_empty_state)
                                            } else {
                                                stringResource(R.string.no_favorites_title)
                                            },
                                        subtitle =
                                            if (forAllList) {
                                                stringResource(R.string.all_discount_subtitle_empty_state)
                                            } else {
                                                stringResource(R.string.no_favorite_discounts)
                                            },
                                    ) {
                                        // Only the overview of all discounts links to the service
                                        if (forAllList) {
                                            ChainelsButton(
                                                onClick = {
                                                    findNavController().navigate(
                                                        DiscountsFragmentDirections.actionToService(serviceId),
                                                    )
                                                },
                                                modifier = Modifier.padding(top = 8.dp),
                                            ) {
                                                Text(text = stringResource(R.string.go_to_service))
                                            }
                                        }
                                    }
                                }
                            }

                            binding.emptyStateView.show()
                        }

                        else -> {
                            binding.recyclerView.show()
                            binding.emptyStateView.hide()
                        }
                    }
                }
            }
        }

        // Delays the parent's enter transition until this view's first pre-draw, so the
        // shared-element transition starts with the list in place.
        parentFragment?.postponeEnterTransition()
        requireView().doOnPreDraw {
            parentFragment?.startPostponedEnterTransition()
        }

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returns true to mark the submit as handled; the search is already applied on every
            // text change.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Favorites and the full list keep separate search values in the view model.
                if (listType == "favorites") {
                    viewModel.setFavoriteSearch(newText)
                } else {
                    viewModel.setSearch(newText)
                }

                return true
            }
        })

        binding.swipeRefreshLayout.setOnRefreshListener {
            // Reloads from the first page. The spinner then follows the refresh load state in the
            // collector above.
            adapter.refresh()
        }
    }

    override fun onDestroyView() {
        // Binds the still-existing view again and clears the adapter, so the RecyclerView being
        // destroyed no longer holds the adapter that outlives it.
        SearchListBinding.bind(requireView()).recyclerView.adapter = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores listType under the "listType" key that the rest of this class reads.
         */
        fun newInstance(listType: String): DiscountListFragment =
            DiscountListFragment().apply {
                arguments =
                    bundleOf(
                        "listType" to listType,
                    )
            }
    }
}
