package checkdigit;

/**
 * <p><b>Check Digit</b> calculation and validation.</p>
 *
 * <p>Implemented by {@link ModulusCheckDigit}; each routine offers a singleton
 * <code>INSTANCE</code> of this type.</p>
 */
public interface CheckDigit {

    /**
     * Validates the check digit of a code.
     *
     * @param code The code, including its check digit.
     * @return <code>true</code> if the check digit is valid, otherwise <code>false</code>.
     */
    boolean isValid(String code);
}
