/*
 * Builds a weekly opening-hours table and a table of special dates from an About, highlights
 * today's row in the theme's primary colour, and sets an open-status label. setAbout clears both
 * tables first, so it can be called repeatedly. It walks Monday to Sunday, then the special-hours
 * list. The last row found to be today supplies the hours passed to
 * DirectoryStyles.applyOpenStatus, so a special date for today overrides the weekly entry.
 */
package com.ixretec.ixretec.ui.profile.views

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import app.binding.CardOpeningHoursBinding
import app.binding.TableRowHoursBinding
import app.datetime.DateTimeUtils
import app.ui2.hide
import app.ui2.show
import com.ixretec.ixretec.api.model.About
import com.ixretec.ixretec.api.model.AboutHours
import com.ixretec.ixretec.util.DirectoryStyles
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R
import java.util.Calendar

class OpeningHoursCard : CardView {

  private lateinit var binding: CardOpeningHoursBinding

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    init(context)
  }

  private fun init(context: Context) {
    binding = CardOpeningHoursBinding.inflate(LayoutInflater.from(context), this, true)
  }

  fun setAbout(about: About?) {
    // reset
    binding.hoursTable.removeAllViews()
    binding.specialHoursTable.removeAllViews()

    // show/hide
    if (about == null || ((about.hours == null || about.hours.isEmpty()) && (about.specialHours == null || about.specialHours.isEmpty()))) {
      hide()
      return
    } else {
      show()
    }

    val hours: Map<String, AboutHours>? = about.hours
    // A single Calendar is reused throughout. Setting DAY_OF_WEEK moves it within the current week
    // and keeps today's time, so only the row for today's weekday passes isToday.
    val cal = Calendar.getInstance()
    val dayFormat = DateTimeUtils.createLocalizedFormat("cccc")

    val dateFormat = DateTimeUtils.createLocalizedFormat("dd-MM-yyyy")
    // dayNames and daysNumbers are parallel arrays: index i pairs a key in the hours map with its
    // Calendar weekday, e.g. i = 2 is "wed" with WEDNESDAY. Days missing from the map get no row.
    val dayNames = arrayOf("mon", "tue", "wed", "thu", "fri", "sat", "sun")
    val daysNumbers = intArrayOf(
        Calendar.MONDAY,
        Calendar.TUESDAY,
        Calendar.WEDNESDAY,
        Calendar.THURSDAY,
        Calendar.FRIDAY,
        Calendar.SATURDAY,
        Calendar.SUNDAY)

    // highlight color for today's row
    val colorPrimary = context.resolveThemeAttribute(R.attr.colorPrimary)
    var todayHours: AboutHours? = null
    var today: Calendar? = null

    for (i in dayNames.indices) {
      cal[Calendar.DAY_OF_WEEK] = daysNumbers[i]

      if (hours != null && hours.containsKey(dayNames[i])) {
        val rowBinding = TableRowHoursBinding.inflate(LayoutInflater.from(getContext()), null, false)

        // "cccc" yields the stand-alone full weekday name, and capitalize raises its first letter
        // for locales that write weekdays in lower case.
        rowBinding.rowDayName.text = dayFormat.format(cal.time).capitalize()

        if (DateUtils.isToday(cal.timeInMillis)) {
          rowBinding.rowDayName.setTextColor(colorPrimary)
          rowBinding.rowHours.setTextColor(colorPrimary)
          todayHours = hours[dayNames[i]]
          // The Calendar is cloned because later iterations and the special-hours loop keep moving
          // cal.
          today = cal.clone() as Calendar
        }
        val aboutHours = hours[dayNames[i]]
        // The !! relies on the containsKey check above.
        if (aboutHours!!.closed) {
          rowBinding.rowHours.setText(com.chainelsbv.ixretec.geldersepoort.R.string.closed)
        } else {
          rowBinding.rowHours.text = aboutHours.timeFrom + " - " + aboutHours.timeTo
        }
        binding.hoursTable.addView(rowBinding.root)
      }
    }
    about.hoursComment?.let {
      if (it.isBlank()) {
        binding.hoursComment.hide()
      } else {
        binding.hoursComment.show()
        binding.hoursComment.text = HtmlUtils.trimTrailingWhitespace(HtmlUtils.fromHtmlWithBullets(it))
      }
    } ?: run {
      binding.hoursComment.hide()
    }
    val specialHours = about.specialHours
    if (specialHours != null && !specialHours.isEmpty()) {
      binding.cardHoursSpecialHeader.show()
      binding.specialHoursTable.show()
      for (aboutHours in specialHours) {
        // Here cal takes each special date, so isToday compares whole dates rather than weekdays.
        cal.time = aboutHours.date
        val rowBinding = TableRowHoursBinding.inflate(LayoutInflater.from(getContext()), null, false)
        // A non-empty label replaces the formatted dd-MM-yyyy date as the row title.
        rowBinding.rowDayName.text = if (aboutHours.label.isNotEmpty()) aboutHours.label else dateFormat.format(
            aboutHours.date)
        if (DateUtils.isToday(cal.timeInMillis)) {
          rowBinding.rowDayName.setTextColor(colorPrimary)
          rowBinding.rowHours.setTextColor(colorPrimary)
          todayHours = aboutHours
          today = cal.clone() as Calendar
        }
        if (aboutHours.closed) {
          rowBinding.rowHours.setText(com.chainelsbv.ixretec.geldersepoort.R.string.closed)
        } else {
          rowBinding.rowHours.text = aboutHours.timeFrom + " - " + aboutHours.timeTo
        }
        binding.specialHoursTable.addView(rowBinding.root)
      }
    } else {
      binding.cardHoursSpecialHeader.hide()
      binding.specialHoursTable.hide()
    }
    // today and todayHours are still null when no row matched today, and they are passed on that
    // way.
    DirectoryStyles.applyOpenStatus(context, binding.openLabel, today, todayHours)
  }
}
