package turnover

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the turnover report dialog: the report to show and where it was opened from.
 */
data class ReportArgs(
    val reportId: String,
    val origin: String?,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReportArgs =
            ReportArgs(requireNotNull(bundle.getString("reportId")) { "Argument \"reportId\" is missing" }, bundle.getString("origin"))
    }
}
