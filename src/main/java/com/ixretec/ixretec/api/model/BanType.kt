/*
 * Lists the kinds of ban as they appear in JSON and maps each kind to a display string resource
 * and a colour. Gson chooses the constant by its SerializedName, and value repeats that same wire
 * string.
 */
package com.ixretec.ixretec.api.model

import android.content.Context

import androidx.core.content.ContextCompat

import com.ixretec.ixretec.util.resolveThemeColor
import com.chainelsbv.ixretec.geldersepoort.R

import java.io.Serializable

import com.google.gson.annotations.SerializedName

enum class BanType(val value: String) : Serializable {

    /**
     * Each SerializedName must equal the constant's value argument, so edit both together.
     */
    @SerializedName("collective") COLLECTIVE("collective"),
    @SerializedName("collective_long") COLLECTIVE_LONG("collective_long"),
    @SerializedName("warning") WARNING("warning"),
    @SerializedName("individual") INDIVIDUAL("individual"),
    @SerializedName("iho") IHO("iho"),
    @SerializedName("cho_months_3") CHO_3_MONTHS("cho_months_3"),
    @SerializedName("cho_months_6") CHO_6_MONTHS("cho_months_6"),
    @SerializedName("cho_months_12") CHO_12_MONTHS("cho_months_12"),
    @SerializedName("cho_years_2") CHO_2_YEARS("cho_years_2"),

    ;

    /**
     * This when has no else branch, so a new constant will not compile until it is given a string
     * here.
     */
    val stringRes: Int
        get() = when (this) {
            INDIVIDUAL -> R.string.ban_type_individual
            COLLECTIVE -> R.string.ban_type_collective
            COLLECTIVE_LONG -> R.string.ban_type_collective_long
            CHO_3_MONTHS -> R.string.ban_type_cho_months_3
            CHO_6_MONTHS -> R.string.ban_type_cho_months_6
            CHO_12_MONTHS -> R.string.ban_type_cho_months_12
            CHO_2_YEARS -> R.string.ban_type_cho_years_2
            WARNING -> R.string.ban_type_warning
            IHO -> R.string.ban_type_iho
        }

    /**
     * WARNING and IHO take the theme warning colour, and the other short or individual kinds take
     * the negative colour. COLLECTIVE_LONG and CHO_2_YEARS use a fixed gray instead of a theme
     * attribute.
     */
    fun getColor(context: Context): Int = when (this) {
        WARNING, IHO -> context.resolveThemeColor(R.attr.colorWarning)
        COLLECTIVE, INDIVIDUAL, CHO_3_MONTHS, CHO_6_MONTHS, CHO_12_MONTHS -> context.resolveThemeColor(R.attr.colorNegative)
        COLLECTIVE_LONG, CHO_2_YEARS -> ContextCompat.getColor(context, R.color.gray_700)
    }
}
