/*
 * Turns directory, quick-list and opening-hours data into badge text and theme colors on a
 * TextView. applyDirectoryTargets either draws a neutral "public" badge itself or hands the
 * directory's target list to applyQuickListLabel, which uses the same naming rule as
 * quickListLabel. applyOpenStatus checks the current time against one hours entry. Each badge path
 * writes text, a dark text color and a lighter fill and border onto the view's existing
 * GradientDrawable background, so the view must already have one.
 */
package com.ixretec.ixretec.util

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.ixretec.ixretec.api.model.AboutHours
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.Directory
import com.ixretec.ixretec.api.model.QuickList
import com.chainelsbv.ixretec.geldersepoort.R
import app.datetime.DateTimeUtils
import java.util.Calendar
import app.ui2.hide
import app.ui2.show

/**
 * Label helpers for directory targets, quick lists and opening hours.
 * Secret quick lists show their member count unless the viewer's
 * active company matches the given company id.
 */
class DirectoryStyles {
    /**
     * Named companion, so Kotlin callers write DirectoryStyles.quickListLabel(...) directly; only
     * applyDirectoryTargets is also exposed to Java as a static method.
     */
    companion object DirectoryLabeler {
        fun quickListLabel(
            context: Context,
            account: Account?,
            quickList: QuickList,
            cID: String?,
        ): CharSequence {
            if (quickList.isPrivate) {
                // The name shows only when all four checks pass. For example, a private list with
                // count 5 and a null cID yields the quicklist_secret string formatted with 5, and
                // so does a matching company whose list has an empty name.
                return if (cID != null && account != null && cID == account.activeCompany && !quickList.name.isNullOrEmpty()) {
                    quickList.name.fromHtmlWithBullets()
                } else {
                    context.getString(R.string.quicklist_secret, quickList.count)
                }
            }
            // Non-private lists fall back to the same secret string when they have no name, so an
            // unnamed public list also shows only its count.
            return if (quickList.name.isNullOrEmpty()) {
                context.getString(R.string.quicklist_secret, quickList.count)
            } else {
                quickList.name.fromHtmlWithBullets()
            }
        }

        fun applyOpenStatus(
            context: Context,
            view: TextView,
            todayDate: Calendar?,
            hoursEntry: AboutHours?,
        ) {
            // Without a date the badge is hidden, and the early return skips all the color work.
            if (todayDate == null) {
                view.hide()
                return
            }

            val openColor: Int
            val barColor: Int

            view.show()

            // Open only when an entry exists, is not flagged closed, and the current clock time
            // falls within timeFrom..timeTo for todayDate; a null entry counts as closed.
            if (hoursEntry != null && !hoursEntry.closed &&
                DateTimeUtils.isWithinTimeRange(todayDate, hoursEntry.timeFrom, hoursEntry.timeTo, System.currentTimeMillis())
            ) {
                view.setText(R.string.menu_open)
                barColor = context.resolveThemeAttribute(R.attr.colorPositiveDark)
                openColor = context.resolveThemeAttribute(R.attr.colorPositiveLighter)
            } else {
                view.setText(R.string.closed)
                barColor = context.resolveThemeAttribute(R.attr.colorNegativeDark)
                openColor = context.resolveThemeAttribute(R.attr.colorNegativeLighter)
            }
            view.setTextColor(barColor)

            // mutate() gives this view its own drawable state, so recoloring does not change other
            // views that use the same background resource; the cast throws if the background is
            // not a GradientDrawable.
            val background = view.background.mutate() as GradientDrawable
            background.setColor(openColor)
            // The 1-pixel border uses the fill color, so it blends into the badge.
            background.setStroke(1, openColor)
            view.background = background
        }

        @JvmStatic
        fun applyDirectoryTargets(
            context: Context,
            view: TextView,
            account: Account?,
            directory: Directory,
        ) {
            if (directory.targets == null) {
                // No target quick list: the directory is public.
                view.visibility = View.VISIBLE
                view.text = context.getString(R.string.msg_public)

                view.setTextColor(context.resolveThemeAttribute(R.attr.colorNeutralDark))

                val background = view.background as GradientDrawable

                val color = context.resolveThemeAttribute(R.attr.colorNeutralLighter)
                background.setColor(color)
                background.setStroke(1, color)
                view.background = background
            } else {
                // Passing a null cID means a private target list never shows its name here, only
                // the secret count string.
                applyQuickListLabel(context, view, account, directory.targets!!, null)
            }
        }

        fun applyQuickListLabel(
            context: Context,
            view: TextView,
            account: Account?,
            quickList: QuickList,
            cID: String?,
        ) {
            // Any id containing "_all" hides the badge entirely. Otherwise the badge is made
            // visible again, since an earlier call may have set it GONE.
            if (!quickList.id.contains("_all")) {
                view.visibility = View.VISIBLE

                if (quickList.isPrivate) {
                    view.text =
                        if (cID != null && account != null && cID == account.activeCompany && !quickList.name.isNullOrEmpty()) {
                            quickList.name.fromHtmlWithBullets()
                        } else {
                            context.getString(R.string.quicklist_secret, quickList.count)
                        }
                } else {
                    view.text =
                        if (quickList.name.isNullOrEmpty()) {
                            context.getString(R.string.quicklist_secret, quickList.count)
                        } else {
                            quickList.name.fromHtmlWithBullets()
                        }
                }

                view.setTextColor(context.resolveThemeAttribute(R.attr.colorNeutralDark))

                val background = view.background as GradientDrawable

                val color = context.resolveThemeAttribute(R.attr.colorNeutralLighter)
                background.setColor(color)
                background.setStroke(1, color)
                view.background = background
            } else {
                view.visibility = View.GONE
            }
        }
    }
}
