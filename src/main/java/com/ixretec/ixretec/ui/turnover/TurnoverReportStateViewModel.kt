/*
 * Holds one turnover report result in a StateFlow, which screens sharing this view model observe
 * through reportState. updateReport copies in a report and sets loading to true. clearReport only
 * sets loading to false and keeps the stored report.
 */
package com.ixretec.ixretec.ui.turnover

import androidx.lifecycle.ViewModel
import com.ixretec.ixretec.api.model.TurnoverReport
import com.ixretec.ixretec.util.ApiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@dagger.hilt.android.lifecycle.HiltViewModel
class TurnoverReportStateViewModel @javax.inject.Inject constructor() : ViewModel() {

    private val mutableReportState = MutableStateFlow(
        ApiResult<TurnoverReport>()
    )
    val reportState = mutableReportState.asStateFlow()

    fun updateReport(report: TurnoverReport) {
        mutableReportState.update {
            it.copy(data = report, loading = true)
        }
    }

    fun clearReport() {
        mutableReportState.update {
            it.copy(loading = false)
        }
    }

}
