/*
 * Returns a submission's permission list as is, so it can be passed wherever a submission-to-list
 * function fits.
 */
package com.ixretec.ixretec.ui.forms

import com.ixretec.ixretec.api.model.RequestSubmission

internal object PermissionsSelector : (RequestSubmission) -> List<String> {
    override fun invoke(submission: RequestSubmission): List<String> {
        return submission.permissions
    }
}
