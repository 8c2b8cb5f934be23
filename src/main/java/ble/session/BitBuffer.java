/*
 * Reads bit ranges from a byte array through a movable bit cursor, most significant bit first.
 * seek places the cursor relative to the start, the current position or the end. readBits copies
 * bits, starting at the cursor plus an offset, into the start of an UnsignedByte array and leaves
 * the cursor after the last bit read.
 */
package ble.session;

import types.UnsignedByte;

public class BitBuffer {

    public enum SeekOrigin {
        SET,
        CUR,
        END
    }

    private int[] bits;
    private int bitPosition;

    /**
     * Negative bytes are sign-extended into the ints, which does no harm because only bits 0 to 7
     * are ever tested.
     */
    BitBuffer(byte[] data) {
        bits = new int[data.length];
        for (int i = 0; i < data.length; i++)
            bits[i] = data[i];
        bitPosition = 0;
    }

    public int getBitLength() {
        return bits.length * 8;
    }

    public int seek(int bitOffset, SeekOrigin origin) {
        switch (origin) {
            case SET:
                bitPosition = bitOffset;
                break;
            case CUR:
                bitPosition = bitPosition + bitOffset;
                break;
            case END:
                bitPosition = getBitLength() + bitOffset;
                break;
        }
        return bitPosition;
    }

    /**
     * Stops after bitCount bits or at the end of the data and returns the count read. Only the
     * written bits of each buffer entry change, and those entries must be non-null. Example: data
     * {0xA5} (10100101) with cursor 0, offset 2 and count 4 copies 1,0,0,1 into bits 7 to 4 of
     * buffer[0], returns 4 and leaves the cursor at 6.
     */
    public int readBits(UnsignedByte[] buffer, int bitOffset, int bitCount) {
        int absoluteBitOffset = bitPosition + bitOffset;

        int k = 0;
        UnsignedByte um = UnsignedByte.of(0);

        int i = absoluteBitOffset >> 3;

        int j = i;
        UnsignedByte ui = UnsignedByte.of(absoluteBitOffset - (i << 3));
        while (absoluteBitOffset < (bitPosition + bitOffset) + bitCount && absoluteBitOffset < getBitLength()) {
            if ((bits[j] & 1 << 7 - ui.byteValue()) != 0)
                buffer[k] = UnsignedByte.of((buffer[k].intValue() | 1 << 7 - um.intValue()) & 0xFF);
            else
                buffer[k] = UnsignedByte.of((buffer[k].intValue() & -1 - (1 << 7 - um.byteValue())) & 0xFF);

            absoluteBitOffset++;

            if (ui.intValue() == 7) {
                ui = UnsignedByte.of(0);
                j++;
            } else {
                ui = ui.plus(UnsignedByte.of(1));
            }

            if (um.intValue() == 7) {
                um = UnsignedByte.of(0);
                k++;
            } else {
                um = um.plus(UnsignedByte.of(1));
            }
        }
        int readCount = absoluteBitOffset - bitPosition - bitOffset;
        bitPosition = absoluteBitOffset;
        return readCount;
    }
}
