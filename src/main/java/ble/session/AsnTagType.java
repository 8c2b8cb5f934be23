/*
 * Lists the two ASN.1 tag forms, primitive and constructed, each with a one-byte code.
 */
package ble.session;

public enum AsnTagType {
    Primitive((byte)0x00),
    Constructed((byte)0x01);

    private final byte value;

    AsnTagType(byte value) { this.value = value; }

    public byte getValue() {
        return value;
    }
}
