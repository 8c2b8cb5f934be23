/*
 * Lets the user choose how discounts are sorted. It reads the current sort from a
 * DiscountsViewModel shared through the nav_discounts back stack entry and pre-checks the matching
 * radio button. When the user picks a button, it writes the new sort back to that view model, logs
 * an analytics event and closes itself.
 */
package com.ixretec.ixretec.ui.discounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.ixretec.ixretec.api.model.Discount
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.firebase.analytics.FirebaseAnalytics
import databinding.SortByBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class SortByBottomSheet : Hilt_SortByBottomSheet() {

    /**
     * Set only between onCreateView and onDestroyView; requireBinding throws outside that window.
     */
    private var binding: SortByBottomSheetBinding? = null
    private val requireBinding: SortByBottomSheetBinding get() = binding!!

    @Inject lateinit var analytics: FirebaseAnalytics

    // The view model is scoped to the discounts navigation graph so it is shared with the discounts screen
    private val backStackEntry by lazy { findNavController().getBackStackEntry(R.id.nav_discounts) }
    /**
     * The store and creation extras come from the nav_discounts entry, so setSort here updates the
     * same instance the discounts screen reads; the factory is this fragment's own.
     */
    val viewModel : DiscountsViewModel by createViewModelLazy(
        DiscountsViewModel::class,
        { backStackEntry.viewModelStore },
        { backStackEntry.defaultViewModelCreationExtras },
        { defaultViewModelProviderFactory }
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SortByBottomSheetBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Reads the current value once; any sort other than NEWEST or MEMBER leaves every
            // button unchecked.
            when(viewModel.sortFlow.value) {
                Discount.Sort.NEWEST -> { requireBinding.sortRadioGroup.check(R.id.sort_date) }
                Discount.Sort.MEMBER -> { requireBinding.sortRadioGroup.check(R.id.sort_name) }
                else -> {}
            }
        }

        // Registered after the initial check so that restoring the current choice does not fire it
        // and close the sheet.
        requireBinding.sortRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.sort_date) {
                viewModel.setSort(Discount.Sort.NEWEST)
            }
            if (checkedId == R.id.sort_name) {
                viewModel.setSort(Discount.Sort.MEMBER)
            }

            // Read after setSort, so it logs the new sort unless the checked id matched neither
            // button.
            analytics.logEvent("discounts_change_sort", bundleOf(Pair("sort", viewModel.sortFlow.value)))

            // Any selection dismisses the sheet.
            findNavController().popBackStack()
        }
    }

}
