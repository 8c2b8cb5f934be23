package com.ixretec.ixretec.ui.turnover.report

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.repository.TurnoverRepository
import com.ixretec.ixretec.api.model.Revision
import com.ixretec.ixretec.api.model.TurnoverReport
import com.ixretec.ixretec.mvp.Resource

/**
 * Loads a [TurnoverReport] by its id and exposes its revisions.
 */
@dagger.hilt.android.lifecycle.HiltViewModel
class TurnoverReportViewModel @javax.inject.Inject constructor(
    private val turnoverRepository: TurnoverRepository
) : ViewModel() {

    /**
     * The id of the report to load
     */
    private val reportId = MutableLiveData<String>()

    /**
     * Loaded report by reportId
     */
    val report: LiveData<Resource<TurnoverReport>> = reportId.switchMap { id ->
        turnoverRepository.getTurnoverReport(id, false)
    }

    /**
     * Revisions
     */
    val revisions: LiveData<List<Revision>> = report.map { it.data?.revisions ?: emptyList() }

    /**
     * Load a new report if the reportId is different from the previous
     */
    fun loadReport(reportId: String) {
        // Setting the same id again would make switchMap fetch the report again, so only a changed
        // id triggers a load.
        if (this.reportId.value != reportId) {
            this.reportId.value = reportId
        }
    }
}
