/*
 * Callback for a tapped discount submission, receiving the submission and the clicked view.
 */
package com.ixretec.ixretec.ui.discounts

import android.view.View

import com.ixretec.ixretec.api.model.DiscountSubmission

interface SubmissionClickListener {
    fun onSubmissionClicked(submission: DiscountSubmission, view: View)
}
