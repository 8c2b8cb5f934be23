package com.ixretec.ixretec.api.model

import java.util.Date

/**
 * The answer to a [DateTimeQuestion]: the chosen date (and time), or null when none is chosen.
 */
class DateTimeAnswer(
    id: String? = null,
    questionType: SurveyQuestionType = SurveyQuestionType.DATE_TIME_QUESTION,
    questionId: String = "",
    submissionId: String? = null,
    answerType: AnswerTypeEnum = AnswerTypeEnum.DATE_TIME_ANSWER,
    var answer: Date? = null
) : SurveyAnswer(id, questionType, questionId, submissionId, answerType)
