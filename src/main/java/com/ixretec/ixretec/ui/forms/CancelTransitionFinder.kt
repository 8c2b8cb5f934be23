/*
 * Returns the first transition of a submission whose id is exactly "cancel", or null when none
 * matches.
 */
package com.ixretec.ixretec.ui.forms

import com.ixretec.ixretec.api.model.RequestSubmission
import com.ixretec.ixretec.api.model.WorkflowTransition

internal object CancelTransitionFinder : (RequestSubmission) -> WorkflowTransition? {
    override fun invoke(submission: RequestSubmission): WorkflowTransition? {
        return submission.transitions.find { it.id == "cancel" }
    }
}
