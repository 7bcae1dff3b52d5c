/*
 * Builder gathers a context, the code text and a wished interval. run then gets the adapter, maps
 * the interval to an advertising mode and starts a non-connectable advertisement carrying the code
 * text, and stop ends it. The advertiser from run is kept so stop can reach it, and start and stop
 * pass the same callback object.
 */
package com.dalvafen.device.service;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;

import java.nio.charset.StandardCharsets;

/**
 * Makes the phone advertise the pairing code over BLE, so a device that waits for it can read it.
 */
@SuppressLint("MissingPermission")
public class BLEPeripheralService {

    /** Company id the code is advertised under as manufacturer data. */
    private static final int MANUFACTURER_ID = 0xFFFF;

    private final Context mContext;
    private final String mCodeText;
    private final int mInterval;
    private BluetoothLeAdvertiser mAdvertiser;

    /**
     * Left empty because nothing reacts to start results; stopAdvertising needs this same instance
     * to find the advertisement to stop.
     */
    private final AdvertiseCallback mCallback = new AdvertiseCallback() {
    };

    private BLEPeripheralService(Builder builder) {
        mContext = builder.mContext;
        mCodeText = builder.mCodeText;
        mInterval = builder.mInterval;
    }

    /**
     * Starts advertising; nothing happens when Bluetooth is off or cannot advertise.
     */
    public void run() {
        // Without with() and configCodeText() there is nothing to advertise, so run returns
        // silently.
        if (mContext == null || mCodeText == null) {
            return;
        }
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return;
        }
        mAdvertiser = adapter.getBluetoothLeAdvertiser();
        if (mAdvertiser == null) {
            return;
        }
        // The wished interval picks a coarse mode: 100 or less gives low latency, 101 to 250 gives
        // balanced, and anything higher gives low power, so the default 300 advertises in low
        // power mode.
        int mode = mInterval <= 100 ? AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY
                : mInterval <= 250 ? AdvertiseSettings.ADVERTISE_MODE_BALANCED
                : AdvertiseSettings.ADVERTISE_MODE_LOW_POWER;
        AdvertiseSettings settings = new AdvertiseSettings.Builder()
                .setAdvertiseMode(mode)
                .setConnectable(false)
                .build();
        // The code text goes as UTF-8 bytes in one manufacturer data field under MANUFACTURER_ID.
        AdvertiseData data = new AdvertiseData.Builder()
                .addManufacturerData(MANUFACTURER_ID, mCodeText.getBytes(StandardCharsets.UTF_8))
                .build();
        mAdvertiser.startAdvertising(settings, data, mCallback);
    }

    public void stop() {
        if (mAdvertiser != null) {
            mAdvertiser.stopAdvertising(mCallback);
            // Cleared so that a second stop does nothing.
            mAdvertiser = null;
        }
    }

    public static class Builder {
        private Context mContext;
        private String mCodeText;
        private int mInterval = 300;

        public Builder with(Context context) {
            // Only the application context is kept, so the service holds no activity.
            mContext = context.getApplicationContext();
            return this;
        }

        public Builder configCodeText(String codeText) {
            mCodeText = codeText;
            return this;
        }

        /**
         * @param interval advertising interval wished, in milliseconds
         */
        public Builder interval(int interval) {
            mInterval = interval;
            return this;
        }

        public BLEPeripheralService build() {
            return new BLEPeripheralService(this);
        }
    }
}
