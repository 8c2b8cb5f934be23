/*
 * Callback contract for scan start, for each device found, and for a keyed connection attempt.
 */
package ble.session;

import model.Key;

public interface ConnectionCallback {

    void onStart();

    void onDeviceFound(BluetoothDeviceInfo device);

    void connect(Key si, int timeout, ResultCallback callback);

}
