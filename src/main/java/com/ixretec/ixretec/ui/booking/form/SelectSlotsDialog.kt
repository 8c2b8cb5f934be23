/*
 * Shows a full-screen dialog for picking booking slots, sharing CreateBookingViewModel with a
 * fragment two levels up so the choices outlive the dialog. Button taps for paging, date, slot and
 * reset go to the view model. Observers of slotForm, selection and scheme then redraw the slot
 * list, the header texts, the reset button and the loading state. After new items are inserted
 * into the adapter, the list scrolls to the most relevant slot if it is off screen.
 */
package com.ixretec.ixretec.ui.booking.form

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.DialogSelectSlotsBinding
import app.datetime.DateTimeUtils
import app.datetime.DateTimeUtils.epochMillisToLocalDate
import app.datetime.DateTimeUtils.localDateToDate
import app.dialog.FullScreenDialogFragment
import app.ui2.hide
import app.ui2.show
import com.ixretec.ixretec.mvp.Resource
import com.chainelsbv.ixretec.geldersepoort.R
import java.time.LocalDate
import java.util.Date

class SelectSlotsDialog : FullScreenDialogFragment<DialogSelectSlotsBinding>() {

  private val binding get() = requireContent

  override fun getMenuResId(): Int? = R.menu.menu_targeting

  /**
   * The owner is the grandparent fragment, so this dialog must be nested two fragments deep, or
   * requireParentFragment throws.
   */
  val viewModel by viewModels<CreateBookingViewModel>(
    ownerProducer = { requireParentFragment().requireParentFragment() },
    factoryProducer = { requireParentFragment().requireParentFragment().defaultViewModelProviderFactory }
  )

  private lateinit var slotAdapter: BookingSlotAdapter

  override fun createContent(parent: ViewGroup) = DialogSelectSlotsBinding.inflate(layoutInflater, parent, true)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // A tapped slot goes only to the view model, and the new selection comes back through the
    // slotForm observer.
    slotAdapter = BookingSlotAdapter(requireContext()) { viewModel.selectSlot(it) }
  }

  override fun getTitleResId(): Int = R.string.select

  override fun onMenuItemClick(item: MenuItem?): Boolean {
    when (item?.itemId) {
      // Done only dismisses, because selections are already held in the shared view model.
      R.id.menu_targeting_done -> dialog?.dismiss()
    }
    return true
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.slotList.adapter = slotAdapter

    binding.previousButton.setOnClickListener { viewModel.goToPreviousPage() }
    binding.nextButton.setOnClickListener { viewModel.goToNextPage() }
    binding.dateButton.setOnClickListener {
      val paging = viewModel.slotForm.value?.data?.paging
      // The paging position is given in seconds
      val date = (if (paging != null) paging.current * 1000L else System.currentTimeMillis()).epochMillisToLocalDate()

      // The picker uses zero-based months while LocalDate uses 1–12. March is monthValue 3, goes
      // in as 2, comes back as 2 and becomes month 3 again.
      val datePicker = DatePickerDialog(
        requireContext(),
        { _, year, monthValue, dayOfMonth ->
          this.viewModel.setDateFilter(LocalDate.of(year, monthValue + 1, dayOfMonth).localDateToDate())
        },
        date.year,
        date.monthValue - 1,
        date.dayOfMonth
      )
      // Blocks past days from being picked.
      datePicker.datePicker.minDate = System.currentTimeMillis()
      datePicker.show()
    }
    binding.resetButton.setOnClickListener { viewModel.clearSelectedPeriods() }

    viewModel.slotForm.observe(viewLifecycleOwner) { res ->
      res.data?.let { slots ->
        val dateStr = if (slots.selection.duration.isNullOrEmpty()) slots.selection.date else "${slots.selection.date} (${slots.selection.duration})"
        binding.selectedDateText.text = dateStr
        // The start key is marked as selected and the end key as highlighted, set before
        // submitList so the new rows bind with them.
        slotAdapter.selectedPeriodId = slots.selection.startPeriodKey
        slotAdapter.highlightedPeriodId = slots.selection.endPeriodKey
        slotAdapter.submitList(slots.slots)
        binding.dateButton.text = DateTimeUtils.createLocalizedFormat("dd-MM-yyyy").format(Date(slots.paging.current * 1000L))
      }
      // Data is applied above even while loading. Paging and date buttons stay disabled until a
      // status other than LOADING arrives.
      if (res.status == Resource.Status.LOADING) {
        binding.shimmerLayout.showShimmer()
        binding.loadingOverlay.show()
        binding.nextButton.isEnabled = false
        binding.previousButton.isEnabled = false
        binding.dateButton.isEnabled = false
      } else {
        binding.shimmerLayout.hideShimmer()
        binding.loadingOverlay.hide()
        binding.nextButton.isEnabled = true
        binding.previousButton.isEnabled = true
        binding.dateButton.isEnabled = true
      }
    }

    viewModel.selection.observe(viewLifecycleOwner) {
      // A null selection counts as empty, so the reset button is hidden.
      if (it?.selectedPeriods.isNullOrEmpty()) {
        binding.resetButton.hide()
      } else {
        binding.resetButton.show()
      }
    }
    viewModel.scheme.observe(viewLifecycleOwner) { scheme ->
      val schemeStr = resources.getQuantityString(R.plurals.min_slots, scheme.minSlots, scheme.minSlots) +
        (scheme.maxSlots?.let {
          " - " + resources.getQuantityString(R.plurals.max_slots, it, it)
        } ?: "")
      binding.slotLimitsText.text = schemeStr
    }

    // Scrolls the selected, ongoing or first available slot into view when it is off screen
    slotAdapter.registerAdapterDataObserver(
      object : RecyclerView.AdapterDataObserver() {
        // Only insertions trigger the scroll, so changes or moves within the list leave the
        // position alone.
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
          super.onItemRangeInserted(positionStart, itemCount)

          // Fallback order is the selected slot, then the slot ongoing at viewModel.selectedDate,
          // then the first available one. -1 means none was found.
          var position = slotAdapter.getItemPositionForSelected()
          if (position == -1) {
            position = viewModel.selectedDate?.let { slotAdapter.getItemPositionForOngoing(it) } ?: -1
          }
          if (position == -1) {
            position = slotAdapter.getItemPositionForFirstAvailable()
          }
          // Assumes slotList uses a LinearLayoutManager.
          val lastVisible = (binding.slotList.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
          val firstVisible = (binding.slotList.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
          // Scrolls only when the target lies outside the visible range, e.g. target 12 with rows
          // 0–7 on screen.
          if (position != -1 && (firstVisible > position || position > lastVisible)) {
            binding.slotList.scrollToPosition(position)
          }
        }
      }
    )
  }

  companion object {
    fun create() = SelectSlotsDialog()
  }
}
