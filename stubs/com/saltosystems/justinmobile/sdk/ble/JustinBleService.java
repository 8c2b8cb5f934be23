// Stand-in for com.saltosystems.justinmobile.sdk.ble.JustinBleService of the Salto JustIN Mobile SDK (proprietary,
// not served): the bound service the ble.session stack talks GATT through. It holds one BluetoothGatt connection
// and reports its callbacks as the "com.saltosystems.bluetooth.ACTION_*" broadcasts the stack's receivers handle,
// with characteristic values as hex in EXTRA_DATA. Members: those the stack calls.
package com.saltosystems.justinmobile.sdk.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class JustinBleService extends Service {

    private static final String PREFIX = "com.saltosystems.bluetooth.";
    private static final String EXTRA_DATA = PREFIX + "EXTRA_DATA";
    /** The JustIN GATT service; its characteristics are B6E60002 (read/indicate) and B6E60003 (write). */
    private static final UUID SERVICE_UUID = UUID.fromString("B6E60001-E2E3-BC82-4C72-929D0D29CA17");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Binder handed to the client that binds the service.
     */
    public class ServiceBinder extends Binder {
        public JustinBleService getService() {
            return JustinBleService.this;
        }
    }

    private final IBinder binder = new ServiceBinder();
    private BluetoothAdapter adapter;
    private BluetoothGatt gatt;

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcast("ACTION_GATT_CONNECTED", null);
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcast("ACTION_GATT_DISCONNECTED", null);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) broadcast("ACTION_GATT_SERVICES_DISCOVERED", null);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) broadcast("ACTION_DATA_AVAILABLE", c.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            broadcast("ACTION_DATA_AVAILABLE", c.getValue());
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            broadcast("ACTION_DATA_WRITE_FINISHED", null);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            broadcast("ACTION_GATT_WROTE_DESCRIPTOR", null);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Looks up the Bluetooth adapter; false when the device has none.
     */
    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager != null ? manager.getAdapter() : null;
        return adapter != null;
    }

    /**
     * Opens a GATT connection to the device with this address; the outcome arrives as broadcasts.
     */
    public boolean connect(String address) {
        if (adapter == null || address == null) return false;
        close();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        gatt = device.connectGatt(this, false, callback);
        return gatt != null;
    }

    public void disconnect() {
        if (gatt != null) gatt.disconnect();
    }

    public void close() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    /**
     * The discovered JustIN services of the connected device (empty before discovery).
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        List<BluetoothGattService> supported = new ArrayList<>();
        if (gatt != null) {
            for (BluetoothGattService s : gatt.getServices()) {
                if (SERVICE_UUID.equals(s.getUuid())) supported.add(s);
            }
        }
        return supported;
    }

    public boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        return gatt != null && characteristic != null && gatt.readCharacteristic(characteristic);
    }

    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        return gatt != null && characteristic != null && gatt.writeCharacteristic(characteristic);
    }

    /**
     * Turns indications of the characteristic on or off, locally and in its client configuration descriptor.
     */
    public boolean setCharacteristicIndication(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (gatt == null || characteristic == null || !gatt.setCharacteristicNotification(characteristic, enabled)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor == null) return false;
        descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        return gatt.writeDescriptor(descriptor);
    }

    private void broadcast(String action, byte[] value) {
        Intent intent = new Intent(PREFIX + action).setPackage(getPackageName());
        if (value != null) {
            StringBuilder hex = new StringBuilder();
            for (byte b : value) hex.append(String.format("%02X", b & 0xFF));
            intent.putExtra(EXTRA_DATA, hex.toString());
        }
        sendBroadcast(intent);
    }
}
