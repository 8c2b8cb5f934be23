/*
 * Keeps only the money answers from an answer map, dropping the keys and keeping the map's
 * iteration order.
 */
package com.ixretec.ixretec.ui.turnover.reporting

import com.ixretec.ixretec.api.model.MoneyAnswer
import com.ixretec.ixretec.api.model.SurveyAnswer

internal object MoneyAnswerMapper : (Map<String, SurveyAnswer>) -> List<MoneyAnswer> {

    override fun invoke(answers: Map<String, SurveyAnswer>): List<MoneyAnswer> =
        answers.values.filterIsInstance<MoneyAnswer>()
}
