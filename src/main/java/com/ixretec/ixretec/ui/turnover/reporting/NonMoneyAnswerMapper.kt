/*
 * Keeps every answer that is not a money answer, the exact complement of MoneyAnswerMapper's
 * selection.
 */
package com.ixretec.ixretec.ui.turnover.reporting

import com.ixretec.ixretec.api.model.MoneyAnswer
import com.ixretec.ixretec.api.model.SurveyAnswer

internal object NonMoneyAnswerMapper : (Map<String, SurveyAnswer>) -> List<SurveyAnswer> {

    override fun invoke(answers: Map<String, SurveyAnswer>): List<SurveyAnswer> =
        answers.values.filter { it !is MoneyAnswer }
}
