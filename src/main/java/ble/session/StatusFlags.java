/*
 * Reads a status byte: bit 0, as checked by BitUtils.isBitSet, selects REMOTE over NEAR, and bit 1
 * marks an alarm.
 */
package ble.session;

public class StatusFlags {

    private byte flags;

    public StatusFlags(byte flags) {
        this.flags = flags;
    }

    public Proximity getProximity() {
        return BitUtils.isBitSet(flags, 0) ? Proximity.REMOTE : Proximity.NEAR;
    }

    public boolean isAlarmed() {
        return BitUtils.isBitSet(flags, 1);
    }

    public enum Proximity {
        NEAR,
        REMOTE
    }
}
