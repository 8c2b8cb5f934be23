/*
 * Starts and ends BLE scanning for a caller, using one of two scanner implementations chosen at
 * connect time. The manager holds only the most recent scanner, so close() and stop() act on that
 * one. Found devices reach the caller through DeviceListener.
 */
package ble.session;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.saltosystems.justinmobile.sdk.exceptions.JustinException;

public class BleConnectionManager {

    public interface DeviceListener {
        void onDevice(BluetoothDeviceInfo device);
    }

    private Context context;

    private ScannerBase connection;

    public BleConnectionManager(Context context) {
        this.context = context;
    }

    public void close() {
        if (connection != null) {
            connection.stop();
        }
    }

    /**
     * Each call builds a new scanner, picked by FeatureFlags.isEnabled(), and replaces the stored
     * reference before starting it with the given timeout and listener.
     */
    public void connect(int timeout, DeviceListener listener) throws JustinException {
        BluetoothManager manager = (BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (FeatureFlags.isEnabled()) {
            this.connection = new LollipopScanner(context, manager);
        }
        else {
            this.connection = new LegacyBleScanner(context, manager);
        }
        this.connection.start(timeout, listener);
    }

    /**
     * Clears the scanner's collected results but does not stop it; close() is the call that stops
     * scanning.
     */
    public void stop() {
        if (this.connection != null) {
            this.connection.resetResults();
        }
    }
}
