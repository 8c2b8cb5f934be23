package app.widget

import android.content.Context
import com.google.android.material.radiobutton.MaterialRadioButton

/**
 * The radio button of one option of a single-choice question; SurveyQuestionAdapter adds one per
 * option to the question's radio group.
 */
class OptionRadioButton(context: Context) : MaterialRadioButton(context)
