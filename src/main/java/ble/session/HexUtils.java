package ble.session;

import android.support.annotation.NonNull;

/**
 * Converts between String encoded in hexadecimal and byte array in ASCII.
 *
 */
public class HexUtils {

    /**
     * Converts one or two hexadecimal characters to a byte.
     *
     * @param hexByte Non null string with hexadecimal characters, having length 1 or 2.
     * @return The byte representation of the given hex string.
     * @throws IllegalArgumentException in case of any error during the conversion.
     */
    public static byte parseHexByte(@NonNull String hexByte) throws IllegalArgumentException {
        // @NonNull is not enforced at runtime, so null is checked explicitly.
        if(hexByte == null) {
            throw new IllegalArgumentException("Null hex data.");
        }

        int hexStringLength = hexByte.length();

        if(hexStringLength != 1 && hexStringLength != 2) {
            throw new IllegalArgumentException("Hex string must have length 1 or 2 in order to convert to byte");
        }

        int value;
        if (hexStringLength == 1) {
            value = digitOf(hexByte.charAt(0), 0);
        } else {
            // The first character is the high nibble, e.g. "A5" gives (10<<4)|5 = 0xA5.
            value = ((digitOf(hexByte.charAt(0), 0) << 4) | digitOf(hexByte.charAt(1), 1));
        }

        // A single character gives the low nibble only, e.g. "F" gives 0x0F.
        return (byte) (value & 0xff);
    }

    /**
     * The index is used only in the error message.
     */
    private static int digitOf(final char ch, final int i) throws IllegalArgumentException {
        final int digit = Character.digit(ch, 16);

        if (digit == -1) {
            throw new IllegalArgumentException("Illegal hexadecimal character " + ch + " at index " + i);
        } else {
            return digit;
        }
    }

    /**
     * Checks whenever passed value is a valid hex or not.
     *
     * @param hex The hex string to evaluate.
     * @return True if it's a valid hex. False otherwise.
     */
    public static boolean isValidHex(@NonNull String hex) {
        // Strings of up to two characters go through parseHexByte, so "A" counts as valid although
        // its length is odd. "" is rejected there, and longer strings must have an even length.
        try {
            if(hex.length() <= 2) {
                parseHexByte(hex);
            } else {
                parseHex(hex);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Converts a String encoded in hexadecimal to byte representation.
     *
     * @param hexBytes Non null string with hexadecimal characters, having an
     *                 even length.
     * @return The byte representation of the given hex string.
     * @throws IllegalArgumentException in case of any error during the conversion.
     */
    @SuppressWarnings("PMD.NPathComplexity")
    public static byte[] parseHex(@NonNull String hexBytes) throws IllegalArgumentException {
        if (hexBytes == null) {
            throw new IllegalArgumentException("Null hex data.");
        }

        int n;
        final char[] data = hexBytes.toCharArray();
        final int len = data.length;

        if (len == 0) {
            throw new IllegalArgumentException("Empty hex data.");
        }

        if ((len & 0x01) != 0) {
            throw new IllegalArgumentException("Odd number of characters.");
        }

        // Each output byte consumes two characters.
        final byte[] out = new byte[len >> 1];

        // two characters form the HEX value.
        // first character (i) is the most significant character in characters transformation.
        // second character (i + 1) is the least significant character in characters transformation.
        for (int i = 0, j = 0; j < len; i++) {
            n = digitOf(data[j], j) << 4;
            ++j;
            n = n | digitOf(data[j], j);
            ++j;
            out[i] = (byte) (n & 0xff);
        }

        return out;
    }

}
