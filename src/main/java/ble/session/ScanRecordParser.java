package ble.session;

import android.util.SparseArray;

import java.util.Arrays;

/**
 * One advertising data field of a BLE scan record: its AD type and data.
 */
class ScanRecordParser {

    private final int type;
    private final byte[] data;

    private ScanRecordParser(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    /**
     * Splits a scan record into its fields (length byte, type byte, data), keyed by AD type; a later field of
     * the same type replaces an earlier one. Parsing stops at a zero length or a field that runs past the end.
     */
    static SparseArray<ScanRecordParser> parse(byte[] scanRecord) {
        SparseArray<ScanRecordParser> fields = new SparseArray<>();
        int i = 0;
        while (scanRecord != null && i < scanRecord.length) {
            int length = scanRecord[i] & 0xFF;
            if (length == 0 || i + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[i + 1] & 0xFF;
            fields.put(type, new ScanRecordParser(type, Arrays.copyOfRange(scanRecord, i + 2, i + 1 + length)));
            i += 1 + length;
        }
        return fields;
    }

    static byte[] getBytes(ScanRecordParser field) {
        return field.data;
    }

    /**
     * The TX power level field (0x0A): one signed byte, in dBm.
     */
    static int getTxPower(ScanRecordParser field) {
        return field.data.length > 0 ? field.data[0] : 0;
    }

    /**
     * The manufacturer specific data field (0xFF) as a response frame, or null when it is too short for one.
     */
    static ResponseFrame getFrame(ScanRecordParser field) {
        return field.data.length >= 5 ? new ResponseFrame(field.data) : null;
    }

    @Override
    public String toString() {
        return String.format("0x%02X=%s", type, ByteUtils.toHexString(data));
    }
}
