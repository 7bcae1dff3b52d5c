package com.bravora.commonutils.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

/**
 * Whether location (GPS) is switched on, and a listener for it being switched on or off.
 */
public class GPSUtil {

    private final Context mContext;
    private BroadcastReceiver mReceiver;

    public GPSUtil(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static boolean isEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The listener hears each time location gets switched on or off, until removeGpsListener.
     */
    public void addGpsListener(GpsListener listener) {
        removeGpsListener();
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (listener == null) {
                    return;
                }
                if (isEnabled(context)) {
                    listener.onProviderEnabled();
                } else {
                    listener.onProviderDisabled();
                }
            }
        };
        mContext.registerReceiver(mReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    public void removeGpsListener() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    public interface GpsListener {

        void onProviderEnabled();

        /**
         * Location got switched off; a listener that only waits for it being on may leave it out.
         */
        default void onProviderDisabled() {
        }
    }
}
