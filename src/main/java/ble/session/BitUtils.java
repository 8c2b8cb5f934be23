/*
 * Static helpers that treat byte arrays as big-endian bit strings. They test a single bit, pack
 * bytes into a long or an int into bytes, shift a whole array by a bit count across byte
 * boundaries, and combine two arrays byte by byte with AND or OR. Both shifts read their
 * neighbouring bytes through byteAt, which returns zero for any index outside the array, so the
 * edge bytes need no special case.
 */
package ble.session;

import java.nio.ByteBuffer;

public class BitUtils {

    private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    /**
     * Returns defaultByte for any index outside the array, which lets the shift loops read one
     * byte past either end and get zero fill.
     */
    private static byte byteAt(final byte[] buf, final int i, final byte defaultByte) {
        if (i < 0 || i >= buf.length) {
            return defaultByte;
        } else {
            return buf[i];
        }
    }

    /**
     * True when bit n (0 = least significant) of the byte is set.
     */
    public static boolean isBitSet(byte b, int n) {
        return ((b >> n) & 1) == 1;
    }

    /**
     * Packs the bytes big-endian, so {0x01,0x02} gives 0x0102 = 258; masking with 0xff stops
     * negative bytes from sign-extending, an empty array gives 0, and past eight bytes the leading
     * bytes are shifted out.
     */
    public static long bytesToLong(byte[] bytes) {
        long value = 0;
        for (int i = 0; i < bytes.length; i++) {
            value = (value << 8) + (bytes[i] & 0xff);
        }
        return value;
    }

    /**
     * ByteBuffer's default big-endian order puts the most significant byte first, so 258 gives
     * {0,0,1,2}.
     */
    public static byte[] intToBytes(int integer) {
        return ByteBuffer.allocate(4).putInt(integer).array();
    }

    /**
     * Moves every bit toward index 0 and zero-fills the last shift bytes; with bits=3 each result
     * byte is b[i] shifted up 3 with the top 3 bits of b[i+1] below it, so {0x01,0x80} becomes
     * {0x0C,0x00}.
     */
    public static byte[] shiftRight(byte[] b, int bits) {

        int numBytes = b.length;
        byte[] result = new byte[numBytes];

        int dbits = bits % 8; // dbits (delta bits) is the shift within a byte

        // A nonzero multiple of 8 becomes a delta of 8 with offset one lower; for bits=8 the masks
        // are 0xFF and 0x00, so each result byte is just the next input byte.
        if (bits == 0) dbits = 0; // no change when 0
        else if (dbits == 0) dbits = 8; // keep one byte as is when 8

        int shift = bits / 8;
        byte bitmask = (byte) ((1 << dbits) - 1);
        byte bitnegmask = (byte) (~bitmask);

        for (int i = 0; i < shift; i++) {
            result[numBytes - i - 1] = 0;
        }
        int offset = shift;
        if ((shift != 0) && (dbits == 8)) {
            // a delta of 8 bits already covers one whole byte
            offset--;
        }

        for (int i = numBytes - shift - 1; i >= 0; i--) {
            int pos = i + offset;

            byte bbase = byteAt(b, pos, (byte) 0);
            byte bcarry = byteAt(b, pos + 1, (byte) 0);

            bbase <<= dbits;
            bbase &= bitnegmask;

            // Shifting a byte promotes it to a sign-extended int, so the masks strip the copied
            // sign bits before the two halves are joined.
            bcarry >>= 8 - dbits;
            bcarry &= bitmask;

            result[i] = (byte) (bbase | bcarry);
        }

        return result;

    }

    /**
     * Returns null rather than a result when the lengths differ, and or does the same.
     */
    public static byte[] and(final byte[] b1, final byte[] b2) {
        if (b1.length != b2.length)
            return null;
        final int lenght = b1.length;
        final byte[] result = new byte[lenght];
        for (int i = 0; i < lenght; i++) {
            result[i] = (byte) (b1[i] & b2[i]);
        }
        return result;
    }

    /**
     * Moves bits toward the last index and zero-fills the first shift bytes; each result byte
     * takes the low dbits bits of b[i-1] above b[i] shifted down, so {0x01,0x80} shifted by 3
     * gives {0x00,0x30}.
     */
    public static byte[] shiftLeft(final byte[] b, final int bits) {
        final int numBytes = b.length;
        final byte[] result = new byte[numBytes];
        int dbits = bits % 8; // dbits (delta bits) is the shift within a byte

        if (bits == 0) {
            dbits = 0;
        } // no change when 0
        else if (0 == dbits) {
            dbits = 8;
        } // keep one byte as is when 8

        final int shift = bits / 8;
        final int rdbits = 8 - dbits;
        final byte bitmask = (byte) ((1 << rdbits) - 1);
        final byte bitnegmask = (byte) (~bitmask);

        for (int i = 0; i < shift; i++) {
            result[i] = 0;
        }
        int offset = shift;
        // With dbits 8, rdbits is 0, so bbase is b[i-1] unchanged and bcarry is masked to 0.
        if ((shift != 0) && (dbits == 8)) {
            // a delta of 8 bits already covers one whole byte
            offset--;
        }

        for (int i = shift; i < numBytes; i++) {
            final int pos = i - offset;

            byte bbase = byteAt(b, pos - 1, (byte) 0);
            byte bcarry = byteAt(b, pos, (byte) 0);

            bbase = (byte) (bbase << rdbits);
            bbase = (byte) (bbase & bitnegmask);

            bcarry = (byte) (bcarry >> dbits);
            bcarry = (byte) (bcarry & bitmask);

            result[i] = (byte) (bbase | bcarry);
        }

        return result;
    }

    public static byte[] or(final byte[] b1, final byte[] b2) {
        if (b1.length != b2.length) {
            return null;
        }

        final int lenght = b1.length;
        final byte[] result = new byte[lenght];
        for (int i = 0; i < lenght; i++) {
            result[i] = (byte) (b1[i] | b2[i]);
        }

        return result;
    }

}
