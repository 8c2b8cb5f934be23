package com.ixretec.ixretec.api.model

import java.io.Serializable
import java.util.Currency

import com.google.gson.annotations.SerializedName

/**
 * An amount of money: the plain number as text (for example "12.5"), its currency and the text
 * as it was shown to the user. id is empty for a value that was not stored yet.
 */
data class MoneyAnswerValue(
    val id: String,
    val currency: Currency,
    @field:SerializedName("formatted_value") val formattedValue: String,
    val amount: String
) : Serializable
