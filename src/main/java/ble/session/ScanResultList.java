package ble.session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The devices found during one scan, in the order they were first seen.
 */
class ScanResultList {

    private final List<BluetoothDeviceInfo> devices = new ArrayList<>();

    void addDevice(BluetoothDeviceInfo device) {
        devices.add(device);
    }

    /**
     * Called after devices were added: a device reported more than once keeps only its latest reading, in the
     * place it was first seen.
     */
    void notifyDataSetChanged() {
        Map<String, BluetoothDeviceInfo> latest = new LinkedHashMap<>();
        for (BluetoothDeviceInfo device : devices) {
            latest.put(device.getAddress(), device);
        }
        devices.clear();
        devices.addAll(latest.values());
    }

    int getCount() {
        return devices.size();
    }

    BluetoothDeviceInfo getDevice(int index) {
        return devices.get(index);
    }

    /**
     * The stored signal value of the device: its path loss (TX power minus RSSI), so lower is closer.
     */
    int getRssi(int index) {
        return devices.get(index).getRssi();
    }

    void sortDevices(Comparator<BluetoothDeviceInfo> comparator) {
        Collections.sort(devices, comparator);
    }

    void clearResults() {
        devices.clear();
    }
}
