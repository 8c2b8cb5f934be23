/*
 * Masks every value to its low eight bits, so the stored value is always in 0..255. The plus
 * method adds the two stored values and masks the sum again, and every Number getter returns the
 * stored value unchanged.
 */
package types;

/**
 * An unsigned 8-bit value (0..255); values and sums wrap around modulo 256 like a byte.
 */
public final class UnsignedByte extends Number {

    private final int value;

    private UnsignedByte(int value) {
        // With 300 this stores 44, and with -1 it stores 255.
        this.value = value & 0xFF;
    }

    public static UnsignedByte of(int value) {
        return new UnsignedByte(value);
    }

    public UnsignedByte plus(UnsignedByte other) {
        // For example, 200 plus 100 gives 300, which the constructor masks to 44.
        return new UnsignedByte(value + other.value);
    }

    @Override
    public int intValue() {
        return value;
    }

    @Override
    public long longValue() {
        return value;
    }

    @Override
    public float floatValue() {
        return value;
    }

    @Override
    public double doubleValue() {
        return value;
    }
}
