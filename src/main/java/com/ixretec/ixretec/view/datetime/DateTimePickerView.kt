package com.ixretec.ixretec.view.datetime

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.StringRes
import app.binding.DateTimePickerBinding
import app.datetime.DateTimeUtils
import app.ui2.hide
import app.ui2.show
import com.chainelsbv.ixretec.geldersepoort.R
import java.time.LocalDate
import java.time.LocalTime
import java.util.Date

/**
 * A view combining a date picker and a time picker widget.
 */
class DateTimePickerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Called when the date is changed. May be null.
     */
    var onDateChangeListener: ((Date?) -> Unit)? = null

    /**
     * The value of the date picker, updated whenever the time of date of the picked value changes.
     */
    var date: Date? = null
        set(value) {
            field = value
            updateFields()
        }

    /**
     * Whether the time picker is shown.
     */
    var includeTime = true
        set(value) {
            field = value
            updateTimeVisibility()
        }

    /**
     * The format shown for the date field.
     */
    var dateFormat = "dd-MM-yyyy"

    /**
     * The format shown for the time field.
     */
    var timeFormat = "HH:mm"

    /**
     * The label text for the date picker.
     */
    @StringRes
    var dateLabel: Int = R.string.date
        set(value) {
            field = value
            updateLabel()
        }

    /**
     * Declared after the properties. Their initial values do not go through the setters, so
     * nothing touches binding before it exists. Setter calls in init run after this line.
     */
    private val binding = DateTimePickerBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val styledAttributes = context.theme.obtainStyledAttributes(attrs, R.styleable.dateTimePickerView, 0, 0)
        // Defaults to showing the time. The TypedArray must be recycled after reading.
        includeTime = styledAttributes.getBoolean(R.styleable.dateTimePickerView_includeTime, true)
        styledAttributes.recycle()
        updateTimeVisibility()
        updateFields()
        binding.date.editText!!.setOnClickListener { showDatePicker() }
        binding.time.editText!!.setOnClickListener { showTimePicker() }
        updateLabel()
        // Clearing either field clears the whole value, date and time together, and reports null
        // to the listener.
        binding.date.setEndIconOnClickListener {
            date = null
            onDateChangeListener?.invoke(date)
            updateFields()
        }
        binding.time.setEndIconOnClickListener {
            date = null
            onDateChangeListener?.invoke(date)
            updateFields()
        }
    }


    private fun updateFields() {
        date.let {
            if (it != null) {
                // Both fields are formatted from the same Date with locale-aware patterns.
                binding.date.editText!!.setText(DateTimeUtils.createLocalizedFormat(dateFormat).format(it))
                binding.time.editText!!.setText(DateTimeUtils.createLocalizedFormat(timeFormat).format(it))
            } else {
                binding.date.editText!!.setText(null)
                binding.time.editText!!.setText(null)
            }
        }


    }

    private fun showDatePicker() {
        // With no value, the dialog opens on today.
        val currentDate = with(DateTimeUtils) { date?.dateToLocalDate() } ?: LocalDate.now()
        currentDate?.let {
            DatePickerDialog(context, { _, year, month, day ->
                // Note, the DatePickerDialog uses zero-indexed months but LocalDate uses one-indexed months, so we +1
                this.applyPickedDate(year, month + 1, day)
                // Picking a date leads straight to the time dialog. That call returns at once when
                // the time is hidden.
                this.showTimePicker()
            }, currentDate.year, currentDate.monthValue - 1, currentDate.dayOfMonth)
                    .show()
        }
    }

    private fun showTimePicker() {
        if (!includeTime) return
        // Starts from the current value's time, or the default from toLocalTimeOrDefault when
        // there is no date.
        val currentTime = with(DateTimeUtils) { date.toLocalTimeOrDefault() }
        // 12- or 24-hour entry follows the device setting.
        TimePickerDialog(context, { _, hour, minute -> this.applyPickedTime(hour, minute) }, currentTime.hour, currentTime.minute, DateFormat.is24HourFormat(context))
                .show()
    }

    private fun updateLabel() {
        binding.date.hint = this.resources.getString(dateLabel)
    }

    private fun updateTimeVisibility() {
        if (includeTime) binding.time.show() else binding.time.hide()
    }

    private fun applyPickedDate(year: Int, month: Int, day: Int) {
        // See showDatePicker
        val pickedDate = LocalDate.of(year, month, day)
        with(DateTimeUtils) {
            // Changing the date keeps the time of day already chosen.
            val currentTime = date.toLocalTimeOrDefault()
            date = pickedDate.combineToDate(currentTime)
        }
        onDateChangeListener?.invoke(date)
    }

    private fun applyPickedTime(hour: Int, minute: Int) {
        with(DateTimeUtils) {
            val currentDate = date?.dateToLocalDate()
            val pickedTime = LocalTime.of(hour, minute)
            // A time alone makes no value. Picking 14:30 while no date is set leaves date null and
            // reports null.
            date = if (currentDate != null) {
                currentDate.combineToDate(pickedTime)
            } else null
        }
        onDateChangeListener?.invoke(date)
    }
}
