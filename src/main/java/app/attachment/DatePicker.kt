/*
 * Shows a date field and, when includeTime is set, a time field as read-only text fields built
 * from one LocalDateTime; pressing a field opens the matching Android picker dialog. Two
 * remembered flags track which dialog is open, and each dialog's dismiss callback clears its flag.
 * Closing the date dialog also opens the time dialog when time is included, so picking runs date
 * first, then time. Each picked part is merged with the other part of the current value, or with
 * now, and sent through onDateChange; the clear icons send null.
 */
package app.attachment

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.text.format.DateFormat
import android.widget.DatePicker
import android.widget.TimePicker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

import com.chainelsbv.ixretec.geldersepoort.R

@Composable
@Suppress("LongMethod", "CyclomaticComplexMethod", "LongParameterList")
fun DatePicker(
    date: LocalDateTime?,
    includeTime: Boolean,
    label: Int = R.string.date,
    onDateChange: (LocalDateTime?) -> Unit,
    errorMessage: String? = null,
    supportingText: String? = null,
    readOnly: Boolean = true,
    dateStyle: FormatStyle = FormatStyle.SHORT,
    timeStyle: FormatStyle = FormatStyle.SHORT,
) {
    // Localized formatters follow the device locale, so the text order and separators vary by
    // region.
    val dateFormatter =
        DateTimeFormatter.ofLocalizedDate(dateStyle)
    val timeFormatter =
        DateTimeFormatter.ofLocalizedTime(timeStyle)
    // A null date gives empty strings, which also hides the clear icons below.
    val formattedDate =
        date?.format(dateFormatter) ?: ""
    val formattedTime =
        date?.format(timeFormatter) ?: ""

    val dateInteractionSource =
        remember { MutableInteractionSource() }
    val timeInteractionSource =
        remember { MutableInteractionSource() }
    // Both fields are readOnly, so a press is the only way to reach the pickers; the pressed state
    // comes from the interaction sources handed to each TextField.
    val isDatePressed = dateInteractionSource.collectIsPressedAsState()
    val isTimePressed = timeInteractionSource.collectIsPressedAsState()

    val isDateDialogOpen =
        remember { mutableStateOf(false) }
    var isTimeDialogOpen =
        remember { mutableStateOf(false) }

    // A press on a read-only field opens its picker dialog
    if (isDatePressed.value) {
        // Focus is cleared so the field does not stay focused while the dialog is up.
        isDateDialogOpen.value = true
        LocalFocusManager.current.clearFocus()
    }
    if (isTimePressed.value) {
        isTimeDialogOpen.value = true
        LocalFocusManager.current.clearFocus()
    }

    // With no date yet, the dialog starts on today.
    val localDate = date?.toLocalDate() ?: LocalDate.now()
    LegacyDatePickerDialog(
        isOpen = isDateDialogOpen.value,
        date = localDate,
        onDateChanged = {
            onDateChange(
                LocalDateTime.of(
                    it,
                    date?.toLocalTime() ?: LocalTime.now()
                )
            )
        },
        onDismiss = {
            isDateDialogOpen.value = false
            if (includeTime) {
                // Android dismisses the dialog after OK as well as on cancel, so this runs either
                // way and moves on to the time dialog.
                isTimeDialogOpen.value = true
            }
        },
    )
    // May stay null; the time dialog then starts at the current time.
    val localTime = date?.toLocalTime()
    LegacyTimePickerDialog(
        isOpen = isTimeDialogOpen.value,
        time = localTime,
        onTimeChange = {
            onDateChange(
                LocalDateTime.of(
                    date?.toLocalDate() ?: LocalDate.now(),
                    it
                )
            )
        },
        onDismiss = {
            isTimeDialogOpen.value = false
        },
    )
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // The 0.6 and 0.4 weights split the row between date and time when both show.
            TextField(value = formattedDate, onValueChange = {},
                modifier = Modifier.weight(0.6f),
                enabled = readOnly,
                readOnly = true,
                label = { Text(stringResource(label)) },
                trailingIcon = {
                    if (formattedDate.isNotEmpty()) Icon(
                        painter = painterResource(id = R.drawable.sc_x),
                        contentDescription = "Clear",
                        modifier = Modifier.clickable {
                            // Sends null for the whole value, so both fields empty together, since
                            // both are formatted from the same date.
                            onDateChange(
                                null
                            )
                        }
                    )
                },
                isError = errorMessage != null,
                singleLine = true,
                maxLines = 1,
                interactionSource = dateInteractionSource)
            // Without time, the date field takes the full row width.
            if (includeTime)
                TextField(value = formattedTime, onValueChange = {},
                    modifier = Modifier.weight(0.4f).padding(start = 8.dp),
                    enabled = readOnly,
                    readOnly = true,
                    label = { Text(stringResource(R.string.time)) },
                    trailingIcon = {
                        if (formattedTime.isNotEmpty()) Icon(
                            painter = painterResource(id = R.drawable.sc_x),
                            contentDescription = "Clear",
                            modifier = Modifier.clickable {
                                onDateChange(
                                    null
                                )
                            }
                        )
                    },
                    isError = errorMessage != null,
                    singleLine = true,
                    maxLines = 1,
                    interactionSource = timeInteractionSource)
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // An error message takes the place of the supporting text; only one shows at a time.
            if (errorMessage != null) {
                Text(
                    errorMessage,
                    color = MaterialTheme.colors.error,
                    style = MaterialTheme.typography.caption
                )
            } else if (supportingText != null) {
                Text(supportingText, style = MaterialTheme.typography.caption)
            }
        }
    }
}

/**
 * Shows a platform DatePickerDialog while isOpen is true and reports the chosen day as a
 * LocalDate; the caller must reset isOpen in onDismiss, or a later press will not show the dialog
 * again.
 */
@Composable
@Suppress("LongMethod")
private fun LegacyDatePickerDialog(
    isOpen: Boolean,
    date: LocalDate = LocalDate.now(),
    onDateChanged: (LocalDate) -> Unit,
    onDismiss: () -> Unit,
) {
    val context =
        LocalContext.current
    if (isOpen) {
        // Keyed on Unit, the effect starts once each time isOpen turns true and is dropped when it
        // turns false, so the dialog is created once per opening and not on every recomposition.
        LaunchedEffect(Unit) {
            // Android months start at 0 and LocalDate months at 1: March is monthValue 3, passed
            // as 2, and comes back as 2, read as 3.
            DatePickerDialog(
                context,
                { _: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int ->
                    onDateChanged(LocalDate.of(year, monthOfYear + 1, dayOfMonth))
                },
                date.year,
                date.monthValue - 1,
                date.dayOfMonth,
            ).apply {
                // Runs on OK, cancel and back alike, so the caller always gets to clear its open
                // flag.
                setOnDismissListener { onDismiss() }
                show()
            }
        }
    }
}

/**
 * Shows a platform TimePickerDialog while isOpen is true and reports the chosen hour and minute as
 * a LocalTime; as with the date dialog, onDismiss must reset isOpen for the next opening to work.
 */
@Composable
fun LegacyTimePickerDialog(
    isOpen: Boolean,
    time: LocalTime?,
    onTimeChange: (LocalTime) -> Unit,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    if (isOpen) {
        LaunchedEffect(Unit) {
            // Read inside the effect, so the start time is fixed when the dialog opens.
            val initialTime = time ?: LocalTime.now()
            // The result keeps only hour and minute, with seconds and nanos zero, and the 12 or 24
            // hour clock follows the device setting.
            TimePickerDialog(
                context,
                { _: TimePicker?, hour: Int, minute: Int ->
                    onTimeChange(
                        LocalTime.of(
                            hour,
                            minute
                        )
                    )
                },
                initialTime.hour,
                initialTime.minute,
                DateFormat.is24HourFormat(context),
            ).apply {
                setOnDismissListener { onDismiss() }
                show()
            }
        }
    }
}
