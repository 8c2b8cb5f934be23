/*
 * Runs a timed Bluetooth LE scan that picks one supported device and hands it to a listener. start
 * posts scanRunnable to the main looper, which then reposts itself every 500 ms. The subclass
 * feeds advertisements into onDeviceFound, which parses the scan record and posts qualifying
 * devices into results on the main thread. Each tick ends the scan, keeps waiting or gives up, and
 * finishScan sorts results and passes the first device or null to the listener. The scanning flag
 * gates both paths, and stop ends the scan without calling the listener.
 */
package ble.session;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.saltosystems.justinmobile.sdk.exceptions.JustinException;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

abstract class ScannerBase {
	private Logger log = LoggerFactory.getLogger(ScannerBase.class);
	
    /**
     * maxScanCount is 5000 / 500 = 10 ticks, after which a scan holding any results ends with the
     * first sorted one.
     */
    private final float maxScanMs = 5000;
    private final int defaultRssi = -8;
    /**
     * Values at or below 50 end the scan at once. onDeviceFound also uses this limit to drop
     * near-flagged frames that are farther away.
     */
    private final float rssiThreshold = 50;
    private final float scanIntervalMs = 500;
    private float maxScanCount = maxScanMs/scanIntervalMs;

    private int scanCount;
    private float pathlossLimit;

    private AtomicBoolean scanning = new AtomicBoolean();
    private ScanResultList results;
    private Handler handler;
    private BleConnectionManager.DeviceListener listener;

    BluetoothAdapter adapter;
    private Context context;

    /**
     * Fails fast with code 403 when there is no manager or adapter and 405 when Bluetooth is off.
     * When location is needed but GPS is off, it fails with 505 on Android Q and later, or 502
     * before.
     */
    ScannerBase(Context context, @NonNull BluetoothManager btManager) throws JustinException {
        this.context = context;
        if (btManager == null)
            throw new JustinException(403);
        this.adapter =  btManager.getAdapter();
        if (adapter == null)
            throw new JustinException(403);
        if (!adapter.isEnabled())
            throw new JustinException(405);

        if (RuntimePermissions.needsRuntimePermissions(this.context) && !isGpsEnabled())
            throw new JustinException(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? 505 : 502);

        if (results == null)
            results = new ScanResultList();
        else
            results.clearResults();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean isGpsEnabled() {
        LocationManager lm = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        if(lm!=null){
            try{
                gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }catch(Exception ex){
                //do nothing...
            }
        }
        return gps_enabled;
    }

    /**
     * Used by stop: ends scanning, calls onScanFinished, clears results and removes the pending
     * tick, without calling the listener.
     */
    private void cleanup() {
        scanning.set(false);
        onScanFinished();
        results.clearResults();
        if(handler!=null) {
            handler.removeCallbacks(scanRunnable);
        }
    }

    private Runnable scanRunnable = new Runnable() {
        public void run() {
            if (!scanning.get())
                return;
            log.debug("CALLED RUNNABLE: "+scanCount);
            boolean finishSearch = false;
            // The values compared are what ScanResultList reports per device; onDeviceFound builds
            // each entry with distance (TX power minus RSSI) as its second argument.
            for (int i = 0; i < results.getCount(); i++) {
                int rssi = results.getRssi(i);
                if (rssi <= rssiThreshold) {
                    finishSearch = true;
                    log.debug(String.format(Locale.US,"FOUND UNDER THRESHOLD: %d Address: %s", rssi, results.getDevice(i).getAddress()));
                }
                else
                    log.debug(String.format(Locale.US,"FOUND OVER THRESHOLD: %d Address: %s", rssi, results.getDevice(i).getAddress()));
            }
            if(finishSearch) {
                finishScan();
            }
            else {
                scanCount++;
                // The order of the branches matters: the 10-tick cap only applies when
                // pathlossLimit is above 10. With pathloss 2000 the limit is 4, so on the fourth
                // tick any results above the threshold are discarded and the listener gets null.
                if(scanCount>=maxScanCount && results.getCount() > 0) {
                    log.debug(String.format(Locale.US, "FOUND peripherals OVER pathloss and connecting to the highest after %dms", (int)maxScanMs));
                    finishScan();
                }
                else if(scanCount>=pathlossLimit) {
                    log.debug("NO peripherals FOUND BELOW pathloss");
                    results.clearResults();
                    finishScan();
                }
                else {
                    handler.postDelayed(this, (int) scanIntervalMs);
                }
            }
        }

        // Stops further ticks, then reports the first entry after sorting, or null when nothing
        // was found.
        private void finishScan() {
            scanning.set(false);
            log.debug("Finished Scanning");
            onScanFinished();
            handler.removeCallbacks(this);
            if(listener!=null) {
                if(results!=null && results.getCount()>0) {
                    sortResults();
                    listener.onDevice(results.getDevice(0));
                }
                else
                    listener.onDevice(null);
            }
        }
    };

    private void sortResults() {
        if(results!=null && results.getCount()>1) {
            results.sortDevices(new Comparator<BluetoothDeviceInfo>() {
                @Override
                public int compare(BluetoothDeviceInfo o1, BluetoothDeviceInfo o2) {
                    // Ascending order, so the smallest value ends up first and is chosen.
                    return o1.getRssi().compareTo(o2.getRssi());
                }
            });
        }
    }

    public void stop() {
        cleanup();
    }

    /**
     * Non-negative RSSI readings and calls outside an active scan are ignored.
     */
    void onDeviceFound(int rssi, final BluetoothDevice device, byte[] scanRecord) {
        if (!scanning.get())
            return;

        if (!(rssi < 0))
            return;

        log.debug(String.format(Locale.US,"New LE Device: %s @ %d %s", device.getName(), rssi, device.getAddress()));
        boolean justinSupport = false;
        boolean justinLegacy = false;
        int txPower = defaultRssi;

        SparseArray<ScanRecordParser> parsers = ScanRecordParser.parse(scanRecord);

        if(parsers.size()==0)
            log.debug("Scan Record Empty");
        else
            log.debug("Scan Record: "+parsers);

        ScanRecordParser parser;
        // Standard advertising data types: 0x07 is the complete list of 128-bit service UUIDs,
        // 0x0A the TX power level and 0xFF manufacturer-specific data.
        parser = parsers.get(0x07);
        if(parser!=null) {
            justinLegacy = Arrays.equals(legacy.LegacyConstants.SERVICE_UUID, ScanRecordParser.getBytes(parser));
            if(justinLegacy) {
                justinSupport = true;
                log.debug("Found legacy device");
            }
        }

        parser = parsers.get(0x0A);
        if (parser != null)
            txPower = ScanRecordParser.getTxPower(parser);

        ResponseFrame frame = null;
        parser = parsers.get(0xFF);
        if (parser != null) {
            frame = ScanRecordParser.getFrame(parser);
            if (frame!= null && frame.isHeaderValid()) {
                justinSupport = true;
                log.debug("Found manufacturer data");
            }
        }

        boolean closelock = frame != null && frame.isHeaderValid() && frame.isNear();

        // With the default TX power of -8 and an RSSI of -70, distance is 62.
        final int distance = txPower - rssi;

        // A non-legacy frame flagged near is skipped when its distance exceeds 50, as the 62 above
        // would.
        if (!justinLegacy && closelock && distance > rssiThreshold) {
            log.debug("Proximity WR detected, ignoring peripheral");
            return;
        }

        if(justinSupport && scanning.get()) {
            final ResponseFrame finalFrame = frame;
            // Results are added on the main looper, the same thread that runs scanRunnable.
            // Scanning is checked again inside the runnable because the scan may end before the
            // post runs.
            Handler emitHandler = new Handler(context.getMainLooper());
            Runnable emitRunnable = new Runnable() {
                @Override
                public void run() {
                    BluetoothDeviceInfo deviceInfo = new BluetoothDeviceInfo(device, distance, finalFrame);
                    if(scanning.get() && deviceInfo.isReady()) {
                        results.addDevice(deviceInfo);
                        results.notifyDataSetChanged();
                        log.debug("Added device: " + device.getName());
                    }
                }
            };

            emitHandler.post(emitRunnable);
        }
    }

    public void start(int pathloss, BleConnectionManager.DeviceListener listener) {
        this.listener = listener;
        if(results!=null)
            results.clearResults();
        scanCount = 0;
        // Ticks allowed before giving up, e.g. pathloss 3000 gives 6; the first tick runs 500 ms
        // after start.
        this.pathlossLimit = pathloss/scanIntervalMs;
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(scanRunnable, (int)scanIntervalMs);
        scanning.set(true);
        onScanStarted();
    }

    public void resetResults() {
        results = new ScanResultList();
    }

    // region abstract definitions
    public abstract void onScanStarted();
    public abstract void onScanFinished();
    // endregion
}
