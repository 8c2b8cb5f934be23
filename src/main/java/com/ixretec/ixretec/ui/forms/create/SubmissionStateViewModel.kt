/*
 * Keeps one shared ApiResult<RequestSubmission> that screens observe as a read-only StateFlow;
 * setSubmission stores a submission and marks it loading, while clear only turns loading off and
 * keeps the last submission.
 */
package com.ixretec.ixretec.ui.forms.create

import androidx.lifecycle.ViewModel
import com.ixretec.ixretec.api.model.RequestSubmission
import com.ixretec.ixretec.util.ApiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SubmissionStateViewModel @Inject constructor() : ViewModel() {
    private val mutableState = MutableStateFlow(ApiResult<RequestSubmission>())
    val state = mutableState.asStateFlow()

    fun setSubmission(submission: RequestSubmission) {
        // update retries its copy until its compare-and-set succeeds, so concurrent calls do not
        // lose a change.
        mutableState.update {
            it.copy(submission, loading = true)
        }
    }

    fun clear() {
        mutableState.update {
            it.copy(loading = false)
        }
    }
}
