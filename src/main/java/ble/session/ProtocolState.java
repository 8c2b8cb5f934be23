/*
 * States of the BLE connection protocol, from idle through connection and the handshake reads and
 * writes to a successful finish.
 */
package ble.session;

public enum ProtocolState implements Labeled {
    IDLE,
    CONNECTING,
    CONNECTED_WITH_SERVICES,
    WRITE_APP_PROTOCOL,
    READ_PROTOCOL_INFO,
    HANDLE_PROTOCOL_VERSION,
    WRITE_IDD_AND_AT,
    READ_RANDOM_NONCE,
    ENABLE_INDICATION,
    WRITE_SIGNED_RANDOM,
    PROCESS_OK
}
