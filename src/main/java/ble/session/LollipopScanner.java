/*
 * Scans for BLE advertisements with the API 21 BluetoothLeScanner. onScanStarted starts an
 * unfiltered low-latency scan with one shared ScanCallback. onScanFinished stops the scan with
 * that same callback object, which stopScan needs in order to match the running scan. Single and
 * batched results both go through processScanResult. It forwards the RSSI, device and raw
 * advertisement bytes to the base class's onDeviceFound.
 */
package ble.session;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.support.annotation.NonNull;

import com.saltosystems.justinmobile.sdk.exceptions.JustinException;

import java.util.ArrayList;
import java.util.List;

@TargetApi(VERSION_CODES.LOLLIPOP)
final class LollipopScanner extends ScannerBase {

	private Logger logger = LoggerFactory.getLogger(LollipopScanner.class);

	LollipopScanner(Context context, @NonNull BluetoothManager bluetoothManager) throws JustinException {
		super(context, bluetoothManager);
	}
	
	/**
	 * Kept as a field so that the start and stop calls pass the identical callback instance.
	 */
	private ScanCallback scanCallback = new ScanCallback() {
		private void processScanResult(ScanResult result) {
			int rssi = result.getRssi();
	        BluetoothDevice device = result.getDevice();
	        ScanRecord record = result.getScanRecord();
	        // Results without a scan record or raw bytes are dropped, so onDeviceFound always
	        // receives a byte array.
	        if(record != null && record.getBytes() != null)
	        	onDeviceFound(rssi, device, record.getBytes());
		}

		@Override
		public void onBatchScanResults(List<ScanResult> results) {
			for (ScanResult result : results)
                processScanResult(result);
		}
		
		@Override
		public void onScanFailed(int error) {
			// The failure code goes only to the framework's base callback and is not reported to
			// the scanner's users.
			super.onScanFailed(error);		
		}
		
		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			super.onScanResult(callbackType, result);
            processScanResult(result);
		}
	};

	@Override
	public void onScanStarted() {
		final BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();
        // An empty filter list makes the scanner report every advertisement it sees.
        final List<ScanFilter> filters = new ArrayList<>();
        logger.debug("Starting post Lollipop scanning...");
        scanner.startScan(filters, settings, scanCallback);
	}

	@Override
	public void onScanFinished() {
		final BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
		// getBluetoothLeScanner returns null while Bluetooth is off, and in that case the stop is
		// skipped.
		if (scanner != null)
			scanner.stopScan(scanCallback);
	}
}
