/*
 * Wraps a requested workflow transition and optional note into an UpdateWorkflowStatus request and
 * hands it to the issue repository, returning the repository's LiveData result unchanged.
 */
package com.ixretec.ixretec.ui.issuereporting.actions

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ixretec.ixretec.api.model.UpdateWorkflowStatus
import com.ixretec.ixretec.mvp.Resource
import app.repository.IssueRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Submits a workflow-status update for the given submission id.
 */
@HiltViewModel
class ConfirmWorkflowViewModel @Inject constructor(private val formsRepo: IssueRepository) : ViewModel() {

    fun submitTransition(submissionId: String, transition: String, note: String?): LiveData<Resource<Void>> {
        // The note may be null and is passed as it is inside the request.
        return formsRepo.updateWorkflowStatus(submissionId, UpdateWorkflowStatus(transition, note))
    }
}
