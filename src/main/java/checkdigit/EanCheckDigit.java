package checkdigit;

/**
 * Modulus 10 Check Digit routine for EAN codes.
 */
public final class EanCheckDigit extends ModulusCheckDigit {

    /** Singleton EAN instance */
    public static final CheckDigit INSTANCE = new EanCheckDigit();

    /** Weighting given to digits depending on their right position */
    private static final int[] POSITION_WEIGHT = new int[] {3, 1};

    /**
     * Constructs a modulus 10 Check Digit routine for EAN codes.
     */
    public EanCheckDigit() {
        super(10);
    }

    /**
     * <p>Calculates the <b>weighted</b> value of a character in the
     * code at a specified position.</p>
     *
     * <p>For EAN the value is weighted depending on the
     * <i>rightmost</i> position.</p>
     *
     * @param charValue The numeric value of the character.
     * @param leftPos   The position of the character in the code,
     * counting from left to right and starting at 1.
     * @param rightPos  The position of the character in the code,
     * counting from right to left and starting at 1.
     * @return The weighted value.
     */
    @Override
    protected int weightedValue(final int charValue, final int leftPos, final int rightPos) {
        // Odd right positions get weight 1 and even ones get weight 3. When the check digit is
        // included it sits at position 1 with weight 1. For example, a 4 at position 2 counts as
        // 12.
        final int weight = POSITION_WEIGHT[rightPos % 2];
        return charValue * weight;
    }

}
