/*
 * Holds the navigation arguments for the turnover reporting screen and rebuilds them from a
 * Bundle. fromBundle needs the reportId and openReportId keys to be present, though their values
 * may be null, while origin falls back to "undefined" when absent.
 */
package com.ixretec.ixretec.ui.turnover.reporting

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class ReportTurnoverFragmentArgs(
        val reportId: String?,
        val openReportId: TurnoverIdentifier?,
        val origin: String?,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReportTurnoverFragmentArgs {
            // Uses this class's loader so the stored identifier object can be read back from the
            // bundle.
            bundle.classLoader = ReportTurnoverFragmentArgs::class.java.classLoader
            val reportId = if (bundle.containsKey(Args.REPORT_ID)) {
                bundle.getString(Args.REPORT_ID)
            } else {
                throw IllegalArgumentException("Required argument \"${Args.REPORT_ID}\" is missing and does not have an android:defaultValue")
            }
            val openReportId = if (bundle.containsKey(Args.OPEN_REPORT_ID)) {
                // This check runs on every call, before the identifier is read.
                if (!Parcelable::class.java.isAssignableFrom(TurnoverIdentifier::class.java)
                        && !Serializable::class.java.isAssignableFrom(TurnoverIdentifier::class.java)) {
                    throw UnsupportedOperationException(TurnoverIdentifier::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null gives a null identifier rather than an
                // exception.
                bundle.get(Args.OPEN_REPORT_ID) as TurnoverIdentifier?
            } else {
                throw IllegalArgumentException("Required argument \"${Args.OPEN_REPORT_ID}\" is missing and does not have an android:defaultValue")
            }
            val origin = if (bundle.containsKey(Args.ORIGIN)) {
                bundle.getString(Args.ORIGIN)
            } else {
                Args.UNDEFINED
            }

            return ReportTurnoverFragmentArgs(reportId, openReportId, origin)
        }
    }

    /**
     * These are the keys that fromBundle reads, and the value used when origin is absent.
     */
    object Args {
        const val REPORT_ID = "reportId"
        const val OPEN_REPORT_ID = "openReportId"
        const val ORIGIN = "origin"
        const val UNDEFINED = "undefined"
    }
}
