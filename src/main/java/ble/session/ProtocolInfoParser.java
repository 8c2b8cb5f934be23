package ble.session;

/**
 * Reads the protocol info characteristic of a lock.
 */
public class ProtocolInfoParser {

    /**
     * @return the protocol version, the first byte of the info.
     * @throws IllegalArgumentException when the info is empty.
     */
    public static int parse(byte[] protocolInfo) {
        if (protocolInfo == null || protocolInfo.length == 0) {
            throw new IllegalArgumentException("Empty protocol info");
        }
        return protocolInfo[0] & 0xFF;
    }
}
