/*
 * Wraps a raw response frame and reads fixed offsets from it. The array is kept, not copied, so
 * later changes to it show through.
 */
package ble.session;

import android.support.annotation.NonNull;

/**
 * Response frame: a two byte header (99 01), the status byte at offset 2
 * and the result flags at offset 4.
 */
public class ResponseFrame {

    private static final byte STATUS_FIELD_OFFSET = 2;
    private static final int RESULT_FIELD_OFFSET = 4;


    private byte[] frame;

    public ResponseFrame(@NonNull byte[] frame) {
        if (frame == null) {
            throw new IllegalArgumentException("Null argument");
        }

        // Five bytes is the minimum because index 4 is the highest one read, so a 4-byte array is
        // rejected.
        if (frame.length < 5) {
            throw new IllegalArgumentException("Invalid data length");
        }

        this.frame = frame;
    }


    public byte getStatus() {
        return frame[STATUS_FIELD_OFFSET];
    }

    /**
     * Builds a new StatusFlags from byte 4 on every call, and isNear relies on it.
     */
    public StatusFlags getResult() {
        return new StatusFlags(frame[RESULT_FIELD_OFFSET]);
    }

    public boolean isHeaderValid() {
        return frame[0] == (byte) 0x99 && frame[1] == (byte) 0x01;
    }

    public boolean isNear() {
        return getResult().getProximity() == StatusFlags.Proximity.NEAR;
    }
}
