package com.ixretec.ixretec.api.model

/**
 * The answer to a [DateRangeQuestion]: the chosen range, or null until both ends are chosen.
 */
class DateRangeAnswer(
    id: String? = null,
    questionType: SurveyQuestionType = SurveyQuestionType.DATE_RANGE_QUESTION,
    questionId: String = "",
    submissionId: String? = null,
    answerType: AnswerTypeEnum = AnswerTypeEnum.DATE_RANGE_ANSWER,
    var answer: DateRangeAnswerValue? = null
) : SurveyAnswer(id, questionType, questionId, submissionId, answerType)
