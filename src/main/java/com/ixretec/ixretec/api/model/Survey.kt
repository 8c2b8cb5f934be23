package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

/**
 * The survey of a question message: its questions, who answers it and until when, and how far the
 * current user and everyone else got.
 */
data class Survey @JvmOverloads constructor(
    @field:SerializedName("close_date") val closeDate: Date? = null,
    @field:SerializedName("user_type") val userType: SurveyUserType = SurveyUserType.COMPANY,
    @field:SerializedName("results_public") val resultsPublic: Boolean = false,
    @field:SerializedName("question_count") val questionCount: Int = 0,
    val questions: List<SurveyQuestion> = listOf(),
    @field:SerializedName("has_completed") val hasCompleted: Boolean = false,
    @field:SerializedName("submission_count") val submissionCount: Int = 0,
    @field:SerializedName("latest_submissions") val latestSubmissions: List<SurveySubmission> = listOf(),
    val anonymous: Boolean = false
) : Serializable {

    /**
     * A new survey, before any question is added.
     */
    constructor(surveyuser: SurveyUserType, anonymous: Boolean) : this(userType = surveyuser, anonymous = anonymous)

    /**
     * Closed once the close date has passed; a survey without one stays open.
     */
    val isClosed: Boolean
        get() = closeDate?.before(Date()) == true
}
