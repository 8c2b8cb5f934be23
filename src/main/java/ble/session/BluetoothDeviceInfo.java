/*
 * Pairs a scanned Bluetooth device with its signal strength and an optional response frame, and
 * derives connection and readiness flags from that frame.
 */
package ble.session;

import android.bluetooth.BluetoothDevice;

public class BluetoothDeviceInfo {

    private final BluetoothDevice device;

    private final Integer rssi;

    private ResponseFrame state;

    public BluetoothDeviceInfo(BluetoothDevice device, int rssi, ResponseFrame state) {
        this.device = device;
        this.rssi = rssi;
        this.state = state;
    }

    public Integer getRssi() {
        return rssi;
    }

    public String getAddress() {
        return device.getAddress();
    }

    public boolean isConnected() {
        return state != null && state.isHeaderValid();
    }

    public String getName() {
        return device.getName();
    }

    /**
     * True for any device without a valid frame; otherwise true only when the status byte is 0x01
     * or 0x02 and the frame's result reports the alarm bit.
     */
    public boolean isReady() {
        return !isConnected() ||
               ((state.getStatus() == 0x01 || state.getStatus() == 0x02) && state.getResult().isAlarmed());
    }
}
