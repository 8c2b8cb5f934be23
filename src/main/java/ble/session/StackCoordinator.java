/*
 * Runs one BLE session with a lock through a BleStack. start stores the key, builds the stack,
 * re-registers the GATT broadcast receiver and turns on indications for the ...0002
 * characteristic. Each data-available broadcast carries hex text, which is parsed, passed through
 * stack.encode and written to the ...0003 characteristic of the first supported GATT service. Any
 * failure and any GATT disconnect go through reset. reset drops the stack and receiver, reports
 * the outcome through checkStatus, and then clears the controller's flags. The outcome is read
 * from the key's tag-ELEVEN entry, parsed as a TlvPacket status.
 */
package ble.session;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Pair;

import androidx.core.content.ContextCompat;

import com.saltosystems.justinmobile.obscured.InvalidKeyException;
import com.saltosystems.justinmobile.obscured.StackException;
import com.saltosystems.justinmobile.obscured.UnknownStackVersionException;
import com.saltosystems.justinmobile.sdk.ble.JustinBleService;
import com.saltosystems.justinmobile.sdk.exceptions.JustinException;

import java.util.List;
import java.util.UUID;

import auth.AuthResult;
import model.Key;
import java.util.Optional;

public class StackCoordinator extends BaseBleHandler implements KeyRepository, Connection
{
    /**
     * Defaults to 400 and is overwritten by the catch blocks in sendStackData; checkStatus reads
     * it only when the packet has no status.
     */
    private int errorCode = 400;
    private ResultCallback listener;
    private BleStack stack;

    private Logger logger = LoggerFactory.getLogger(StackCoordinator.class);

    public StackCoordinator(Context context, JustinBleService bleService, ResultCallback listener, ConnectionFlags controller)
    {
        super(context, bleService, controller);
        this.listener = listener;
    }

    private void sendStackData(String stackData)
    {
        try
        {
            // The stack is null before start and after reset, so data that arrives then is treated
            // as an unrecoverable error (413).
            if (stack == null) throw new StackException("StackCoordinator error: NO stack initialized");

            if (! HexUtils.isValidHex(stackData)) throw new StackException("StackCoordinator error: Received non-hex data!");

            // What gets written is the output of stack.encode on the parsed bytes, not the
            // received bytes themselves.
            byte[] bytesToSend = stack.encode(HexUtils.parseHex(stackData));

            // Only the first supported service is used. An empty list throws the generic Exception
            // below, which maps to 413, and a null list fails inside Optional.of and lands in the
            // same catch.
            Optional<List<BluetoothGattService>> lookupResult = Optional.of(service.getSupportedGattServices());

            if (lookupResult.isPresent() && lookupResult.get().size() >= 1)
            {
                BluetoothGattService service = lookupResult.get().get(0);
                BluetoothGattCharacteristic charact = service.getCharacteristic(UUID.fromString("B6E60003-E2E3-BC82-4C72-929D0D29CA17"));
                charact.setValue(bytesToSend);
                // A write rejected by the service is raised as a StackException and so reported as
                // 413.
                if (! this.service.writeCharacteristic(charact)) throw new StackException("StackCoordinator error: Couldn't write BLE characteristic");
            }
            else
            {
                throw new Exception("Gatt service not found");
            }
        }
        catch (StackException e)
        {
            // Failures map to codes as follows: StackException 413, unknown stack version 412,
            // invalid key 402, anything else 413. Every path ends in reset.
            logger.info("Unrecoverable stack error: " + e.getLocalizedMessage());
            // The code must be set before reset, because reset calls checkStatus, which reads
            // errorCode when the packet has no status.
            setErrorCode(413);
            reset();
        }
        catch (UnknownStackVersionException e)
        {
            logger.info("Unknown stack version identified");
            setErrorCode(412);
            reset();
        }
        catch (InvalidKeyException e)
        {
            logger.info("Invalid key: " + e.getLocalizedMessage());
            setErrorCode(402);
            reset();
        }
        catch (Exception e)
        {
            logger.info("Unknown BLE error");  //Not one of our stack exceptions
            setErrorCode(413);
            reset();
        }
    }

    private void enableNotifications(){
        Optional<List<BluetoothGattService>> lookupResult = Optional.of(service.getSupportedGattServices());

        if (lookupResult.isPresent() && lookupResult.get().size() >= 1)
        {
            BluetoothGattService service = lookupResult.get().get(0);
            BluetoothGattCharacteristic charact = service.getCharacteristic(UUID.fromString("B6E60002-E2E3-BC82-4C72-929D0D29CA17"));
            // If no service is supported, no indication is enabled and no error is raised.
            this.service.setCharacteristicIndication(charact, true);
        }
    }

    /**
     * The stack is cleared first, so data arriving during teardown is rejected. checkStatus runs
     * before the flags are cleared, so the listener is called while the controller still reports
     * connected and running.
     */
    private void reset()
    {
        stack = null;
        unregisterReceiver();
        checkStatus();
        controller.setConnected(false);
        controller.setRunning(false);
    }

    private void registerReceiver()
    {
        // The receiver is built once and reused across starts; it reads controller, listener and
        // the other fields at the time each broadcast arrives.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Any broadcast that arrives while the controller is not running is answered
                    // with error 407 and otherwise ignored.
                    if (! controller.isRunning()) {
                        listener.onError(new JustinException(407), false);
                        return;
                    }

                    final String action = intent.getAction();
                    if ("com.saltosystems.bluetooth.ACTION_GATT_CONNECTED".equals(action))
                    {
                        logger.debug("ACTION_GATT_CONNECTED received");
                        controller.setConnected(true);
                    }
                    else if ("com.saltosystems.bluetooth.ACTION_GATT_DISCONNECTED".equals(action))
                    {
                        logger.debug("ACTION_GATT_DISCONNECTED received");
                        // A GATT disconnect runs the full reset, which reports the session result.
                        reset();
                    }
                    else if ("com.saltosystems.bluetooth.ACTION_GATT_WROTE_DESCRIPTOR".equals(action))
                    {
                        logger.debug("ACTION_GATT_WROTE_DESCRIPTOR received");
                    }
                    else if ("com.saltosystems.bluetooth.ACTION_DATA_AVAILABLE".equals(action))
                    {
                        String data = intent.getStringExtra("com.saltosystems.bluetooth.EXTRA_DATA");
                        logger.debug("ACTION_DATA_AVAILABLE: " + data);
                        sendStackData(data);
                    }
                    else if ("com.saltosystems.bluetooth.ACTION_DATA_WRITE_FINISHED".equals(action))
                    {
                        logger.debug("ACTION_DATA_WRITE_FINISHED");
                        // Clearing connected changes what a later status-less report passes as the
                        // second argument to onError: false instead of true.
                        connected = false;
                    }
                }
            } ;
        }

        IntentFilter filter = LockProtocolUtils.createFilter();
        // Registered as not exported, so only broadcasts from this app reach it; the actions come
        // from LockProtocolUtils.createFilter.
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    //region KeyRepository
    @Override
    public Key getKey()
    {
        return key;
    }

    @Override
    public Pair<Key, Boolean> parseKeyPair(String encodedKey)
    {
        // Always throws; this coordinator only works with keys set through start.
        throw new UnsupportedOperationException("This version only supports non rw keys");
    }
    //endregion

    //region Connection implementation
    @Override
    public void start(Key key)
    {
        this.key = key;
        connected = true;

        stack = new BleStack(this, this);
        // Unregistering first keeps a repeated start from registering the same receiver twice; a
        // failed unregister is ignored.
        unregisterReceiver();
        registerReceiver();

        enableNotifications();

    }

    @Override
    public void disconnect()
    {
        super.disconnect();
        if (controller.isRunning()) reset();
    }
    //endregion

    public void checkStatus()
    {
        // The session result is read from the key's entry under ByteTag.ELEVEN rather than from
        // data received over BLE.
        byte[] result = key.getEntry(new ByteTag(ByteTag.ELEVEN)).getValue();

        TlvPacket packet = new TlvPacket(result);

        // The status is null only when the entry value is null or empty, because TlvPacket reads
        // byte 0 whenever there is at least one byte.
        if (packet.getStatus() != null)
        {
            AuthResult.AuthResultCode code = AuthResult.fromCode(packet.getStatus());
            // Both accepted and rejected count as a completed exchange and go to onSuccess with
            // the packet. Other statuses become errors: 1 gives 414, 5 gives 402, and anything
            // else gives 400. For example, status 5 produces JustinException(402).
            if (code == AuthResult.AuthResultCode.ACCEPTED || code == AuthResult.AuthResultCode.REJECTED)
            {
                listener.onSuccess(packet);
            }
            else
            {
                switch (packet.getStatus())
                {
                    case 1:
                        listener.onError(new JustinException(414), false);
                        break;
                    case 5:
                        listener.onError(new JustinException(402), false);
                        break;
                    default:
                        listener.onError(new JustinException(400), false);
                        break;
                }
            }
        }
        else
        {
            // With no status, the error uses the code from the last failure (400 if none occurred)
            // and the current connected flag.
            listener.onError(new JustinException(errorCode), isConnected());
        }
    }

    public void setErrorCode(int code)
    {
        errorCode = code;
    }
}
