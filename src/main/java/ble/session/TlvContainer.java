/*
 * Holds TLV entries decoded from a hex string, keyed by tag, and can encode them back to text.
 * Subclasses share the lookup, validation and add operations on one map. Validity needs a
 * 32-hex-character value under tag TWO and a non-empty hex value under tag ONE. Equality and hash
 * code look only at which tags are present, not at their values.
 */
package ble.session;

import android.text.TextUtils;

import com.saltosystems.justinmobile.sdk.exceptions.JustinException;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class TlvContainer {

    private Map<ByteTag, CharacteristicInfo> entries;

    /**
     * Turns a hex parse failure into JustinException code 402 before decoding the bytes into the
     * entry map.
     */
    public TlvContainer(String data) throws JustinException {
        byte[] dataBytes;

        try {
            dataBytes = HexUtils.parseHex(data);
        } catch (IllegalArgumentException e) {
            throw new JustinException(402);
        }

        entries = KeyUtils.decode(dataBytes);
    }

    public String encode() {
        return KeyUtils.encode(entries);
    }

    public boolean containsTag(ByteTag tag) {
        return entries.containsKey(tag);
    }

    /**
     * Returns null when the tag is absent.
     */
    public CharacteristicInfo getEntry(ByteTag tag) {
        if (containsTag(tag)) {
            return entries.get(tag);
        }

        return null;
    }

    public Set<ByteTag> getTags() {
        return entries.keySet();
    }

    /**
     * Tag TWO must hold exactly 32 hex characters, which is 16 bytes, and tag ONE must hold any
     * non-empty valid hex. A missing tag fails through the containsKey checks before its value is
     * read.
     */
    public boolean isValid() {
        ByteTag deviceTag = new ByteTag(ByteTag.TWO);
        ByteTag typeTag = new ByteTag(ByteTag.ONE);
        return entries.containsKey(deviceTag) &&
               !TextUtils.isEmpty(entries.get(deviceTag).getValueHex()) &&
               HexUtils.isValidHex(entries.get(deviceTag).getValueHex()) &&
               entries.get(deviceTag).getValueHex().length() == 32 &&
               entries.containsKey(typeTag) &&
               !TextUtils.isEmpty(entries.get(typeTag).getValueHex()) &&
               HexUtils.isValidHex(entries.get(typeTag).getValueHex());
    }

    /**
     * Two containers of the same class are equal when they have the same tag set, even if their
     * values differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TlvContainer that = (TlvContainer) o;
        if (!entries.keySet().equals(that.entries.keySet())) return false;

        return true;
    }

    /**
     * Combines tag hashes in the map's iteration order, multiplying the running total by 17 at
     * each step; a null map gives 0.
     */
    @Override
    public int hashCode() {
        if (entries == null) {
            return 0;
        }
        int hash = 0;
        Iterator<ByteTag> iterator = entries.keySet().iterator();
        while (iterator.hasNext()) {
            hash = 17 * hash + iterator.next().hashCode();
        }
        return hash;
    }

    /**
     * Keyed by the entry's own type, so an entry with an existing tag replaces the old one.
     */
    public void addEntry(CharacteristicInfo entry) {
        entries.put(entry.getType(), entry);
    }
}
