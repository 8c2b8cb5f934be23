package com.ixretec.ixretec.api.model

import android.content.Context
import android.text.format.DateFormat

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The entry's value as it is shown: a date field ("yyyy-MM-dd") in the user's date format, any
 * other field as its text. A date that does not parse is shown as sent.
 */
fun CustomFieldEntry.getValueOfCustomField(context: Context): String {
    if (definition.fieldType != "date" || value.isBlank()) return value
    return try {
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(value) ?: return value
        DateFormat.getDateFormat(context).format(date)
    } catch (e: ParseException) {
        value
    }
}
