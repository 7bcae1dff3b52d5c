/*
 * Forwards screen-on and screen-off broadcasts to a ScreenStatusChange listener through a receiver
 * registered at runtime. register stores the listener and context and then registers the receiver.
 * unRegister removes the receiver using the stored context, so it only has an effect after a
 * register call made with a non-null context.
 */
package com.dalvafen.device.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ScreenStatusTool {

    private ScreenStatusChange change;

    private ScreenStatusReceiver mScreenStatusReceiver;

    private Context mContext;

    /**
     * Each call creates a new receiver and overwrites the stored one, so unRegister removes only
     * the latest receiver; pair each register with one unRegister.
     */
    public void register(ScreenStatusChange change, Context context) {
        this.change = change;
        mContext=context;
        registerScreenStatusReceiver(context);
    }

    public void unRegister() {
        unRegisterScreenStatusReceiver(mContext);
    }


    private void unRegisterScreenStatusReceiver(Context context) {
        if (context != null) {
            context.unregisterReceiver(mScreenStatusReceiver);
        }
    }

    private void registerScreenStatusReceiver(Context context) {
        if (context != null) {
            mScreenStatusReceiver = new ScreenStatusReceiver();
            IntentFilter screenStatusIF = new IntentFilter();
            screenStatusIF.addAction(Intent.ACTION_SCREEN_ON);
            screenStatusIF.addAction(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(mScreenStatusReceiver, screenStatusIF);
        }
    }

    /**
     * As an inner class it reads the outer listener when each broadcast arrives, so a listener set
     * to null turns broadcasts into no-ops.
     */
    private class ScreenStatusReceiver extends BroadcastReceiver {

        //屏幕亮屏/灭屏广播
        private String SCREEN_STATUS_ON = Intent.ACTION_SCREEN_ON;
        private String SCREEN_STATUS_OFF = Intent.ACTION_SCREEN_OFF;

        @Override
        public void onReceive(Context context, Intent intent) {

            if (SCREEN_STATUS_ON.equals(intent.getAction())) {
                if (change != null) {
                    change.screenOn();
                }
            } else if (SCREEN_STATUS_OFF.equals(intent.getAction())) {
                if (change != null) {
                    change.screenOff();
                }
            }
        }
    }

    public interface ScreenStatusChange {
        void screenOn();

        void screenOff();
    }

}
