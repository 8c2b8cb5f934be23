/*
 * Lets the user pick a date and time for checking availability, then hands that moment to the
 * booking view model shared on the nav_booking graph. The two text fields are prefilled from
 * viewModel.filters. Tapping a field opens a platform date or time picker, and the pick is written
 * back into the field as formatted text. That text is the only state carried between the pickers
 * and the apply button. Apply parses the text with DateTimeCombiner, while reset uses the current
 * moment; both log the same analytics event and pop the sheet.
 */
package com.ixretec.ixretec.ui.booking.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.TimePicker
import app.binding.BookingDateTimeBinding
import app.datetime.DateTimeUtils
import androidx.fragment.app.createViewModelLazy
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import com.ixretec.ixretec.ui.booking.BookingViewModel
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDate
import java.time.LocalTime
import java.util.Calendar
import javax.inject.Inject

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class CheckAvailabilityBottomSheet : Hilt_CheckAvailabilityBottomSheet() {
    private val navBackStackEntry: NavBackStackEntry by lazy {
        findNavController().getBackStackEntry(R.id.nav_booking)
    }

    // Scoped to the booking navigation graph, so it is shared with the other booking screens.
    private val viewModel: BookingViewModel by createViewModelLazy(
        BookingViewModel::class,
        storeProducer = { navBackStackEntry.viewModelStore },
        factoryProducer = { HiltViewModelFactory(requireActivity(), navBackStackEntry) }
    )

    @Inject
    lateinit var analytics: FirebaseAnalytics

    private var binding: BookingDateTimeBinding? = null

    private fun requireBinding(): BookingDateTimeBinding {
        return binding!!
    }

    /**
     * Opens the picker at the date already in the field, or at today when the field is blank, so
     * reopening it keeps the previous choice. The text must match DateTimeUtils.dateFormatter or
     * parse throws.
     */
    private fun showDatePicker(binding: BookingDateTimeBinding) {
        val value = binding.dateLayout.editText?.text.toString()

        val date = if (!value.isBlank()) {
            LocalDate.parse(value, DateTimeUtils.dateFormatter)
        } else {
            LocalDate.now()
        }

        DatePickerDialog(
            requireContext(),
            { picker, year, month, dayOfMonth -> setDateText(binding, picker, year, month, dayOfMonth) },
            date.year,
            date.monthValue - 1,
            date.dayOfMonth
        ).show()
    }

    private fun setDateText(
        binding: BookingDateTimeBinding,
        picker: DatePicker, year: Int, month: Int, dayOfMonth: Int
    ) {
        // Converts the picker's zero-based month back, so 2 becomes March, then stores the date in
        // the same format that showDatePicker and DateTimeCombiner parse.
        binding.dateLayout.editText!!
            .setText(LocalDate.of(year, month + 1, dayOfMonth).format(DateTimeUtils.dateFormatter))
    }

    private fun showTimePicker(binding: BookingDateTimeBinding) {
        val timeValue = binding.timeLayout.editText?.text.toString()
        // An empty field falls back to the current time; any other text must match
        // DateTimeUtils.timeFormatter.
        val time = if (timeValue.isNotEmpty()) {
            LocalTime.parse(timeValue, DateTimeUtils.timeFormatter)
        } else {
            LocalTime.now()
        }

        TimePickerDialog(
            context,
            { picker, hourOfDay, minute -> setTimeText(binding, picker, hourOfDay, minute) },
            time.hour, time.minute,
            android.text.format.DateFormat.is24HourFormat(context)
        ).show()
    }

    private fun setTimeText(binding: BookingDateTimeBinding, picker: TimePicker, hourOfDay: Int, minute: Int) {
        // If the layout has no edit text, the picked time is dropped.
        binding.timeLayout.editText
            ?.setText(LocalTime.of(hourOfDay, minute).format(DateTimeUtils.timeFormatter))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState)
        // The bottom sheet container can only be found once the dialog is shown, so the behaviour
        // is configured from the show listener.
        bottomSheetDialog.setOnShowListener { dialogInterface ->
            configureBottomSheet(bottomSheetDialog, dialogInterface)
        }
        return bottomSheetDialog
    }

    private fun configureBottomSheet(dialog: Dialog, di: DialogInterface) {
        // design_bottom_sheet is the Material library's container id for the sheet content.
        val bottomSheetInternal = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheetInternal)
        // Opens fully expanded instead of at its peek height, and remains swipe-dismissable.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isHideable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = BookingDateTimeBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding().dateLayout.editText!!
            .setOnClickListener { this.onDateFieldClick(it) }
        requireBinding().timeLayout.editText!!
            .setOnClickListener { this.onTimeFieldClick(it) }

        // Every emission overwrites both fields, so edits the user has not applied are replaced if
        // the filters change while the sheet is open.
        viewModel.filters.observe(viewLifecycleOwner) { bookableFilters ->
            val time = bookableFilters.time.time
            val localDateTime = DateTimeUtils.run { time.dateToLocalDateTime() }

            requireBinding().dateLayout.editText!!
                .setText(localDateTime.toLocalDate().format(DateTimeUtils.dateFormatter))
            requireBinding().timeLayout.editText!!
                .setText(localDateTime.toLocalTime().format(DateTimeUtils.timeFormatter))
        }

        // DateTimeCombiner is passed as the (String, String) -> Calendar function used to build
        // the chosen moment.
        requireBinding().applyButton.setOnClickListener { confirmSelection(DateTimeCombiner, it) }
        requireBinding().resetButton.setOnClickListener { selectNow(it) }
    }

    private fun onDateFieldClick(view: View) {
        showDatePicker(requireBinding())
    }

    private fun onTimeFieldClick(view: View) {
        showTimePicker(requireBinding())
    }

    /**
     * If either field's text does not parse, the exception is thrown before setTime, so the view
     * model is not updated and the sheet stays open.
     */
    private fun confirmSelection(dateCreator: (String, String) -> Calendar, view: View) {
        val date = requireBinding().dateLayout.editText!!.text.toString()
        val time = requireBinding().timeLayout.editText!!.text.toString()
        this.viewModel.setTime(
            dateCreator(date, time)
        )
        analytics.logEvent("bookables_select_time", null)
        findNavController().popBackStack()
    }

    private fun selectNow(view: View) {
        // Reset takes the current moment in the default time zone, not the field contents.
        val calendar = Calendar.getInstance()
        this.viewModel.setTime(calendar)
        analytics.logEvent("bookables_select_time", null)
        findNavController().popBackStack()
    }
}
