package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * Request body that books a bookable from the first to the last selected period, with the
 * answers to its questions.
 */
data class CreateBooking(
    @field:SerializedName("booking_question_answers") val answers: SurveySubmissionRequest,
    @field:SerializedName("start_period") val startPeriod: String,
    @field:SerializedName("end_period") val endPeriod: String
)
