package com.ixretec.ixretec.util

import android.os.Build
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.ParseException
import java.util.Currency

/**
 *  Tool for parsing and formatting monetary values and other numbers.
 */

@Suppress("MemberVisibilityCanBePrivate", "unused")
object NumberFormatter {

    /**
     *  Format a [value] as a number.
     *  Always use two digits after the decimal sign.
     *  Add two digits after the decimal sign, this will not be avoided even if they are all zeros.
     *  Always show thousands separators.
     *  Do not use the locale currency symbol when formatting the number.
     */
    fun formatAmount(value: Number) =
        (NumberFormat.getNumberInstance() as DecimalFormat).apply {
            // Rounds with DecimalFormat's default HALF_EVEN, and always prints two digits: 0.125
            // gives "0.12" and 1234.5 gives "1,234.50" in an English locale.
            maximumFractionDigits = 2
            minimumFractionDigits = 2
            isDecimalSeparatorAlwaysShown = false
            isGroupingUsed = true
        }.format(value)

    /**
     *  Format a monetary [value], with a correct currency symbol.
     */
    fun formatCurrency(value: Number, currency: Currency) =
        (NumberFormat.getCurrencyInstance() as DecimalFormat).apply {
            this.currency = currency
        }.format(value)

    /**
     *  Index of the currency sign in the localized currency pattern for [currency],
     *  or -1 if the pattern has none.
     */
    fun findCurrencyPosition(currency: Currency) =
        NumberFormat.getCurrencyInstance().apply { this.currency = currency }
            .let { numberFormat ->
                ((numberFormat as DecimalFormat).toLocalizedPattern()).indexOf('¤')
            }

    /**
     *  Parses [value] as a locale formatted number into a `BigDecimal`.
     *
     *  Accepts thousand separators.
     *  Blank values result in a `0` value.
     */
    @Throws(ParseException::class)
    fun parseAmount(value: String) =
        (NumberFormat.getNumberInstance() as DecimalFormat).apply {
            // These fraction settings mirror formatAmount; the result's digit count comes from the
            // parsed text.
            maximumFractionDigits = 2
            minimumFractionDigits = 2
            isDecimalSeparatorAlwaysShown = false
            isGroupingUsed = true
        }.apply {
            // Makes parse return a BigDecimal instead of a Long or Double, so "0.10" keeps its
            // exact decimal value.
            isParseBigDecimal = true
        }.parse(if (value.isBlank()) "0" else value)
            .run { this as Number }

    /**
     *  Parses [value] as a monetary amount in [currency] into a `BigDecimal`.
     *
     *  The currency symbol and the thousand separators are removed before the value is parsed.
     *  Blank values result in a `0` value.
     */
    @Throws(ParseException::class)
    fun parseCurrencyAmount(value: String, currency: Currency) =
        (NumberFormat.getNumberInstance() as DecimalFormat).apply {
            // Only the currency symbol and grouping separator are stripped below; the default
            // locale still defines the decimal separator.
            this.currency = currency
        }.let { currencyFormatter ->
            val number = value.replace(currency.symbol, "")
                .replace("[${currencyFormatter.decimalFormatSymbols.groupingSeparator}]".toRegex(), "").let {
                    // A value holding only the symbol or separators becomes "0" rather than a
                    // ParseException.
                    if (it.isBlank()) "0" else it
                }
            // Same as parseAmount: the parsed result is a BigDecimal, e.g. "€1.234,56" in a Dutch
            // locale gives 1234.56.
            currencyFormatter.isParseBigDecimal = true
            currencyFormatter.parse(number)
        }.run { this as Number }

    /**
     * True only when the manufacturer is "samsung" in any letter case and the default locale's
     * decimal separator is a comma.
     */
    fun isSamsungDecimalComma() = Build.MANUFACTURER.equals(
        "samsung", ignoreCase = true
    ) && DecimalFormatSymbols.getInstance().decimalSeparator == ','

}
