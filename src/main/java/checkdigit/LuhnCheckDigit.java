package checkdigit;

/**
 * <p>Modulus 10 "Luhn" Check Digit routine.</p>
 *
 * <p>The appropriate <b>weighted value</b> is determined by the <b>position</b>
 * of the relevant digit (starting from the right).</p>
 *
 */
public final class LuhnCheckDigit extends ModulusCheckDigit {

    /** Singleton Luhn instance */
    public static final CheckDigit INSTANCE = new LuhnCheckDigit();

    /** Weighting given to digits depending on their right position */
    private static final int[] POSITION_WEIGHT = new int[] {2, 1};

    /**
     * <p>Constructs the check digit calculator</p>
     *
     * <p>Luhn is a <i>modulus 10</i> routine so the modulus
     * value is set to 10.</p>
     */
    public LuhnCheckDigit() {
        super(10);
    }

    /**
     * <p>Calculates the <b>weighted</b> value of a character in the
     * code at a specified position.</p>
     *
     * <p>For Luhn the digits at even positions counting from the right
     * are doubled, with values greater than 9 being reduced by 9.</p>
     *
     * @param charValue The numeric value of the character.
     * @param leftPos The position of the character in the code, counting from left to right
     * @param rightPos The position of the character in the code, counting from right to left
     * @return The weighted value.
     */
    @Override
    protected int weightedValue(final int charValue, final int leftPos, final int rightPos) {
        // Odd right positions get weight 1 and even ones get weight 2.
        final int weight = POSITION_WEIGHT[rightPos % 2];
        final int weightedValue = charValue * weight;
        // Subtracting 9 equals summing the digits of the doubled value: 7 * 2 = 14 gives 5 (1 +
        // 4). The maximum is 18, which gives 9.
        return weightedValue > 9 ? (weightedValue - 9) : weightedValue;
    }
}
