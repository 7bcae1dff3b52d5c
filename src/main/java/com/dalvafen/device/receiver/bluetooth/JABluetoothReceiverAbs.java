package com.dalvafen.device.receiver.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * Listener of Bluetooth events: a device found by a scan, data a connected device sent.
 */
public abstract class JABluetoothReceiverAbs {

    public void onScan(BluetoothDevice device) {
    }

    public void onDataReceived(byte[] array, int rssi) {
    }
}
