/*
 * Chooses and caches one connection callback per advertisement kind, then passes it the discovered
 * device. A null device, or one that reports itself connected, goes to the BLUEnet handler; any
 * other device goes to the protocol-info handler. Each kind's handler is kept in a static map and
 * reused for all later devices.
 */
package ble.session;

import android.content.Context;

import com.saltosystems.justinmobile.sdk.ble.JustinBleService;

import java.util.concurrent.ConcurrentHashMap;

public class AdvertisementHandlerFactory
{
    private enum AdvertisementType
    {
        LEGACY, BLUENET
    }

    private static ConcurrentHashMap<AdvertisementType, ConnectionCallback> handlers = new ConcurrentHashMap<>();

    public static ConnectionCallback getHandler(Context context, JustinBleService service, BluetoothDeviceInfo deviceInfo)
    {
        Logger logger = LoggerFactory.getLogger(AdvertisementHandlerFactory.class);
        ConnectionCallback ret;
        if (deviceInfo == null || deviceInfo.isConnected())
        {
            logger.debug("BLUEnet advertisement");
            // A new handler is built on every call but is thrown away if one is already cached, so
            // the cached handler keeps the context, service and deviceInfo from its first
            // creation.
            handlers.putIfAbsent(AdvertisementType.BLUENET, new BlueNetAdvertisementHandler(context, service, deviceInfo));
            ret = handlers.get(AdvertisementType.BLUENET);
        }
        else
        {
            logger.debug("Legacy advertisement");
            handlers.putIfAbsent(AdvertisementType.LEGACY, new ProtocolInfoConnection(context, service, deviceInfo));
            ret = handlers.get(AdvertisementType.LEGACY);
        }

        // Every call notifies the cached handler with the current device, which may be null on the
        // BLUEnet path.
        ret.onDeviceFound(deviceInfo);

        return ret;
    }
}
