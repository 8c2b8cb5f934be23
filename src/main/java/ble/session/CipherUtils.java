package ble.session;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the challenge a lock sends.
 */
public class CipherUtils {

    private static final int BLOCK_SIZE = 16;

    /**
     * Block cipher modes, with the JCA transformation of each. The data is a whole number of blocks, so no padding.
     */
    public enum CipherMode {
        CBC("AES/CBC/NoPadding");

        private final String transformation;

        CipherMode(String transformation) {
            this.transformation = transformation;
        }
    }

    /**
     * A fresh random initialisation vector of one block.
     */
    public static byte[] generateIv() {
        byte[] iv = new byte[BLOCK_SIZE];
        new SecureRandom().nextBytes(iv);
        return iv;
    }

    /**
     * Encrypts data with the AES key. The IV comes first in the result, then the cipher text, so the receiver can
     * decrypt it.
     *
     * @throws GeneralSecurityException when the key or data length does not fit AES.
     */
    public static byte[] encrypt(byte[] data, byte[] key, byte[] iv, CipherMode mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(mode.transformation);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return ByteUtils.concat(iv, cipher.doFinal(data));
    }
}
