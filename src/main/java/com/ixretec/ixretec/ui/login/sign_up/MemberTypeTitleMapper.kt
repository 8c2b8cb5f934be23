/*
 * Chooses the title for the member-type step: the household title for a household, and the company
 * title otherwise.
 */
package com.ixretec.ixretec.ui.login.sign_up

import com.ixretec.ixretec.api.model.EntityType
import com.ixretec.ixretec.ui.turnover.reporting.ResourceText
import com.chainelsbv.ixretec.geldersepoort.R

internal object MemberTypeTitleMapper : (EntityType?) -> ResourceText {
    override fun invoke(type: EntityType?): ResourceText =
        when (type) {
            // A null type falls through to the company title.
            EntityType.HOUSEHOLD -> R.string.signup_title_select_household
            else -> R.string.signup_title_select_company
        }.let(::ResourceText)
}
