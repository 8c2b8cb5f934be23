package com.ixretec.ixretec.api.utils

import com.ixretec.ixretec.api.model.OpenSurveyQuestion
import com.ixretec.ixretec.api.model.SurveyQuestion

/**
 * Reads a survey or form question into the class its "type" names (see SurveyQuestionType, whose
 * values are the class names). Unknown types are read as an open question.
 */
class SurveyQuestionAdapter : PolyTypeAdapter<SurveyQuestion>("type", OpenSurveyQuestion::class.java)
