package ble.session;

import java.util.Arrays;

/**
 * Quick utility class to parse and validate an ISO-7816-4 packet, and detect
 * stack version announced at the connection start.
 *
 */

public class StackVersionDetector {

    /**
     * Parses a SELECT AID command and takes the stack version from its last two bytes. A packet
     * that fails any check yields STACK_UNKNOWN rather than an error.
     */
    private Logger logger = LoggerFactory.getLogger(StackVersionDetector.class);


    /**
     * Each constant holds a version code as four hex digits.
     */
    public enum StackVersion {
        STACK_UNKNOWN("FFFF"),
        STACK_0100("0100");

        private final String versionCode;
        StackVersion(String versionCode) { this.versionCode = versionCode; }

        /**
         * @return The ISO-7816-4 Status bytes that should be responded to
         * confirm the selected stack version.
         */
        public byte[] getStatusBytes(){
            // Only STACK_0100 answers 90 00. Every other value, including STACK_UNKNOWN, answers
            // 6F 00.
            switch (this) {
                case STACK_0100:
                    return new byte[] {(byte)0x90, 0x00};
                default:
                    return new byte[] {(byte)0x6F, 0x00};
            }
        }

    }

    private byte[] getStatusWord(byte[] parsedPacket) {
        byte[] sw = new byte[2];
        System.arraycopy(parsedPacket, parsedPacket.length-2, sw, 0, 2);

        return sw;
    }

    /**
     * Requires CLA 00, INS A4, P1 04, P2 00, an Lc of at least 1, and a total length of exactly Lc
     * + 5, so no Le byte may follow. For example, Lc 0x03 needs an 8-byte packet.
     */
    private StackVersion parseSelectAid(byte[] packet) {
        // If message is too short
        if (packet.length < 5)
            throw new RuntimeException("Invalid ISO-7816-4 packet length");

        // Else, check CLA byte..
        if (packet[0] != 0x00)
            throw new RuntimeException("Invalid ISO-7816-4 SELECT_AID packet");

        // Then INS byte..
        if (packet[1] != (byte) 0xA4)
            throw new RuntimeException("Invalid ISO-7816-4 SELECT_AID packet");

        // Then P1 byte..
        if (packet[2] != 0x04)
            throw new RuntimeException("Invalid ISO-7816-4 SELECT_AID P1 byte");

        // Then P2 byte..
        if (packet[3] != 0x00)
            throw new RuntimeException("Invalid ISO-7816-4 SELECT_AID P2 byte");

        // Then Lc byte..
        int lc = packet[4] & 0xFF;
        if (lc < 0x01)
            throw new RuntimeException("Invalid ISO-7816-4 SELECT_AID Lc byte");

        // Then size of SELECT_AID data matches Lc byte..
        if (packet.length != (lc + 5))
            throw new RuntimeException("Invalid ISO-7816-4 SELECT_AID packet length");

        // These are the final two bytes of the packet. With Lc of 2 or more, both fall inside the
        // data field.
        byte[] statusBytes = getStatusWord(packet);

        StackVersion retVal;
        // Data ending in 01 00 maps to STACK_0100. Any other pair is logged and treated as
        // unknown.
        if (Arrays.equals(statusBytes, HexUtils.parseHex(StackVersion.STACK_0100.versionCode))) {
            retVal = StackVersion.STACK_0100;
            logger.debug("Select stack version is 0100");
        } else {
            retVal = StackVersion.STACK_UNKNOWN;
            logger.debug("Unknown stack version announced: " + ByteUtils.toHexString(statusBytes));
        }

        return retVal;
    }

    /**
     * Checks if the received data bytes match a valid ISO-7816-4 packet,
     * and tries to detect a Stack version value from it.
     *
     * @param packet packet to be analyzed
     * @return version detected, StackVersion.STACK_UNKNOWN if errors are derived
     */
    public StackVersion detectStackVersion(byte[] packet) {

        StackVersion retVal;

        // The catch covers every Exception, so a null or malformed packet also ends as
        // STACK_UNKNOWN instead of propagating.
        try {
            retVal = parseSelectAid(packet);
        } catch (Exception e) {
            logger.info("Error determining stack version: " + e.getLocalizedMessage());
            retVal = StackVersion.STACK_UNKNOWN;
        }

        return retVal;
    }

}
