package ble.session;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import model.Key;

/**
 * Encodes and decodes the entries of a key. A key is a BER-TLV list, one element per entry: the tag number is the
 * entry's tag, and the value is a flags byte followed by the entry's value. The flags byte holds the
 * {@link CharacteristicInfo.Permission} bits, plus {@link #ENCRYPTED} for an encrypted value.
 */
public class KeyUtils {

    private static final int ENCRYPTED = 0x80;

    /**
     * Adds the entry to the key, replacing an entry with the same tag. Nothing happens when either is null.
     */
    public static void assignKey(Key key, CharacteristicInfo entry) {
        if (key != null && entry != null) {
            key.addEntry(entry);
        }
    }

    /**
     * Entries in the order they appear in the data.
     */
    public static Map<ByteTag, CharacteristicInfo> decode(byte[] data) {
        Map<ByteTag, CharacteristicInfo> entries = new LinkedHashMap<>();
        for (AuditRecord record : new BerTlvCodec().decodeAll(data)) {
            byte[] element = record.getData();
            int flags = element.length > 0 ? element[0] & 0xFF : 0;
            byte[] value = new byte[Math.max(element.length - 1, 0)];
            System.arraycopy(element, element.length - value.length, value, 0, value.length);

            List<CharacteristicInfo.Permission> permissions = new ArrayList<>();
            for (CharacteristicInfo.Permission permission : CharacteristicInfo.Permission.values()) {
                if ((flags & permission.bits) != 0) {
                    permissions.add(permission);
                }
            }
            ByteTag tag = new ByteTag(tagBytes(record.getId()));
            entries.put(tag, new CharacteristicInfo(tag, value, permissions, (flags & ENCRYPTED) != 0));
        }
        return entries;
    }

    /**
     * The entries as a hex key string, the inverse of {@link #decode(byte[])}.
     */
    public static String encode(Map<ByteTag, CharacteristicInfo> entries) {
        List<AuditRecord> records = new ArrayList<>();
        for (CharacteristicInfo entry : entries.values()) {
            int flags = entry.isEncrypted() ? ENCRYPTED : 0;
            if (entry.getPermissions() != null) {
                for (CharacteristicInfo.Permission permission : entry.getPermissions()) {
                    flags |= permission.bits;
                }
            }
            byte[] value = entry.getValue() != null ? entry.getValue() : new byte[0];
            records.add(new AuditRecord(ByteUtils.bytesToLong(entry.getType().value),
                    ByteUtils.prependByte((byte) flags, value)));
        }
        return ByteUtils.toHexString(new BerTlvCodec().encodeAll(records));
    }

    /**
     * The tag number as big-endian bytes without leading zeros, at least one byte: 0x0B gives {0x0B}.
     */
    private static byte[] tagBytes(long id) {
        byte[] bytes = ByteUtils.longToBytes(id);
        int first = 0;
        while (first < bytes.length - 1 && bytes[first] == 0) {
            first++;
        }
        byte[] tag = new byte[bytes.length - first];
        System.arraycopy(bytes, first, tag, 0, tag.length);
        return tag;
    }
}
