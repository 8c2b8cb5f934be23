/*
 * Exposes the approval steps of one submission whose id is read from the SavedStateHandle under
 * submissionId, throwing at construction if it is absent. The repository flow drops nulls and
 * repeated submissions, is mapped to approvalFlow, deduplicated again and turned into LiveData run
 * in viewModelScope's context.
 */
package com.ixretec.ixretec.ui.forms.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.ixretec.ixretec.api.model.RequestSubmission
import com.ixretec.ixretec.api.model.WorkflowSubjectApprovalStep
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import app.repository.RequestFormsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull

@HiltViewModel
class ApprovalFlowStatusViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val formsRepo: RequestFormsRepository
) : ViewModel() {
    private val submissionFlow: Flow<RequestSubmission> = formsRepo.getSubmission(
        savedStateHandle.get<String>("submissionId")!!
    ).filterNotNull().distinctUntilChanged()
    /**
     * This second distinctUntilChanged spares observers when a submission changes but its steps
     * stay equal.
     */
    val approvalSteps: LiveData<List<WorkflowSubjectApprovalStep>> = submissionFlow.map {
        it.approvalFlow
    }.distinctUntilChanged().asLiveData(viewModelScope.coroutineContext)
}
