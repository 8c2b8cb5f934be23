/*
 * Checks the INSTANCE validators for Luhn, EAN and ISBN-10 against known good codes, codes with
 * one digit changed, and malformed input.
 */
package checkdigit

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CheckDigitTest {

    @Test
    fun luhnAcceptsValidCardNumbersAndRejectsChangedDigits() {
        assertTrue(LuhnCheckDigit.INSTANCE.isValid("4417123456789113"))
        // Doubling every second digit from the right gives 2+7+6+4+9 = 28, and the other digits
        // add up to 42. The total of 70 is divisible by 10; with a final 0 instead of 3, the total
        // would be 67.
        assertTrue(LuhnCheckDigit.INSTANCE.isValid("79927398713"))
        assertFalse(LuhnCheckDigit.INSTANCE.isValid("79927398710"))
    }

    @Test
    fun eanWeighsByRightPosition() {
        assertTrue(EanCheckDigit.INSTANCE.isValid("4006381333931"))
        assertFalse(EanCheckDigit.INSTANCE.isValid("4006381333932"))
    }

    @Test
    fun isbn10AcceptsXOnlyAsCheckDigit() {
        assertTrue(Isbn10CheckDigit.INSTANCE.isValid("0306406152"))
        // Weights from 10 down to 1, with X counted as 10, give 209 = 11 × 19.
        assertTrue(Isbn10CheckDigit.INSTANCE.isValid("080442957X"))
        assertFalse(Isbn10CheckDigit.INSTANCE.isValid("0306406153"))
        assertFalse(Isbn10CheckDigit.INSTANCE.isValid("08044295X7"))
        assertFalse(Isbn10CheckDigit.INSTANCE.isValid("080442957x"))
    }

    @Test
    fun emptyNonDigitAndAllZeroCodesAreInvalid() {
        assertFalse(LuhnCheckDigit.INSTANCE.isValid(null))
        assertFalse(LuhnCheckDigit.INSTANCE.isValid(""))
        assertFalse(LuhnCheckDigit.INSTANCE.isValid("12a4"))
        assertFalse(EanCheckDigit.INSTANCE.isValid("0000000000000"))
    }
}
