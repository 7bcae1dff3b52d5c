/*
 * Forwards each device that a classic discovery broadcast reports to one JABluetoothReceiverAbs;
 * while no listener is set, every broadcast is dropped, and other actions are ignored.
 */
package com.dalvafen.device.receiver.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands devices found by a classic Bluetooth discovery to its listener.
 */
public class BluetoothScanReceiver extends BroadcastReceiver {

    private JABluetoothReceiverAbs mListener;

    public void setListener(JABluetoothReceiverAbs listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener != null && BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // A found broadcast without the device extra is skipped, so onScan never receives
            // null.
            if (device != null) {
                mListener.onScan(device);
            }
        }
    }
}
