/*
 * Drives the form for creating a supply message: it wires the date and time fields to Android date
 * and time pickers, strips spaces from the three tag fields as the user types, and validates the
 * inputs. registerValidator checks field presence and length and notifies the listener only on
 * success. updateMessageFromForm copies the title, the content, start and end dates built from a
 * date plus an optional time, and the non-empty tags into the inherited message, cast to
 * DynamicSupply. The pickers read the current field text to choose their starting values and
 * limits, so earlier entries shape later pickers.
 */
package app.createalert

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.CreateSupplyBinding
import app.binding.EventSettingsBinding
import app.binding.SummaryLineBinding
import app.datetime.DateTimeUtils
import app.datetime.DateTimeUtils.combineToDate
import app.datetime.DateTimeUtils.dateFormatter
import app.datetime.DateTimeUtils.timeFormatter
import app.datetime.DateTimeUtils.toEpochMillis
import com.ixretec.ixretec.api.model.DynamicSupply
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.snackbar.Snackbar
import com.mobsandgeeks.saripaar.Validator
import form.form
import com.ixretec.ixretec.ui.message_write.MessageWriteFragment
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDate
import java.time.LocalTime
import java.util.LinkedList

/**
 * With a base class given in the annotation, Hilt's generated Hilt_CreateSupplyFragment extends
 * MessageWriteFragment, so the binding, message and form hooks overridden here come from that
 * class.
 */
@AndroidEntryPoint(MessageWriteFragment::class)
class CreateSupplyFragment : Hilt_CreateSupplyFragment<CreateSupplyBinding>(R.layout.create_supply) {

    /**
     * The summary line and advanced settings sections handed to the superclass both come from this
     * fragment's own binding.
     */
    override fun getSummaryBinding(): SummaryLineBinding = binding.summaryLine
    override fun getAdvancedSettings(): EventSettingsBinding = binding.advancedSettings

    /**
     * Inflates with attachToRoot false, so the view is not added to container here.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = CreateSupplyBinding.inflate(inflater,container,false)

    /**
     * Calls super first, so the shared fields are filled before the supply-specific ones. Each
     * editText!! throws NullPointerException if an input layout holds no edit text.
     */
    override fun updateMessageFromForm() {
        super.updateMessageFromForm()

        message.title = binding.formBasic.editTextMessagTitle.editText!!.text.toString()
        message.content = binding.formBasic.editTextMessagContent.editText!!.text.toString()

        // an empty time field means midnight
        val dateFromString = binding.formSupply.textViewDateFrom.editText!!.text.toString()
        val timeFromString = binding.formSupply.textViewTimeFrom.editText!!.text.toString()
        // The date text must match dateFormatter, and an empty or malformed date makes
        // LocalDate.parse throw DateTimeParseException. registerValidator requires both date
        // fields to be non-empty.
        val dateFrom = LocalDate.parse(dateFromString, dateFormatter)
        val timeFrom = if (timeFromString.isEmpty()) LocalTime.MIDNIGHT else LocalTime.parse(timeFromString, timeFormatter)
        (message as DynamicSupply).startDate = dateFrom.combineToDate(timeFrom)

        // The end follows the same rule as the start, so an end date with a blank time gives 00:00
        // at the beginning of that day, not its end.
        val dateToString = binding.formSupply.textViewDateTill.editText!!.text.toString()
        val timeToString = binding.formSupply.textViewTimeTill.editText!!.text.toString()
        val dateTo = LocalDate.parse(dateToString, dateFormatter)
        val timeTo = if (timeToString.isEmpty()) LocalTime.MIDNIGHT else LocalTime.parse(timeToString, timeFormatter)
        (message as DynamicSupply).endDate = dateTo.combineToDate(timeTo)

        // Blank tags are skipped rather than stored as empty strings, so the list holds 0 to 3
        // entries in field order. For example, tag1 "wine", tag2 blank and tag3 "red" give [wine,
        // red].
        val tags: MutableList<String> = LinkedList()
        if (binding.formSupply.editTextTag1.editText!!.text.toString().isNotEmpty()) {
           tags += binding.formSupply.editTextTag1.editText!!.text.toString()
        }

        if (binding.formSupply.editTextTag2.editText!!.text.toString().isNotEmpty()) {
            tags += binding.formSupply.editTextTag2.editText!!.text.toString()
        }
        if (binding.formSupply.editTextTag3.editText!!.text.toString().isNotEmpty()) {
            tags += binding.formSupply.editTextTag3.editText!!.text.toString()
        }

        (message as DynamicSupply).tags = tags

    }

    /**
     * Rules: the title is required, up to 100 characters; the content is required, up to 10000;
     * both dates are required; each tag is optional, up to 60. Time fields have no rule, which
     * fits the midnight default. On failure this method calls nothing on the listener.
     */
    override fun registerValidator(listener: Validator.ValidationListener) {
        form {
            inputLayout(binding.formBasic.editTextMessagTitle) {
                isNotEmpty().description(R.string.error_required_field)
                length().setAtMost(100).description(R.string.error_input_too_long)
            }
            inputLayout(binding.formBasic.editTextMessagContent) {
                isNotEmpty().description(R.string.error_required_field)
                length().setAtMost(10000).description(R.string.error_input_too_long)
            }

            inputLayout(binding.formSupply.textViewDateFrom) {
                isNotEmpty().description(R.string.error_required_field)
            }
            inputLayout(binding.formSupply.textViewDateTill) {
                isNotEmpty().description(R.string.error_required_field)
            }

            inputLayout(binding.formSupply.editTextTag1) {
                length().setAtMost(60).description(R.string.error_input_too_long)
            }

            inputLayout(binding.formSupply.editTextTag2) {
                length().setAtMost(60).description(R.string.error_input_too_long)
            }

            inputLayout(binding.formSupply.editTextTag3) {
                length().setAtMost(60).description(R.string.error_input_too_long)
            }

        }.validate().let {
            if (it.success()) listener.onValidationSucceeded()
        }
    }

    /**
     * Opens on the date already entered, or on today if the field is blank. A minDate of the
     * current instant keeps the picker from offering past days.
     */
    private fun pickStartDate(){
        val now: LocalDate = if (binding.formSupply.textViewDateFrom.editText?.text.toString().isNotBlank())
            LocalDate.parse(binding.formSupply.textViewDateFrom.editText?.text.toString(), dateFormatter)
        else LocalDate.now()
        // DatePickerDialog months start at 0, so March (monthValue 3) is passed as 2, and the
        // callback's 2 becomes 3 again through the +1.
        val dlg = DatePickerDialog(
            requireContext(),
            { _, year, monthOfYear, dayOfMonth ->
                binding.formSupply.textViewDateFrom.editText!!.setText(LocalDate.of(year, monthOfYear + 1, dayOfMonth).format(dateFormatter))
            },
            now.year,
            now.monthValue - 1,
            now.dayOfMonth
        )
        dlg.datePicker.minDate = System.currentTimeMillis()
        dlg.show()
    }
    /**
     * Opens on the current end date, or today if blank. Its minDate is the start date, or today if
     * the start is blank, so an end day before the start day cannot be picked.
     */
    private fun pickEndDate(){
        val from: LocalDate = if (binding.formSupply.textViewDateFrom.editText?.text.toString().length > 0)
            LocalDate.parse(binding.formSupply.textViewDateFrom.editText?.text.toString(), dateFormatter)
        else LocalDate.now()

        val till = if ((binding.formSupply.textViewDateTill.editText?.text.toString().length > 0))
            LocalDate.parse(binding.formSupply.textViewDateTill.editText?.text.toString(), dateFormatter)
        else LocalDate.now()

        val dlg = DatePickerDialog(
            requireContext(),
            { _, year, monthOfYear, dayOfMonth ->
                binding.formSupply.textViewDateTill.editText!!.setText(LocalDate.of(year, monthOfYear + 1, dayOfMonth).format(dateFormatter))
            },
            till.year,
            till.monthValue - 1,
            till.dayOfMonth
        )
        dlg.datePicker.minDate = from.toEpochMillis()
        dlg.show()
    }

    /**
     * One dialog serves both time fields: isTill chooses which field supplies the initial time and
     * which one receives the result. All four strings are read when the dialog opens, so the range
     * check compares against the values as they were then.
     */
    private fun pickTime(isTill: Boolean){

        val fromTimeString = binding.formSupply.textViewTimeFrom.editText?.text.toString()

        val tillTimeString = binding.formSupply.textViewTimeTill.editText?.text.toString()

        val fromDateString = binding.formSupply.textViewDateFrom.editText?.text.toString()
        val tillDateString = binding.formSupply.textViewDateTill.editText?.text.toString()


        // A blank start time opens the dialog at the current time.
        val fromTime = if (fromTimeString.length > 0) LocalTime.parse(fromTimeString, timeFormatter) else LocalTime.now()

        // A blank end time opens one minute after an entered start time, so a start of 14:30 gives
        // 14:31. With both times blank, the dialog opens at the current time.
        val tillTime = if (tillTimeString.length > 0) LocalTime.parse(tillTimeString, timeFormatter)
        else if (fromTimeString.isEmpty())
            fromTime else fromTime.plusMinutes(1) //initial value

        // An end time at or before the start time is rejected only when both date strings are
        // equal and a start time was entered. For example, on the same day with a start of 14:30,
        // picking 14:30 shows a snackbar and leaves the field unchanged, while 14:31 is written.
        // Across different days any end time is accepted.
        TimePickerDialog(
            context,
            { _, hourOfDay, minute ->
                if (isTill && fromDateString == tillDateString && fromTimeString.isNotEmpty() && (hourOfDay < fromTime.hour || (hourOfDay == fromTime.hour && minute <= fromTime.minute))) {
                    Snackbar.make(binding.formSupply.textViewTimeFrom, R.string.error_invalid_time_range, Snackbar.LENGTH_LONG).show()
                    return@TimePickerDialog
                }

                val field = if (isTill) binding.formSupply.textViewTimeTill.editText!! else binding.formSupply.textViewTimeFrom.editText!!
                val time = LocalTime.of(hourOfDay, minute)
                // Formatting through timeFormatter keeps the text parseable by the same formatter
                // in pickTime and updateMessageFromForm.
                val dateString = time.format(timeFormatter)

                field.setText(dateString)
            },
            if (isTill) tillTime.hour else fromTime.hour,
            if (isTill) tillTime.minute else fromTime.minute,
            DateFormat.is24HourFormat(context)
        ).show()
    }

    /**
     * Removes every space character, but no other whitespace, from the text in place; for example,
     * "red wine" becomes "redwine". Rewriting s inside afterTextChanged fires the watcher again,
     * and that second pass finds no space and skips the rewrite, which ends the loop.
     */
    fun removeSpaces(s: Editable?) {
        val str = s.toString()
        val replaced = """ """.toRegex().replace(str, "")
        if (s.toString() != replaced) {
            s?.clear()
            s?.append(replaced)
        }

    }

    /**
     * Each date and time field gets listeners on both its inner edit text and its outer layout, so
     * a tap on either one opens the matching picker.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        binding.formSupply.textViewDateTill.editText!!.setOnClickListener{
            pickEndDate()
        }
        binding.formSupply.textViewTimeTill.editText!!.setOnClickListener{
            pickTime(true)
        }

        binding.formSupply.textViewDateFrom.editText!!.setOnClickListener{
            pickStartDate()
        }
        binding.formSupply.textViewTimeFrom.editText!!.setOnClickListener{
            pickTime(false)
        }

        binding.formSupply.textViewDateFrom.setOnClickListener{
            pickStartDate()
        }
        binding.formSupply.textViewTimeFrom.setOnClickListener {
            pickTime(false)
        }
        binding.formSupply.textViewDateTill.setOnClickListener{
            pickEndDate()
        }
        binding.formSupply.textViewTimeTill.setOnClickListener {
            pickTime(true)
        }
        // All three tag fields get the same watcher, so spaces are stripped while typing and tags
        // reach updateMessageFromForm without spaces.
        binding.formSupply.editTextTag1.editText!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                removeSpaces(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        binding.formSupply.editTextTag2.editText!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                removeSpaces(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        binding.formSupply.editTextTag3.editText!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                removeSpaces(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }
}
