package ble.session;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.saltosystems.justinmobile.sdk.exceptions.JustinException;

/**
 * This implementation is compatible with bluetooth scanning compatible with devices running on
 * Android 4.3 and above.
 */

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
final class LegacyBleScanner extends ScannerBase {

    /**
     * Logger.
     */
    private Logger logger = LoggerFactory.getLogger(LegacyBleScanner.class);

    /**
     * A callback implementation to process scanning results.
     */
    private BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // The argument order differs from the callback's: rssi comes first here.
            LegacyBleScanner.this.onDeviceFound(rssi, device, scanRecord);
        }
    };

    /**
     * Constructor.
     *
     * @param context The current context.
     * @param manager A bluetooth manager instance of {@link BluetoothManager}.
     * @throws JustinException If any.
     */
    LegacyBleScanner(Context context, @NonNull BluetoothManager manager) throws JustinException {
        super(context, manager);
    }

    @Override
    public void onScanStarted() {
        logger.debug("Starting pre Lollipop scanning...");
        // stopLeScan only stops a scan when given the same callback instance, so both calls use
        // this field.
        adapter.startLeScan(scanCallback);
    }

    @Override
    public void onScanFinished() {
        // Must pass the instance given to startLeScan; a new callback would leave the scan
        // running.
        adapter.stopLeScan(scanCallback);
    }
}
