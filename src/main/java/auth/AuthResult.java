package auth;

/**
 * Maps the status byte a lock returns after an opening to its authorisation result.
 */
public final class AuthResult {

    /**
     * The two statuses that are results rather than errors: 0x00 the lock accepted the key, 0x02 it rejected it.
     */
    public enum AuthResultCode {
        ACCEPTED(0x00),
        REJECTED(0x02);

        private final int code;

        AuthResultCode(int code) {
            this.code = code;
        }
    }

    private AuthResult() {
    }

    /**
     * @return the result for the status, or null when the status is an error code.
     */
    public static AuthResultCode fromCode(int code) {
        for (AuthResultCode result : AuthResultCode.values()) {
            if (result.code == code) {
                return result;
            }
        }
        return null;
    }
}
