package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Base of every survey and form question. The concrete class is picked from [questionType] when
 * the JSON is read (SurveyQuestionAdapter); subclasses add their own settings and a `validate`
 * for their answer type that returns a string resource for the error, or null.
 */
abstract class SurveyQuestion(
    val id: String?,
    @field:SerializedName("type") val questionType: SurveyQuestionType,
    val question: String,
    val explanation: String?,
    val order: Int?,
    @field:SerializedName("required") val isRequired: Boolean
) : Serializable
