package ble.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import androidx.core.content.ContextCompat;

import com.saltosystems.justinmobile.sdk.ble.JustinBleService;
import com.saltosystems.justinmobile.sdk.exceptions.JustinException;

import model.Key;

/**
 * First part of a session with a found lock: connects to it through JustinBleService, runs the subclass's state
 * machine on the GATT broadcasts until the lock's protocol version is known, and then hands over to the
 * {@link BleConnection} for that version. Errors go to the ResultCallback of {@link #connect}.
 */
public abstract class BaseSession implements ConnectionCallback {

    private final Logger logger = LoggerFactory.getLogger(BaseSession.class);

    protected Context context;
    protected JustinBleService service;
    protected BluetoothDeviceInfo device;
    protected final ConnectionFlags controller = new ConnectionFlags();
    protected final SessionState session = new SessionState();
    protected StateMachine<SessionState> stateMachine;
    /** Main-thread handler; the connection timeout is posted on it. */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    /** The connection for the lock's protocol version, once the version is handled. */
    protected BleConnection connection;
    protected ResultCallback callbacks;
    protected Key key;

    private boolean receiverRegistered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleIntent(intent);
        }
    };

    /**
     * Fires when the lock does not connect in time: 408, which may be retried.
     */
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            logger.debug("Connection timeout");
            if (service != null) {
                service.disconnect();
            }
            reportError(new JustinException(408), true);
        }
    };

    public BaseSession(Context context, JustinBleService service, BluetoothDeviceInfo device) {
        this.context = context;
        this.service = service;
        this.device = device;
    }

    /**
     * Handles a GATT broadcast of JustinBleService.
     */
    protected abstract void handleIntent(@NonNull Intent intent);

    /**
     * Sets the actions of the states and events on {@link #stateMachine}.
     */
    protected abstract void configureStateMachine();

    /**
     * Builds {@link #stateMachine}.
     */
    protected abstract void buildStateMachine();

    /**
     * Ends what is left of the last session before the handler is started again: the timeout, the broadcasts,
     * the flags and the connection.
     */
    @Override
    public void onStart() {
        cancelTimeout();
        unregisterReceiver();
        controller.setRunning(false);
        controller.setConnected(false);
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    /**
     * The handler is kept per advertisement type; each found lock reaches it here.
     */
    @Override
    public void onDeviceFound(BluetoothDeviceInfo device) {
        this.device = device;
    }

    /**
     * Starts a session with the found lock: the machine starts in its first state, and the lock must connect
     * within timeout seconds.
     */
    @Override
    public void connect(Key key, int timeout, ResultCallback callback) {
        this.key = key;
        this.callbacks = callback;
        if (stateMachine == null) {
            buildStateMachine();
            configureStateMachine();
        }
        cancelTimeout();
        connection = null;
        session.reset();
        session.setState(null);
        stateMachine.start(false, session);
        controller.setConnected(false);
        controller.setRunning(true);

        unregisterReceiver();
        ContextCompat.registerReceiver(context, receiver, LockProtocolUtils.createFilter(),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        receiverRegistered = true;

        handler.postDelayed(this.timeout, timeout * 1000L);
        if (service == null || device == null || !service.connect(device.getAddress())) {
            reportError(new JustinException(400), false);
        }
    }

    /**
     * Ends the session with the error: the timeout and the broadcasts stop, and the callback is told, with
     * whether the attempt may be retried.
     */
    protected void reportError(JustinException error, boolean retry) {
        cancelTimeout();
        unregisterReceiver();
        controller.setRunning(false);
        if (callbacks != null) {
            callbacks.onError(error, retry);
        }
    }

    /**
     * Like {@link #reportError}, but when the link may still be up it is disconnected first: the version's
     * connection if there is one, else the GATT connection.
     */
    protected void reportErrorEvent(JustinException error, boolean retry, boolean linkUp) {
        if (linkUp) {
            if (connection != null) {
                connection.disconnect();
            } else if (service != null) {
                service.disconnect();
            }
        }
        reportError(error, retry);
    }

    protected void cancelTimeout() {
        handler.removeCallbacks(timeout);
    }

    private void unregisterReceiver() {
        if (receiverRegistered) {
            receiverRegistered = false;
            context.unregisterReceiver(receiver);
        }
    }
}
