package ble.session;

/**
 * BER tag class, stored in bits 7-6 of the first tag byte.
 */
public enum TagClass {
    Universal(0),
    Application(1),
    ContextSpecific(2),
    Private(3);

    private final int value;

    TagClass(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
