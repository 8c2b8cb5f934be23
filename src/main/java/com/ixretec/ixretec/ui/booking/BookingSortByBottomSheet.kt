/*
 * Lets the user choose how bookings are sorted: by creation, start date or end date. The choice is
 * written into the BookingViewModel shared through the nav_booking graph. On view creation the
 * sheet checks the radio button matching the current sortInput. It then registers a listener that
 * applies the new sort, logs it to analytics and pops the sheet. The view binding is held only
 * between onCreateView and onDestroyView.
 */
package com.ixretec.ixretec.ui.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.ixretec.ixretec.api.model.Booking
import app.binding.BookingSortBottomsheetBinding
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class BookingSortByBottomSheet : Hilt_BookingSortByBottomSheet() {
	private var _binding: BookingSortBottomsheetBinding? = null
	/**
	 * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
	 * the view's lifetime.
	 */
	private val binding get() = _binding!!

	@Inject
	lateinit var analytics: FirebaseAnalytics

	/**
	 * Same graph scope as BookingHomeFragment, so setSort here changes the instance that fragment
	 * holds.
	 */
	private val viewModel: BookingViewModel by navGraphViewModels(R.id.nav_booking) { defaultViewModelProviderFactory }

	// Handle the selection of a sort option, log it and close the sheet.
	private fun onSortChanged(group: RadioGroup, checkedId: Int) {
		// The three checks are independent. An id matching none of them leaves the sort unchanged,
		// but the method still logs and closes the sheet.
		if (checkedId == R.id.sort_create_at) viewModel.setSort(Booking.Sort.CREATED)
		if (checkedId == R.id.sort_start_date) viewModel.setSort(Booking.Sort.START)
		if (checkedId == R.id.sort_end_date) viewModel.setSort(Booking.Sort.END)
		analytics.logEvent("all_bookings_change_sort", bundleOf("sort" to viewModel.sortInput.value))

		// The sheet serves a single choice; any selection returns to the screen beneath it.
		findNavController().popBackStack()
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = BookingSortBottomsheetBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Clearing the binding lets the destroyed view hierarchy be released while the fragment
		// object itself can outlive it.
		_binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// lifecycleScope runs on Main.immediate, so this block executes before the listener below
		// is attached. Checking the current option therefore does not fire onSortChanged and close
		// the sheet at once.
		viewLifecycleOwner.lifecycleScope.launch {
			val sort = viewModel.sortInput.value
			when (sort) {
				Booking.Sort.CREATED -> binding.sortRadioGroup.check(R.id.sort_create_at)
				Booking.Sort.START -> binding.sortRadioGroup.check(R.id.sort_start_date)
				Booking.Sort.END -> binding.sortRadioGroup.check(R.id.sort_end_date)
			}
		}

		// Set change listener
		binding.sortRadioGroup.setOnCheckedChangeListener(this::onSortChanged)
	}
}
