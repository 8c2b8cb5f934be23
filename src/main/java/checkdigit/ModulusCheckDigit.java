package checkdigit;

import org.apache.commons.validator.routines.checkdigit.CheckDigitException;

import java.io.Serializable;

/**
 * <p>Modulus Check Digit Routines.</p>
 *
 * <p>A Check Digit is a form of redundancy check used for error
 * detection, the system generates an extra digit as a function of the
 * other digits in a number. The Check Digit is used to help validate
 * that other numbers are correct, such as credit card numbers,
 * ISBNs(International Standard Book Number), and so on.</p>
 *
 * <p>The digits are summed together using various different weightings
 * and then a modulus operation is carried out to arrive
 * at the final check digit.</p>
 *
 */
public abstract class ModulusCheckDigit implements CheckDigit, Serializable {

    /** The modulus for calculating the check digit */
    private final int modulus;

    /**
     * Constructs a modulus <i>n</i> check digit routine for the specified modulus.
     *
     * @param modulus The modulus value to use for calculating the check digit - must
     * be greater than zero
     */
    public ModulusCheckDigit(final int modulus) {
        // Not checked here. A modulus of 0 would make the % in calculate throw
        // ArithmeticException.
        this.modulus = modulus;
    }

    /**
     * <p>Validate a modulus <i>check digit</i> for a code.</p>
     *
     * <p>This calculates the <i>Check Digit</i> for the code and
     * tests it against the provided <i>Check Digit</i>.
     *
     * @param code The code to calculate the modulus for
     * @return <code>true</code> if the Check Digit is valid for the
     *  given code, otherwise <code>false</code>.
     */
    @Override
    public boolean isValid(final String code) {
        // Null or empty input is rejected without calculating.
        if (code == null || code.length() == 0) {
            return false;
        }
        try {
            // Positions are counted with the check digit at right position 1. The code is valid
            // when the weighted sum is a multiple of the modulus.
            final int modulus = calculate(code, true);
            return (modulus == 0);
        } catch (final CheckDigitException ex) {
            // Non-digit characters and a zero sum both end here as false, not as an exception.
            return false;
        }
    }

    /**
     * <p>Converts a character of the code to its numeric value.</p>
     *
     * @param character The character to convert to a number.
     * @param leftPos The location of the character in the code, counting from left to right
     * @param rightPos The location of the character in the code, counting from right to left
     * @return The numeric value of the character.
     * @throws CheckDigitException if Character is not numeric in the provided code
     */
    protected int toDigit(final char character, final int leftPos, final int rightPos)
                    throws CheckDigitException {
        // Character.isDigit also accepts non-ASCII Unicode digits, and getNumericValue maps them
        // to 0-9.
        if (!Character.isDigit(character)) {
            throw new CheckDigitException("Invalid Character[" +
              leftPos + "] = '" + character + "'");
        }
        return Character.getNumericValue(character);
    }

    /**
     * <p>Calculates the <b>weighted</b> value of a character in the
     * code at a specified position.</p>
     *
     * <p>How the weight is calculated is specific to the check digit
     * routine being implemented.</p>
     *
     * @param charValue The numeric value of the character.
     * @param leftPos The position of the character in the code, counting from left to right
     * @param rightPos The position of the character in the code, counting from right to left
     * @return The weighted value.
     */
    protected abstract int weightedValue(int charValue, int leftPos, int rightPos)
                throws CheckDigitException;

    /**
     * <p>Calculates the <i>modulus</i> for the specified code.</p>
     *
     * @param code The code to calculate the modulus for.
     * @param includesCheckDigit Whether the code includes the Check Digit or not.
     * @return The calculated modulus.
     * @throws CheckDigitException if an error occurs calculating the modulus
     * for the specified code
     */
    protected int calculate(final String code, final boolean includesCheckDigit)
                throws CheckDigitException {
        int total = 0;
        for (int i = 0; i < code.length(); i++) {
            final int leftPos = i + 1;
            // With the check digit included, the last character is position 1. Without it, the
            // last character is position 2, which leaves 1 for the digit to be appended. For
            // "1234" that gives 4,3,2,1 or 5,4,3,2.
            final int rightPos = (code.length() + (includesCheckDigit ? 0 : 1)) - i;
            final int charValue = toDigit(code.charAt(i), leftPos, rightPos);
            total += weightedValue(charValue, leftPos, rightPos);
        }
        // Without this, an all-zero code such as "0000" would pass, since 0 % modulus is 0.
        if (total == 0) {
            throw new CheckDigitException("Invalid code, sum is zero");
        }
        // The result lies in 0..modulus-1 for a non-negative total.
        return (total % modulus);
    }
}
