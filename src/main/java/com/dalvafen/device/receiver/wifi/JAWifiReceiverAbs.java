package com.dalvafen.device.receiver.wifi;

import android.content.Intent;
import android.net.NetworkInfo;

/**
 * Listener of Wi-Fi events that {@link WifiEventReceiver} passes on.
 */
public abstract class JAWifiReceiverAbs {

    public void onWifiConnected(Intent intent, NetworkInfo networkInfo) {
    }

    public void onWifiDisconnected(Intent intent, NetworkInfo networkInfo) {
    }

    /** The password of the network being joined was refused. */
    public void onErrorAuthenticating() {
    }

    /** A Wi-Fi scan finished (the system broadcast). */
    public void onWifiScan(Intent intent) {
    }

    /** New scan results can be read. */
    public void onWifiScanResultAvailable() {
    }
}
