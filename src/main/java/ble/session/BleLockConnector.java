/*
 * Runs one BLE lock-opening session. startConnection binds JustinBleService, raises the
 * process-wide BLE flag in StateManager, arms a timeout and starts a BleConnectionManager scan. A
 * found device gets a key from the KeyProvider, and connectPeripheral hands it to an advertisement
 * handler with retries. Results reach the LockCallback on a main-looper handler through
 * notifyConnected, notifyOpened and notifyError, and success or any error other than 401 ends in
 * finishExecutionTasks, which unbinds the service, clears the flag, drops pending handler posts
 * and closes the scanner.
 */
package ble.session;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;

import com.saltosystems.justinmobile.sdk.ble.JustinBleService;
import com.saltosystems.justinmobile.sdk.exceptions.JustinException;

import callbacks.ConnectedCallback;
import callbacks.KeyProvider;
import callbacks.LockCallback;
import callbacks.OpenedCallback;
import config.LockConfig;
import model.Key;

public class BleLockConnector {

    private final int maxRetries = 3;
    private Context context;
    private JustinBleService bleService;
    private ConnectionCallback sessionEndListener;
    private int retryCount;
    private Handler handler;
    /**
     * Starting value of retryCount; connectPeripheral decrements it on each retryable failure, so
     * at most three connect attempts run.
     */
    private final int retryLimit = 3;
    private LockCallback lockCallback;
    private KeyProvider keyProvider;
    private BleConnectionManager scanner;
    /**
     * Used both for the timeout posted in startConnection and as the scan timeout passed to
     * BleConnectionManager.connect.
     */
    private final int timeoutMs = 10000;
    private Logger logger = LoggerFactory.getLogger(BleLockConnector.class);
    /**
     * executeScanning takes the key setting from this mode-0 config when the given LockConfig is
     * null.
     */
    protected LockConfig defaultConfig = new LockConfig.LockConfigBuilder().setMode(0).build();

    protected BleLockConnector(Context context) throws JustinException {
        this.context = context;

        if (bleService != null) {
            Application application = bleService.getApplication();
            if (application != null) {
                // Destroying an activity unbinds and drops the service; pausing closes the scanner
                // and resuming stops it.
                ActivityLifecycleRegistry.register(application, new ActivityLifecycleCallbacks() {

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        context.unbindService(serviceConnection);
                        bleService = null;
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        if (scanner != null) {
                            scanner.close();
                        }
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        if (scanner != null) {
                            scanner.stop();
                        }
                    }
                });
            }
        }

        // Both BLUETOOTH and BLUETOOTH_ADMIN must be granted, otherwise construction fails with
        // error 404.
        int result1 = context.checkCallingOrSelfPermission("android.permission.BLUETOOTH");
        int result2 = context.checkCallingOrSelfPermission("android.permission.BLUETOOTH_ADMIN");

        if (result1 != PackageManager.PERMISSION_GRANTED || result2 != PackageManager.PERMISSION_GRANTED) {
            throw new JustinException(404);
        }
    }

    /**
     * A second start while the BLE flag is set gets error 401 on its own callback, without
     * tearing down the session already running.
     */
    protected void startConnection(@NonNull KeyProvider keyProvider, @NonNull LockCallback lockCallback, @NonNull LockConfig lockConfig) {
        logger.debug("<START>");

        // isRunning reads the shared StateManager flag, so a start is also rejected while another
        // instance holds the BLE module; the caller's callback is captured locally because the
        // fields still belong to the running session.
        if (isRunning()) {
            final JustinException busy = new JustinException(401);
            final LockCallback caller = lockCallback;
            logger.info(busy.getLocalizedMessage());
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    caller.onError(busy);
                }
            });
            return;
        }

        // bleService stays null until serviceConnection.onServiceConnected runs for this bind.
        Intent i = new Intent(context, JustinBleService.class);
        context.bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);

        this.lockCallback = lockCallback;
        this.keyProvider = keyProvider;

        // The handler must exist before the permission check and the scan, because notifyError
        // posts through it.
        handler = new Handler(context.getMainLooper());

        synchronized (this) {
            // The flag is raised before the permission check, so a missing permission still ends
            // through notifyError, whose posted cleanup clears the flag again.
            setBleEnabled(true);

            // Check for location permission
            if (!hasLocationPermission()) {
                return;
            }

            // Schedule a timeout in case no locks are found nearby
            handler.postDelayed(new Runnable() {
                public void run() {
                    logger.debug("Fired timeout of " + timeoutMs);
                    notifyError(new JustinException(410));
                    return;
                }
            }, timeoutMs);
            retryCount = retryLimit;

            // A JustinException from scanning is reported as it is; any other exception becomes
            // error 400.
            try {
                executeScanning(lockConfig);

            } catch (JustinException e) {
                notifyError(e);
            } catch (Exception e) {
                notifyError(new JustinException(400));
            }
        }
    }

    /**
     * Applies only when RuntimePermissions says runtime permissions are needed: Android Q and
     * later need fine location and report 504 without it, earlier versions need coarse location
     * and report 501; the error is already posted when this returns false.
     */
    private boolean hasLocationPermission() {
        if (RuntimePermissions.needsRuntimePermissions(context)) {
            String permission = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ?
                    Manifest.permission.ACCESS_FINE_LOCATION :
                    Manifest.permission.ACCESS_COARSE_LOCATION;

            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    notifyError(new JustinException(504));
                } else {
                    notifyError(new JustinException(501));
                }
                return false;
            }
        }
        return true;
    }

    private void setBleEnabled(boolean enabled) {
        StateManager.setState(StateManager.Module.BLE, enabled);
    }

    /**
     * Cleanup sits in a finally block so it runs even when onError throws, and 401 is the one code
     * that leaves the session running.
     */
    private void notifyError(@NonNull final JustinException exception) {
        logger.info(exception.getLocalizedMessage());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (lockCallback != null) {
                        lockCallback.onError(exception);
                    }
                } finally {
                    if (exception.getErrorCode() != 401) {
                        finishExecutionTasks();
                        if (sessionEndListener != null) {
                            sessionEndListener.onStart();
                        }
                    }
                }
            }
        });
    }

    /**
     * Skipped once the session flag is cleared; only callbacks that also implement
     * ConnectedCallback are told.
     */
    private void notifyConnected() {
        if (!isRunning()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (lockCallback != null && lockCallback instanceof ConnectedCallback) {
                    ((ConnectedCallback) lockCallback).onConnected();
                }
            }
        });
    }

    private void notifyOpened(@NonNull final TlvPacket packet) {
        if (!isRunning()) {
            return;
        }
        // Cleanup runs before the post because cancelTimeout removes every pending message on the
        // handler, and posting afterwards keeps this notification from being removed; nulling
        // lockCallback after delivery keeps later posted errors from reaching it.
        finishExecutionTasks();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (lockCallback != null) {
                    if (lockCallback instanceof OpenedCallback) {
                        ((OpenedCallback) lockCallback).onOpened(packet.toAuditTrail());
                    }
                    lockCallback = null;
                }
            }
        });
    }

    /**
     * Passing null removes every pending callback and message on this handler, not only the
     * timeout, so undelivered connected or error posts are dropped too.
     */
    private void cancelTimeout() {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    private void executeScanning(@NonNull final LockConfig lockConfig) throws JustinException {
        logger.debug("<EXECUTE_SCANNING>");

        // Kept in scanner so finishExecutionTasks and the lifecycle callbacks can close it.
        scanner = new BleConnectionManager(context);
        scanner.connect(timeoutMs, new BleConnectionManager.DeviceListener() {

            @Override
            public void onDevice(BluetoothDeviceInfo device) {
                // A null device is how the scanner reports that timeoutMs passed with no lock
                // found, which is reported as 410.
                if (device != null) {
                    logger.debug(String.format("Success called with peripheral: %s - Address: %s", device.getName(), device.getAddress()));

                    // Notify the connected callback
                    notifyConnected();

                    // KeyUtils.assignKey applies the config's key setting before validity is
                    // checked, and a missing or invalid key ends the session with 402.
                    Key key = keyProvider.provideKey();
                    KeyUtils.assignKey(key, lockConfig == null ? defaultConfig.getKey() : lockConfig.getKey());
                    if (key == null || !key.isValid()) {
                        logger.info("Provided key is not valid");
                        notifyError(new JustinException(402));
                        return;
                    }

                    // Let's go for the lock
                    connectPeripheral(context, device, key);
                } else {
                    logger.debug("Timeout reached with no locks found");
                    notifyError(new JustinException(410));
                }
            }
        });
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName arg0, IBinder service) {
            bleService = ((JustinBleService.ServiceBinder) service).getService();
            // A failed initialize is only logged and does not stop the session.
            if (!bleService.initialize()) {
                logger.info("Unable to initialize Bluetooth");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            bleService = null;
        }
    };

    private void connectPeripheral(final Context context, final BluetoothDeviceInfo device, final Key key) {
        // Stops a connect after a timeout or an earlier error has already cleared the flag.
        if (!isRunning()) {
            logger.debug("Executed executeConnectPeripheral when Running = false");
            return;
        }

        logger.debug("<CONNECTING> - " + device.getAddress());

        // Kept in sessionEndListener so notifyError can call its onStart() when the session ends.
        sessionEndListener = AdvertisementHandlerFactory.getHandler(context, bleService, device);
        sessionEndListener.connect(key, 3, new ResultCallback() {
            @Override
            public void onSuccess(TlvPacket tlvPacket) {
                // 3 - retryCount is the number of failed attempts so far.
                logger.debug("Success startOpening with numberOfRetries: " + (3 - retryCount));
                notifyOpened(tlvPacket);
            }

            @Override
            public void onError(JustinException exception, boolean retry) {
                logger.debug("Error startOpening onFailure numberOfRetries: " + (3 - retryCount));
                // Starting from 3, the first two retryable failures reconnect to the same device
                // with the same key and the third is reported; scanner is nulled first, so
                // finishExecutionTasks no longer closes that scanner.
                if (retry) {
                    retryCount--;
                    scanner = null;
                    if (retryCount > 0) {
                        logger.warn("Retrying connection with previous lock...");
                        connectPeripheral(context, device, key);
                    } else {
                        notifyError(exception);
                    }
                } else {
                    notifyError(exception);
                }
            }
        });
    }

    /**
     * unbindService throws when the service is not bound, as on a repeated call; that is caught
     * and logged, and the finally block clears bleService either way.
     */
    private void finishExecutionTasks() {
        logger.debug("finishExecutionTasks");

        if (bleService != null) {
            bleService.close();
        }

        try {
            context.unbindService(serviceConnection);
        } catch (RuntimeException e) {
            logger.debug("Service not registered");
        } finally {
            bleService = null;
        }

        setBleEnabled(false);
        cancelTimeout();

        if (scanner != null) {
            scanner.close();
        }
    }

    /**
     * Reads the process-wide StateManager flag rather than instance state, so it is true while any
     * user of the BLE module has set it.
     */
    private boolean isRunning() {
        return StateManager.isEnabled(StateManager.Module.BLE);
    }
}
