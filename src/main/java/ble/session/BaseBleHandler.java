/*
 * Holds the state shared by BLE handlers: context, BLE service, flags controller, key and
 * broadcast receiver. disconnect clears the running and connected flags on the controller and then
 * unregisters the receiver. Subclasses create and register that receiver themselves.
 */
package ble.session;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.saltosystems.justinmobile.sdk.ble.JustinBleService;

import model.Key;

public abstract class BaseBleHandler implements BleConnection
{
    protected Context context;
    protected ConnectionFlags controller;
    protected JustinBleService service;
    protected Key key;
    protected BroadcastReceiver receiver;
    /**
     * Starts true; subclasses change it as the link progresses.
     */
    protected boolean connected = true;

    public BaseBleHandler(Context context, JustinBleService bleService, ConnectionFlags flags)
    {
        this.context = context;
        service = bleService;
        controller = flags;
    }

    //region Connection
    public boolean isConnected()
    {
        return connected;
    }

    public void disconnect()
    {
        controller.setRunning(false);
        controller.setConnected(false);
        unregisterReceiver();
    }
    //endregion

    protected boolean unregisterReceiver()
    {
        // Swallows the exception Android throws for a null or unregistered receiver and returns
        // false instead. This lets callers unregister repeatedly, for example before each new
        // registration.
        try
        {
            context.unregisterReceiver(receiver);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }
}
