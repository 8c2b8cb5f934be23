package com.ixretec.ixretec.ui.footfall

import androidx.lifecycle.ViewModel
import app.repository.FootfallRepository
import com.ixretec.ixretec.api.model.FootfallReport

class FootfallReportViewModel(private val footfallRepository: FootfallRepository) : ViewModel() {

    /**
     * Each call goes to the repository, and nothing is cached here.
     */
    suspend fun fetchReport(reportId: String): FootfallReport {
        return footfallRepository.getFootfallReport(reportId)
    }

}
