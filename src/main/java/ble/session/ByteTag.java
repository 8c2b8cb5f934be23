/*
 * Wraps a byte array as a tag that sorts by the number ByteUtils.bytesToLong reads from it, while
 * equality and hashing go by the exact bytes.
 */
package ble.session;

import android.support.annotation.NonNull;

import java.util.Arrays;

/**
 * Represents a container of bytes with a comparator.
 *
 */
public class ByteTag implements Comparable<ByteTag>{

    public static final byte[] ZERO = new byte[]{0x00};
    public static final byte[] ONE = new byte[]{0x01};
    public static final byte[] TWO = new byte[]{0x02};
    public static final byte[] THREE = new byte[]{0x03};
    @Deprecated
    public static final byte[] TEN = new byte[]{0x0a};
    public static final byte[] ELEVEN = new byte[]{0x0b};
    public static final byte[] SIXTEEN = new byte[]{0x10};

    /**
     * Public and stored by reference, so changing the array after the tag is used as a map key
     * changes its hash.
     */
    public byte[] value;

    public ByteTag(byte[] value) {
        this.value = value;
    }

    @Override
    public int compareTo(@NonNull ByteTag byteTag) {
        long thisValue = ByteUtils.bytesToLong(value);
        long otherValue = ByteUtils.bytesToLong(byteTag.value);

        // Calculate result and return
        if (thisValue < otherValue) {
            return -1;
        } else if (thisValue > otherValue) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (!(o instanceof ByteTag))
            return false;
        if (!Arrays.equals(this.value, ((ByteTag) o).value))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each signed byte in as hash*17+b: {0x01,0x02} gives (1*17+1)*17+2 = 308, and equal
        // contents always give equal hashes, matching equals.
        int hash = 1;
        for (byte b : value) {
            hash = hash * 17 + b;
        }
        return hash;
    }

    @Override
    public String toString() {
        // A null value prints as an empty string rather than being passed to ByteUtils.
        if (value == null)
            return "";
        else
            return ByteUtils.toHexString(value);
    }
}
