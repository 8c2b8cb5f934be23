package com.ixretec.ixretec.api.model

/**
 * The answers sent when a survey or form is submitted.
 */
data class SurveySubmissionRequest(val answers: List<SurveyAnswer>)
