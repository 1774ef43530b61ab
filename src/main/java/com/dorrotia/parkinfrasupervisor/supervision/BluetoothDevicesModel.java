/*
 * An immutable name and address pair, made in CieBluetoothPrinter.selectPrinter from each bonded
 * device.
 */
package com.dorrotia.parkinfrasupervisor.supervision;

/**
 * One paired Bluetooth device as BluetoothDevicesAdapter lists it.
 */
public class BluetoothDevicesModel {
    private String bluetoothName;
    private String bluetoothAddress;

    /**
     * The name can be null, since BluetoothDevice.getName may return null.
     */
    public BluetoothDevicesModel(String bluetoothName, String bluetoothAddress) {
        this.bluetoothName = bluetoothName;
        this.bluetoothAddress = bluetoothAddress;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }
}
