package com.ixretec.ixretec.api.model

import java.io.Serializable

/**
 * One choice of a choice question, or one row of a star question.
 */
data class SurveyOption(val id: Int, val value: String) : Serializable {

    /**
     * The free-text "other" choice has the fixed id [OTHER_OPTION_ID].
     */
    val isOtherOption: Boolean
        get() = id == OTHER_OPTION_ID

    companion object {
        const val OTHER_OPTION_ID = 9999
    }
}
