/*
 * Dispatches three system Wi-Fi broadcasts to one listener. Network state changes become connected
 * or disconnected calls, a supplicant drop caused by an authentication error becomes
 * onErrorAuthenticating, and a scan-results broadcast is passed on whole to onWifiScan. A
 * broadcast is ignored when there is no listener, no intent or no action.
 */
package com.dalvafen.device.receiver.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;

/**
 * Turns the system's Wi-Fi broadcasts (network state, supplicant state, scan results) into calls
 * on its {@link JAWifiReceiverAbs} listener.
 */
public class WifiEventReceiver extends BroadcastReceiver {

    private JAWifiReceiverAbs mListener;

    public void setListener(JAWifiReceiverAbs listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The listener is read once, so one swapped or cleared during dispatch cannot change
        // midway.
        JAWifiReceiverAbs listener = mListener;
        if (listener == null || intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case WifiManager.NETWORK_STATE_CHANGED_ACTION: {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info == null) {
                    return;
                }
                // Intermediate states such as connecting are not forwarded.
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    listener.onWifiConnected(intent, info);
                } else if (info.getState() == NetworkInfo.State.DISCONNECTED) {
                    listener.onWifiDisconnected(intent, info);
                }
                break;
            }
            case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION: {
                SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                // A missing error extra gives the default 0, so only a disconnected state that
                // carries the authentication error triggers the call.
                int error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0);
                if (state == SupplicantState.DISCONNECTED && error == WifiManager.ERROR_AUTHENTICATING) {
                    listener.onErrorAuthenticating();
                }
                break;
            }
            case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                listener.onWifiScan(intent);
                break;
            default:
                break;
        }
    }
}
