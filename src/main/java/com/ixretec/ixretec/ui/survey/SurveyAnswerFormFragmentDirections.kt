/*
 * Builds the navigation action from the survey answer form to the survey results screen. It passes
 * messageId under the same "messageId" key that SurveyAnswerFormFragmentArgs.fromBundle reads.
 */
package com.ixretec.ixretec.ui.survey

import android.os.Bundle
import com.chainelsbv.ixretec.geldersepoort.R
import androidx.navigation.NavDirections

class SurveyAnswerFormFragmentDirections {
  companion object {
    fun actionToSurveyResults(messageId: String): NavDirections = ActionSurveyAnswerFormFragmentToSurveyResultsFragment(messageId)
  }

  private data class ActionSurveyAnswerFormFragmentToSurveyResultsFragment(
    val messageId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_surveyAnswerFormFragment_to_surveyResultsFragment

    /**
     * A fresh Bundle is built on each read, so callers never share one.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("messageId", this.messageId)
        return result
      }
  }
}
