package com.ixretec.ixretec.api.model

import android.content.Context

import com.chainelsbv.ixretec.geldersepoort.R
import com.google.gson.annotations.SerializedName

import java.util.Currency

/**
 * A turnover amount asked in a turnover scheme, in [currency]; the amount is given with or
 * without VAT as [includingVAT] says, [vat] being the VAT percentage.
 */
class TurnoverField(
    id: String? = null,
    type: SurveyQuestionType = SurveyQuestionType.TURNOVERFIELD,
    title: String = "",
    explanation: String? = null,
    order: Int? = null,
    required: Boolean = false,
    val icon: String? = null,
    val currency: Currency = Currency.getInstance("EUR"),
    @field:SerializedName("including_vat") val includingVAT: Boolean = false,
    val vat: Int? = null
) : SurveyQuestion(id, type, title, explanation, order, required) {

    fun getIconRes(context: Context): Int = drawableForIcon(icon)

    /**
     * A required field needs an amount.
     */
    fun validate(answer: MoneyAnswer): Int? =
        if (isRequired && answer.answer == null) R.string.error_required_field else null
}
