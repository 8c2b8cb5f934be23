/*
 * Lists a submission's status-change transitions only when its permissions include the status edit
 * permission; without that permission the result is empty even if such transitions exist.
 */
package com.ixretec.ixretec.ui.forms

import com.ixretec.ixretec.api.model.RequestSubmission
import com.ixretec.ixretec.api.model.WorkflowTransition

internal object StatusChangeTransitions : (RequestSubmission) -> List<WorkflowTransition> {
    override fun invoke(submission: RequestSubmission): List<WorkflowTransition> {
        return if (!submission.permissions.contains("request_forms.submission.status.edit")) {
            emptyList()
        } else {
            submission.transitions.filter(WorkflowTransition::isStatusChange)
        }
    }
}
