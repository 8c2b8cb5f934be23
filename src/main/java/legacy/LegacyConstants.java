package legacy;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

/**
 * Constants of locks that advertise the legacy way (the JustIN service in the scan record instead of
 * manufacturer data).
 */
public final class LegacyConstants {

    /**
     * The JustIN GATT service, B6E60001-E2E3-BC82-4C72-929D0D29CA17 (its characteristics are B6E60002 and
     * B6E60003), as the 16 little-endian bytes a "complete list of 128-bit service UUIDs" scan record field holds.
     */
    public static final byte[] SERVICE_UUID = littleEndian(UUID.fromString("B6E60001-E2E3-BC82-4C72-929D0D29CA17"));

    private LegacyConstants() {
    }

    private static byte[] littleEndian(UUID uuid) {
        return ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
                .putLong(uuid.getLeastSignificantBits())
                .putLong(uuid.getMostSignificantBits())
                .array();
    }
}
