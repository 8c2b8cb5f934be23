package com.ixretec.ixretec.api.model

/**
 * The answers of a filled-in turnover report.
 */
data class TurnoverReportSubmission(val submission: SurveySubmissionRequest)
