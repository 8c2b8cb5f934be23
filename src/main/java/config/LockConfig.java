package config;

import java.util.Arrays;

import ble.session.ByteTag;
import ble.session.CharacteristicInfo;

/**
 * Options of a lock-opening session, built with {@link LockConfigBuilder}.
 */
public class LockConfig {

    private final int mode;

    private LockConfig(int mode) {
        this.mode = mode;
    }

    /**
     * The key entry this configuration adds to the user's key: the opening mode as one byte under tag 0x00,
     * readable by the lock also outside a secure session.
     */
    public CharacteristicInfo getKey() {
        return new CharacteristicInfo(new ByteTag(ByteTag.ZERO), new byte[]{(byte) mode},
                Arrays.asList(CharacteristicInfo.Permission.READABLE, CharacteristicInfo.Permission.READ_WITHOUT_SECURITY),
                false);
    }

    public static class LockConfigBuilder {

        private int mode;

        public LockConfigBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public LockConfig build() {
            return new LockConfig(mode);
        }
    }
}
