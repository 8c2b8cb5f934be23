package ble.session;

import android.content.Context;
import android.content.IntentFilter;

import com.saltosystems.justinmobile.sdk.ble.JustinBleService;

/**
 * Chooses the lock connection for the protocol version a lock announces, and the broadcasts the connections
 * listen to.
 */
public class LockProtocolUtils {

    /** Version 1: indications, identification write and signed random (LockConnection). */
    private static final int PROTOCOL_CHALLENGE = 1;
    /** Version 2: the JustIN ISO-7816-4 stack (StackCoordinator). */
    private static final int PROTOCOL_STACK = 2;

    /**
     * @param version the protocol info as hex, as read from the lock.
     */
    public static boolean isSupportedVersion(String version) {
        int protocol = protocolOf(version);
        return protocol == PROTOCOL_CHALLENGE || protocol == PROTOCOL_STACK;
    }

    /**
     * The connection that runs the protocol version, or null when the version is not supported.
     */
    public static BleConnection createConnection(String version, Context context, JustinBleService service,
                                                 ResultCallback callback, ConnectionFlags controller) {
        switch (protocolOf(version)) {
            case PROTOCOL_CHALLENGE:
                return new LockConnection(context, service, callback, controller);
            case PROTOCOL_STACK:
                return new StackCoordinator(context, service, callback, controller);
            default:
                return null;
        }
    }

    /**
     * The GATT broadcasts of JustinBleService.
     */
    public static IntentFilter createFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.saltosystems.bluetooth.ACTION_GATT_CONNECTED");
        filter.addAction("com.saltosystems.bluetooth.ACTION_GATT_DISCONNECTED");
        filter.addAction("com.saltosystems.bluetooth.ACTION_GATT_SERVICES_DISCOVERED");
        filter.addAction("com.saltosystems.bluetooth.ACTION_GATT_WROTE_DESCRIPTOR");
        filter.addAction("com.saltosystems.bluetooth.ACTION_DATA_AVAILABLE");
        filter.addAction("com.saltosystems.bluetooth.ACTION_DATA_WRITE_FINISHED");
        return filter;
    }

    /**
     * -1 when the version is not a non-empty hex string.
     */
    private static int protocolOf(String version) {
        try {
            return ProtocolInfoParser.parse(HexUtils.parseHex(version));
        } catch (IllegalArgumentException e) {
            return -1;
        }
    }
}
