package app.createalert

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.CreateEventBinding
import app.binding.EventSettingsBinding
import app.binding.SummaryLineBinding
import app.datetime.DateTimeUtils.dateFormatter
import app.datetime.DateTimeUtils.timeFormatter
import app.ui2.hide
import app.ui2.show
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.textfield.TextInputLayout
import com.ixretec.ixretec.api.model.Event
import com.ixretec.ixretec.ui.message_write.MessageWriteFragment
import com.mobsandgeeks.saripaar.Validator
import dagger.hilt.android.AndroidEntryPoint
import form.form
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId

/**
 * Form for an event message: title and text, where, when (one day from a start to an end time, or
 * whole days from a start to an end date), an optional video link, and who may sign up. It casts
 * `message` to Event, so it must only be shown with an event message.
 */
@AndroidEntryPoint(MessageWriteFragment::class)
class CreateEventFragment : Hilt_CreateEventFragment<CreateEventBinding>(R.layout.create_event) {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        CreateEventBinding.inflate(inflater, container, false)

    override fun getAdvancedSettings(): EventSettingsBinding = binding.advancedSettings

    override fun getSummaryBinding(): SummaryLineBinding = binding.summaryLine

    private val allDay: Boolean
        get() = binding.eventDateForm.allDaySwitch.isChecked

    /**
     * A whole-day event shows its start and end dates, any other its day and its start and end
     * times.
     */
    private fun showDayFields(allDay: Boolean) {
        if (allDay) {
            binding.eventDateForm.singleDayGroup.hide()
            binding.eventDateForm.multipleDaysGroup.show()
        } else {
            binding.eventDateForm.multipleDaysGroup.hide()
            binding.eventDateForm.singleDayGroup.show()
        }
    }

    private fun pickDate(field: TextInputLayout) {
        val text = field.editText!!.text.toString()
        val date = if (text.isNotBlank()) LocalDate.parse(text, dateFormatter) else LocalDate.now()
        // DatePickerDialog counts months from zero.
        DatePickerDialog(requireContext(), { _, year, month, day ->
            field.editText!!.setText(LocalDate.of(year, month + 1, day).format(dateFormatter))
        }, date.year, date.monthValue - 1, date.dayOfMonth).show()
    }

    private fun pickTime(field: TextInputLayout) {
        val text = field.editText!!.text.toString()
        val time = if (text.isNotBlank()) LocalTime.parse(text, timeFormatter) else LocalTime.now()
        TimePickerDialog(context, { _, hour, minute ->
            field.editText!!.setText(LocalTime.of(hour, minute).format(timeFormatter))
        }, time.hour, time.minute, DateFormat.is24HourFormat(context)).show()
    }

    /**
     * The date of a date field at the given time of day, in this device's zone.
     */
    private fun dateTime(dateField: TextInputLayout, time: LocalTime): OffsetDateTime =
        LocalDate.parse(dateField.editText!!.text.toString(), dateFormatter)
            .atTime(time).atZone(ZoneId.systemDefault()).toOffsetDateTime()

    private fun time(timeField: TextInputLayout): LocalTime =
        LocalTime.parse(timeField.editText!!.text.toString(), timeFormatter)

    override fun updateMessageFromForm() {
        super.updateMessageFromForm()
        message.title = binding.basicForm.editTextMessagTitle.editText!!.text.toString()
        message.content = binding.basicForm.editTextMessagContent.editText!!.text.toString()

        val event = message as Event
        event.place = binding.location.locationEdit.text.toString()
        event.videoUrl = binding.videoUrl.text.toString().ifBlank { null }
        event.isFullDayEvent = allDay
        val dates = binding.eventDateForm
        if (allDay) {
            event.startDateTime = dateTime(dates.startDateLayout, LocalTime.MIDNIGHT)
            event.endDateTime = dateTime(dates.endDateLayout, LocalTime.of(23, 59))
        } else {
            event.startDateTime = dateTime(dates.dateLayout, time(dates.startTimeLayout))
            event.endDateTime = dateTime(dates.dateLayout, time(dates.timeTillLayout))
        }

        val settings = binding.advancedSettings
        event.canRegister = settings.settingCanRegister.isChecked
        // A capacity and a sign-up deadline count only while sign-up and their own switch are on.
        event.maxAttendees = if (event.canRegister && settings.settingCanRequest.isChecked)
            settings.inputEventMaxCapacity.text.toString().toIntOrNull() else null
        event.closeDate = if (event.canRegister && settings.settingRequestDeadline.isChecked)
            dateTime(settings.textViewEventDate, time(settings.textViewEventTime)) else null
    }

    /**
     * Title (1 to 100 characters), text (1 to 10,000) and the dates of the chosen kind of event
     * are required. The listener is called only when the form is valid.
     */
    override fun registerValidator(listener: Validator.ValidationListener) {
        val dates = binding.eventDateForm
        form {
            inputLayout(binding.basicForm.editTextMessagTitle) {
                isNotEmpty().description(R.string.error_required_field)
                length().setAtMost(100).description(R.string.error_input_too_long)
            }
            inputLayout(binding.basicForm.editTextMessagContent) {
                isNotEmpty().description(R.string.error_required_field)
                length().setAtMost(10_000).description(R.string.error_input_too_long)
            }
            val required = if (allDay) listOf(dates.startDateLayout, dates.endDateLayout)
            else listOf(dates.dateLayout, dates.startTimeLayout, dates.timeTillLayout)
            required.forEach { field ->
                inputLayout(field) { isNotEmpty().description(R.string.error_required_field) }
            }
        }.validate().apply {
            if (success()) {
                listener.onValidationSucceeded()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dates = binding.eventDateForm
        showDayFields(allDay)
        dates.allDaySwitch.setOnCheckedChangeListener { _, checked -> showDayFields(checked) }
        listOf(dates.dateLayout, dates.startDateLayout, dates.endDateLayout, binding.advancedSettings.textViewEventDate)
            .forEach { field -> field.editText!!.setOnClickListener { pickDate(field) } }
        listOf(dates.startTimeLayout, dates.timeTillLayout, binding.advancedSettings.textViewEventTime)
            .forEach { field -> field.editText!!.setOnClickListener { pickTime(field) } }
    }
}
