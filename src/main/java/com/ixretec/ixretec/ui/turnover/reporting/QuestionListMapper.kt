/*
 * Flattens an open report's scheme into one question list, with turnover fields first and the
 * other turnover questions after them.
 */
package com.ixretec.ixretec.ui.turnover.reporting

import com.ixretec.ixretec.api.model.OpenTurnoverReport
import com.ixretec.ixretec.api.model.SurveyQuestion

internal object QuestionListMapper : (OpenTurnoverReport?) -> List<SurveyQuestion> {

    /**
     * A null report, scheme or sublist counts as empty. toMutableList makes a new list, so adding
     * to it leaves the scheme's own lists unchanged.
     */
    override fun invoke(report: OpenTurnoverReport?): List<SurveyQuestion> =
        (report?.scheme?.turnoverFields ?: listOf())
            .toMutableList<SurveyQuestion>()
            .apply {
                // Appending keeps the order: with 2 fields and 3 questions the result has 5 items,
                // the fields at indexes 0 and 1.
                addAll(
                    report?.scheme?.turnoverQuestions ?: listOf()
                )
            }
}
