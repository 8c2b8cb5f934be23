package app.survey

/**
 * Taps on the buttons and results link of a [SurveyMessageBox].
 */
interface SurveyListener {
    fun onOpenClicked()
    fun onResultsClicked()
}
