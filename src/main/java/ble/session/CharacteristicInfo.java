/*
 * Holds one characteristic: a ByteTag type, raw value bytes, a permission list and an encryption
 * flag, with value equality and a readable string form. The constructor and setValue store the
 * array and list as given, so later changes by the caller show through. Only the value can be
 * replaced after construction.
 */
package ble.session;

import java.util.Arrays;
import java.util.List;

public class CharacteristicInfo {

   /**
    * Each constant carries one distinct bit, from 0x01 up to 0x20.
    */
   public enum Permission {
        WRITE_WITHOUT_SECURITY((byte) 0x20),
        READ_WITHOUT_SECURITY((byte) 0x10),
        WRITABLE((byte) 0x08),
        READABLE((byte) 0x04),
        REMOVE_IF_ABSENT((byte) 0x02),
        OVERWRITE_IF_PRESENT((byte) 0x01);

        Permission(byte b) { this.bits = b; }

        public byte bits;
    }

    private ByteTag type;
    private byte[] value;
    private List<Permission> permissions;
    private boolean encrypted;

    public CharacteristicInfo(ByteTag type, byte[] value, List<Permission> permissions, boolean encrypted) {
        this.type = type;
        this.value = value;
        this.permissions = permissions;
        this.encrypted = encrypted;
    }

    /**
     * Get an hex representation of the value
     */
    public String getValueHex() {
        return ByteUtils.toHexString(value);
    }

    /**
     * Get the permissions
     */
    public List<Permission> getPermissions() {
        return permissions;
    }

    /**
     * Get the tagnumber
     */
    public ByteTag getType() {
        return type;
    }

    /**
     * Set the value 
     */
    public void setValue(byte[] value) {
        this.value = value;
    }

    /**
     * Encryption flag
     */
    public boolean isEncrypted() {
        return encrypted;
    }

    /**
     * Type is compared by identity and value by array content. Permissions are equal when both are
     * null or when CollectionUtils.listsEqual accepts them; a null list on only one side makes the
     * objects unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (!(o instanceof CharacteristicInfo))
           return false;
        if (this.type != ((CharacteristicInfo)o).getType())
            return false;
        if (!Arrays.equals(this.value, ((CharacteristicInfo)o).getValue()))
            return false;
        if ((this.permissions == null && ((CharacteristicInfo) o).getPermissions() != null) ||
            (this.permissions != null && ((CharacteristicInfo) o).getPermissions() == null) ||
            (this.permissions != null && ((CharacteristicInfo) o).getPermissions() != null && 
            !CollectionUtils.listsEqual(this.permissions, ((CharacteristicInfo) o).getPermissions())))
            return false;
        if (this.encrypted != ((CharacteristicInfo)o).isEncrypted())
            return false;
        return true;
    }

    /**
     * Get the bytes
     */
    public byte[] getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Output looks like TYPE-0A01 (READABLE) (WRITABLE). A null value leaves nothing after the
        // dash, and a null list adds no suffixes.
        StringBuilder sb = new StringBuilder();
        sb.append(this.type.toString())
          .append("-")
          .append(this.value != null ? ByteUtils.toHexString(this.value) : "");
        if (permissions != null)
            for (Permission p : permissions)
                sb.append(" (").append(p.name()).append(")");
        return sb.toString();
    }
}
