package checkdigit;

import org.apache.commons.validator.routines.checkdigit.CheckDigitException;

/**
 * Modulus 11 ISBN-10 Check Digit calculation/validation.
 *
 * ISBN-10 code is a 10 digit code with a <i>modulus 11</i> Check Digit
 * calculated using <b>all 10 characters</b> of the code, including
 * the Check Digit itself, and can contain the letter 'X' in the final
 * (rightmost) position.
 *
 * The digits are weighted so the weight for each digit descends from
 * 10 to 1.
 *
 */
public final class Isbn10CheckDigit extends ModulusCheckDigit {

    /** Singleton ISBN-10 instance */
    public static final CheckDigit INSTANCE = new Isbn10CheckDigit();

    /**
     * Construct an ISBN-10 Check Digit routine.
     */
    public Isbn10CheckDigit() {
        super(11);
    }

    /**
     * <p>Calculates the <b>weighted</b> value of a character in the
     * code at a specified position</p>
     *
     * <p>ISBN-10 is weighted by multiplying by the position, counting
     * from right to left.</p>
     *
     * @param charValue The numeric value of the character.
     * @param leftPos The position of the character in the code, counting from left to right
     * @param rightPos The position of the character in the code, counting from right to left
     * @return The weighted value.
     */
    @Override
    protected int weightedValue(final int charValue, final int leftPos, final int rightPos) {
        // The weight is the right position. With the check digit included, the check digit is
        // multiplied by 1 and the first of ten digits by 10. Example: "0306406152" sums to 132,
        // and 132 % 11 = 0, so it is valid.
        return charValue * rightPos;
    }

    /**
     * Calculates the <b>character</b> value of a location in the
     * code.
     *
     * For ISBN-10 the only character allowed is 'X' which has a value of 10
     * in the final (right most) position.
     *
     * @param character The character.
     * @param leftPos The location of the character in the code, counting from left to right
     * @param rightPos The location of the character in the code, counting from right to left
     * @return The value of the character.
     */
    @Override
    protected int toDigit(final char character, final int leftPos, final int rightPos)
            throws CheckDigitException {
        // 'X' is accepted only at right position 1, which is the check digit only when
        // includesCheckDigit is true. When computing without it, positions start at 2, so 'X' is
        // rejected. A lowercase 'x' goes to super and fails.
        if (rightPos == 1 && character == 'X') {
            return 10;
        }
        return super.toDigit(character, leftPos, rightPos);
    }

}
