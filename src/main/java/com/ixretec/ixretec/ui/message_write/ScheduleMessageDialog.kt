/*
 * Shows a dialog for picking the date and time of a scheduled message, and hands the chosen moment
 * to a listener as a Calendar. Tapping the date or time field opens a platform picker. The picker
 * starts from the field's current text, or from now if the field is empty, and writes its choice
 * back using the DateTimeUtils formatters. On confirm, the form validates both fields. Only when
 * validation succeeds does the dialog close and pass DateTimeCombiner's result for the two texts
 * to the listener. The listener is held only in a field, not in the fragment's arguments.
 */
package com.ixretec.ixretec.ui.message_write

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.appcompat.app.AppCompatDialogFragment
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.binding.MessageScheduleDialogBinding
import app.datetime.DateTimeUtils
import form.form
import app.form.timeAndDate
import form.FormBuilder
import java.time.LocalDate
import java.time.LocalTime
import java.util.Calendar
import form.InputLayoutField

class ScheduleMessageDialog : AppCompatDialogFragment() {
    companion object Factory {
        /**
         * The listener is set on the new instance after construction, and no arguments Bundle is
         * created.
         */
        fun newInstance(listener: (Calendar) -> Unit): ScheduleMessageDialog =
            ScheduleMessageDialog().apply { setListener(listener) }
    }

    /**
     * Rules for the date field: it must be non-empty, and it must pass a second check that is
     * given the time field and the combiner, reported as an invalid date.
     */
    private class DateFieldRules(
        private val binding: MessageScheduleDialogBinding,
        private val dateCreator: (String, String) -> Calendar
    ) : (InputLayoutField) -> Unit {
        override fun invoke(field: InputLayoutField) {
            // `also` always runs its block, so both rules are registered, the required check
            // first.
            field.isNotEmpty().description(R.string.error_required_field)
                .also { field.timeAndDate(binding.time, dateCreator).description(R.string.error_invalid_date) }
        }
    }

    /**
     * The time field only has to be non-empty; its combination with the date is checked through
     * the date field's rule.
     */
    private object RequiredFieldRule : (InputLayoutField) -> Unit {
        override fun invoke(field: InputLayoutField) {
            field.isNotEmpty().description(R.string.error_required_field)
        }
    }

    private class FormSetup(
        private val binding: MessageScheduleDialogBinding,
        private val dateCreator: (String, String) -> Calendar
    ) : (FormBuilder) -> Unit {
        override fun invoke(formBuilder: FormBuilder) {
            with(formBuilder) {
                // The date field's rules read binding.time, so both fields come from the same
                // binding.
                inputLayout(binding.date, builder = DateFieldRules(binding, dateCreator))
                inputLayout(binding.time, builder = RequiredFieldRule)
            }
        }
    }

    private object DateTimeCombiner : (String, String) -> Calendar {
        override fun invoke(date: String, time: String): Calendar {
            // Read with the formatters the pickers write with; a blank field stands for today or
            // the current time.
            val dt = if (date.isBlank()) LocalDate.now() else LocalDate.parse(date, DateTimeUtils.dateFormatter)
            val tm = if (time.isBlank()) LocalTime.now() else LocalTime.parse(time, DateTimeUtils.timeFormatter)
            // set() replaces only year through minute, so the result keeps the seconds and
            // milliseconds of the moment it is built. Calendar.MONTH is 0-based, LocalDate's 1-12.
            return Calendar.getInstance().apply {
                set(
                    dt.year,
                    dt.monthValue - 1,
                    dt.dayOfMonth,
                    tm.hour,
                    tm.minute,
                )
            }
        }
    }

    /**
     * If this stays null, a successful confirm only closes the dialog.
     */
    private var listener: ((Calendar) -> Unit)? = null

    private fun showDatePicker(binding: MessageScheduleDialogBinding) {
        val dateTxt = binding.date.editText?.text.toString()
        val refDate = when {
            // Non-blank text must match dateFormatter, or parse throws. Text this dialog writes
            // itself always matches.
            !dateTxt.isBlank() -> LocalDate.parse(dateTxt, DateTimeUtils.dateFormatter)
            else -> LocalDate.now()
        }
        DatePickerDialog(
            requireContext(),
            { view, year, month, dayOfMonth -> onDateSet(binding, view, year, month, dayOfMonth) },
            refDate.year,
            refDate.monthValue - 1,
            refDate.dayOfMonth,
        ).apply {
            // Days before today are blocked, but the time picker has no lower bound.
            datePicker.minDate = System.currentTimeMillis()
            show()
        }
    }

    private fun onDateSet(
        binding: MessageScheduleDialogBinding,
        view: DatePicker,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {
        // The picker's month is 0-based, so month 0 becomes LocalDate month 1.
        binding.date.editText!!.setText(
            LocalDate.of(year, month + 1, dayOfMonth).format(DateTimeUtils.dateFormatter)
        )
    }

    private fun showTimePicker(binding: MessageScheduleDialogBinding) {
        val timeStr = binding.time.editText!!.text.toString()
        val refTime = when {
            // An empty field opens the picker at the current hour and minute.
            timeStr.isNotEmpty() -> LocalTime.parse(timeStr, DateTimeUtils.timeFormatter)
            else -> LocalTime.now()
        }
        // Whether the picker uses a 12- or 24-hour clock follows the device setting.
        TimePickerDialog(
            context,
            { view, hourOfDay, minute -> onTimeSet(binding, view, hourOfDay, minute) },
            refTime.hour,
            refTime.minute,
            DateFormat.is24HourFormat(context),
        ).show()
    }

    private fun onTimeSet(
        binding: MessageScheduleDialogBinding,
        view: TimePicker,
        hourOfDay: Int,
        minute: Int
    ) {
        // The value is formatted with timeFormatter so that showTimePicker and DateTimeCombiner
        // can parse it back.
        binding.time.editText!!.setText(
            LocalTime.of(hourOfDay, minute).format(DateTimeUtils.timeFormatter)
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The themed context is used only for the alert builder; the layout is inflated from the
        // fragment's own context.
        val dialogCtx = ContextThemeWrapper(context, R.style.Ixretec_Theme)
        val binding =
            MessageScheduleDialogBinding.inflate(LayoutInflater.from(requireContext()))
        binding.date.editText!!.setOnClickListener { showDatePicker(binding) }
        binding.time.editText!!.setOnClickListener { showTimePicker(binding) }
        // The same combiner is used by the validation rule and to build the result, so a value
        // that passes validation is combined the same way.
        val dateCreator = DateTimeCombiner
        val form = form(FormSetup(binding, dateCreator))
        binding.confirmButton.setOnClickListener {
            form.validate().also {
                if (it.success()) {
                    // The dialog is dismissed before the listener runs; the texts are still read
                    // from the binding this method holds.
                    dismiss()
                    listener?.let { lstn ->
                        lstn(dateCreator(binding.date.editText!!.text.toString(), binding.time.editText!!.text.toString()))
                    }
                }
            }
        }
        // Cancel closes the dialog without calling the listener.
        binding.cancelButton.setOnClickListener { dismiss() }
        return MaterialAlertDialogBuilder(dialogCtx)
            .setTitle(R.string.schedule_message)
            .setView(binding.root)
            .create()
    }

    fun setListener(l: (Calendar) -> Unit) {
        // Replaces any earlier listener, including one set through newInstance.
        listener = l
    }
}
