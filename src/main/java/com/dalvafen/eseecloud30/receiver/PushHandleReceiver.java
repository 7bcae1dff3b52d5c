package com.dalvafen.eseecloud30.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalvafen.eseecloud30.push.pusher.PushNotificationManager;

/**
 * Receives the tap on a push notification (the PendingIntent built in
 * PushNotificationManager.showNotification) and the HANDLE_PUSH_MESSAGE_ACTION broadcasts, and
 * opens the screen the push is about.
 */
public class PushHandleReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationManager.getInstance().handleOpenNotification(context, intent);
    }
}
