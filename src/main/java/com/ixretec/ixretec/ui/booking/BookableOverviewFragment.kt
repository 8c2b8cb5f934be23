/*
 * Shows the bookables held by a BookingViewModel that is shared across the booking navigation
 * graph, above a date/time field and a row of chips for the selected categories. The bookables
 * LiveData goes to the inherited resourceObserver. onLoading hides the empty state while loading,
 * and onDataLoaded chooses between the list and the empty state. The filters LiveData rewrites the
 * date text and rebuilds the chips. Taps on the date or category field open other destinations, a
 * row tap opens that bookable with a shared-element transition, and pull-to-refresh resets the
 * view model's time.
 */
package com.ixretec.ixretec.ui.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.core.content.ContextCompat
import androidx.fragment.app.createViewModelLazy
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixretec.ixretec.api.model.Bookable
import com.ixretec.ixretec.api.model.BookableCategory
import com.ixretec.ixretec.mvp.Resource
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.chip.Chip
import app.binding.BookableOverviewBinding
import app.datetime.DateTimeUtils
import app.di.BookingDirections
import navigation.analytics.navigateDirectionsWithExtras
import app.ui.BaseListFragment
import app.ui2.hide
import app.ui2.show
import java.util.Date

class BookableOverviewFragment : BaseListFragment<BookableAdapter, BookableOverviewBinding, List<Bookable>>(
    layout = R.layout.booking_fragment_bookable_overview
) {

    private val binding get() = viewBinding

    /**
     * This is lazy because the nav controller is only reachable once the fragment is attached.
     * getBackStackEntry throws if nav_booking is not on the back stack.
     */
    private val navBackStackEntry by lazy {
        findNavController().getBackStackEntry(R.id.nav_booking)
    }

    // The view model is scoped to the booking navigation graph
    private val viewModel: BookingViewModel by createViewModelLazy(
        BookingViewModel::class,
        { navBackStackEntry.viewModelStore },
        factoryProducer = { HiltViewModelFactory(requireActivity(), navBackStackEntry) }
    )

    override val recyclerView: RecyclerView
        get() = binding.recyclerView

    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshLayout

    /**
     * The base handling runs first. The empty state is hidden only for LOADING, so an earlier
     * empty message does not stay visible while new data loads.
     */
    override fun onLoading(resource: Resource<List<Bookable>>?) {
        super.onLoading(resource)
        if (resource?.status == Resource.Status.LOADING) {
            binding.emptyStateView.hide()
        }
    }

    override fun onDataLoaded(data: List<Bookable>) {
        // The list parameter is non-null, so only an empty list reaches this branch. It hides the
        // list and shows the preview content in the empty-state view.
        if (data.isNullOrEmpty()) {
            binding.recyclerView.hide()
            binding.emptyStateView.setContent(BookableListComposableSingletons.previewContent)
            binding.emptyStateView.show()
        } else {
            (adapter as BookableAdapter).submitList(data)
            binding.emptyStateView.hide()
            binding.recyclerView.show()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        BookableOverviewBinding.inflate(inflater)

    /**
     * Each row click passes the bookable and the clicked view, and the view's transition name is
     * paired with it as a shared-element extra. The !! throws if the row view has no transition
     * name. The origin sent from here is always "overview".
     */
    override fun createAdapter() = BookableAdapter(requireContext()) { bookable, view ->
        val extras = FragmentNavigatorExtras(view to ViewCompat.getTransitionName(view)!!)
        navigateDirectionsWithExtras(
            directions = BookingHomeFragmentDirections.actionToBookable(
                bookable.id,
                origin = "overview"
            ),
            extras
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The parent's enter transition is held back until this view is about to draw, so the
        // shared elements are laid out before the transition runs.
        parentFragment?.postponeEnterTransition()
        requireView().doOnPreDraw {
            parentFragment?.startPostponedEnterTransition()
        }
        binding.datePicker.setOnClickListener {
            findNavController()
                .navigate(BookingDirections.toCheckAvailability())
        }
        binding.categoryFilter.setOnClickListener {

            // The !! assumes serviceQuery already holds a value when the field is tapped.
            // Otherwise the click throws.
            val data = viewModel.serviceQuery.value!!
            findNavController()
                .navigate(BookingDirections.toFilterCategory(data.serviceId))
        }
        viewModel.bookables.observe(viewLifecycleOwner, resourceObserver)
        // The current time is shown until filters emits. The observer below then overwrites it
        // with the filter's time, using the same pattern.
        binding.datePicker.setText(
            DateTimeUtils.createLocalizedFormat("dd-MM-yyyy HH:mm")
                .format(Date())
        )
        viewModel.filters.observe(viewLifecycleOwner) { data ->
            binding.datePicker.setText(
                DateTimeUtils.createLocalizedFormat("dd-MM-yyyy HH:mm")
                    .format(data.time.time)
            )
            renderCategories(data.categories)
        }
    }

    /**
     * Refreshing does not reload the list here; it only asks the view model to reset its time.
     */
    override fun onRefresh() {
        viewModel.resetTime()
    }

    private fun renderCategories(categories: List<BookableCategory>) {
        // All chips are cleared first, so each filters emission rebuilds the row instead of
        // appending duplicates.
        binding.selectedCategories.removeAllViews()
        categories.forEach { category ->
            val chip = layoutInflater.inflate(
                R.layout.chip_filter_icon,
                binding.selectedCategories,
                false
            ) as Chip
            chip.text = category.name
            chip.chipIcon = ContextCompat.getDrawable(
                requireContext(),
                category.getIconRes(requireContext())
            )
            // The chip is not removed here. The row changes only when renderCategories runs again.
            chip.setOnCloseIconClickListener {
                viewModel.removeCategory(category)
            }
            binding.selectedCategories.addView(chip)
        }
    }
}
