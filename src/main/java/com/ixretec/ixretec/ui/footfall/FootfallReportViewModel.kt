/*
 * Hilt view model that loads one footfall report by id from the repository, suspending until it
 * returns and passing a null result straight on.
 */
package com.ixretec.ixretec.ui.footfall

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.repository.FootfallRepository
import com.ixretec.ixretec.api.model.FootfallReport

@HiltViewModel
class FootfallReportViewModel @Inject constructor(private val footfallRepository: FootfallRepository) : ViewModel() {

    suspend fun fetchReport(reportId: String): FootfallReport? {
        return footfallRepository.getFootfallReport(reportId)
    }

}
