package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * Request body that submits (or edits) a request form submission with its answers.
 */
data class CreateRequestSubmission(
    @field:SerializedName("submission_answers") val submission: SurveySubmissionRequest
)
