/*
 * Runs the status update as a LiveData that emits loading first and then the repository's result.
 */
package com.ixretec.ixretec.ui.forms.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.ixretec.ixretec.api.model.RequestSubmission
import com.ixretec.ixretec.api.model.UpdateWorkflowStatus
import com.ixretec.ixretec.mvp.Resource
import app.repository.RequestFormsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ConfirmWorkflowViewModel @Inject constructor(
	private val formsRepo: RequestFormsRepository,
) : ViewModel() {

	/**
	 * The block starts once the LiveData is observed, and the repository result is passed on as
	 * returned.
	 */
	fun updateStatus(submissionId: String, transition: String, note: String?): LiveData<Resource<RequestSubmission>> {
		return liveData {
			emit(Resource.loading(null))

			emit(formsRepo.updateWorkflowStatus(submissionId, UpdateWorkflowStatus(transition, note)))
		}
	}
}
