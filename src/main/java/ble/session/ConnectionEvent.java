/*
 * Events that drive the BLE connection handshake, from service discovery through the signed-random
 * exchange to disconnect.
 */
package ble.session;

public enum ConnectionEvent implements Event {
    unexpectedResponse,
    connectedWithServices,
    writeAppProtocol,
    readProtocolInfo,
    receivedProtocolInfo,
    enableIndication,
    writeIddAndAt,
    writeIddAndAtAck,
    writeRandomSigned,
    writeRandomSignedAck,
    disconnect
}
