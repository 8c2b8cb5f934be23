package com.ixretec.ixretec.db

import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.Company
import com.ixretec.ixretec.api.model.File
import com.ixretec.ixretec.api.model.RowAnswer
import java.util.Date

/**
 * One answer to a survey question together with who submitted it and when: a CompleteSurveyAnswer
 * row joined with its SurveySubmission. The survey results group these by questionId.
 */
data class QuestionSubmissions(
    val questionId: String,
    val createdAt: Date,
    val company: Company,
    val account: Account,
    val open_answer: String? = null,
    val single_answer: Int? = null,
    val other_answer: String? = null,
    val multi_answer: List<Int>? = null,
    val rating_answer: List<RowAnswer>? = null,
    val upload_answer: List<File>? = null,
)
