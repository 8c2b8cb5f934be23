/*
 * A bottom sheet in which the user picks the bookable categories that filter the booking screens.
 * It shares BookingViewModel with the nav_booking back-stack entry, so the filter it writes is
 * seen by the other screens scoped to that entry. The adapter is created in onCreateDialog.
 * onViewCreated seeds it with the current category filter and fills it with the categories of the
 * serviceId argument. The apply button writes the ticked set back, logs an analytics event and
 * closes the sheet.
 */
package com.ixretec.ixretec.ui.booking.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.BookingCategoriesBinding
import com.ixretec.ixretec.ui.booking.BookingViewModel
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.karumi.dexter.R as DexterR
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class FilterCategorySelectBottomSheet : Hilt_FilterCategorySelectBottomSheet() {

    private var _binding: BookingCategoriesBinding? = null
    /**
     * This is only valid between onCreateView and onDestroyView; reading it at any other time
     * throws a NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Lazy, because the NavController can only be found once the fragment is attached; the lookup
     * throws if nav_booking is not on the back stack.
     */
    private val navBackStackEntry by lazy { findNavController().getBackStackEntry(R.id.nav_booking) }
    private val bookingViewModel: BookingViewModel by viewModels(
        ownerProducer = { navBackStackEntry },
        factoryProducer = { HiltViewModelFactory(requireActivity(), navBackStackEntry) }
    )
    private val navArgs: FilterCategorySelectBottomSheetArgs by navArgs()

    @Inject
    lateinit var analytics: FirebaseAnalytics

    private lateinit var adapter: CategoryAdapter

    private fun onConfirmClick(view: View) {
        // Passes a list copy of the set, so later ticks in the adapter do not reach the view
        // model.
        bookingViewModel.setCategories(adapter.checkedCategories.toList())

        analytics.logEvent("bookables_filter_category", null)

        findNavController().navigateUp()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // DialogFragment calls onCreateDialog before onCreateView, so the lateinit adapter
            // already exists when onViewCreated uses it.
            adapter = CategoryAdapter(requireContext(), mutableSetOf())
            // The show listener runs after the dialog's views exist, so the sheet container can be
            // found inside it.
            setOnShowListener {
                expandBottomSheet(this, it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BookingCategoriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.categoryList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@FilterCategorySelectBottomSheet.adapter
        }

        // The set is copied so that unconfirmed ticks leave the view model's filter untouched;
        // with no filter, the sheet starts with nothing ticked.
        adapter.checkedCategories = bookingViewModel.filters.value?.categories?.toMutableSet() ?: mutableSetOf()
        // Each emission, here named id, is a full category list that replaces the one shown
        // before.
        bookingViewModel.getCategories(navArgs.serviceId).observe(viewLifecycleOwner) { id ->
            adapter.submitList(id)
        }

        binding.applyButton.setOnClickListener { onConfirmClick(it) }
    }

    companion object {

        // Opens the sheet fully expanded and skips the collapsed state
        private fun expandBottomSheet(dialog: Dialog, di: DialogInterface) {
            val bottomSheet = dialog.findViewById<FrameLayout>(DexterR.id.design_bottom_sheet)
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed set, dragging the sheet down hides it rather than stopping at the
            // collapsed height.
            bottomSheetBehavior.skipCollapsed = true
        }
    }
}
