package com.ixretec.ixretec.api.model

/**
 * The amount given to a money question or a turnover field; null until one is entered.
 */
class MoneyAnswer(
    id: String? = null,
    questionType: SurveyQuestionType = SurveyQuestionType.TURNOVERFIELD,
    questionId: String = "",
    submissionId: String? = null,
    answerType: AnswerTypeEnum = AnswerTypeEnum.MONEYANSWER,
    var answer: MoneyAnswerValue? = null
) : SurveyAnswer(id, questionType, questionId, submissionId, answerType)
