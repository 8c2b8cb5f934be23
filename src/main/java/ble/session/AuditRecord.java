/*
 * Holds one tag-length-value record: its tag class, tag type, numeric id and value bytes.
 * getLength is the value's byte count, and getData returns the stored array itself, not a copy.
 */
package ble.session;

public class AuditRecord {

    private TagClass visibility;
    private AsnTagType type;
    private long id;
    private byte[] data;

    public int getLength() {
        return data.length;
    }

    public long getId() {
        return id;
    }

    public TagClass getVisibility() {
        return visibility;
    }

    public AsnTagType getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Defaults to TagClass.Private and AsnTagType.Primitive; LockConnection builds its id-2 nonce
     * record this way.
     */
    public AuditRecord(long id, byte[] data) {
        this(TagClass.Private, AsnTagType.Primitive, id, data);
    }

    public AuditRecord(TagClass visibility, AsnTagType type, long id, byte[] data) {

        this.visibility = visibility;
        this.type = type;
        this.id = id;
        this.data = data;
    }
}
