/*
 * On register, when no token is held yet, asks Firebase for one and sends the outcome as a local
 * ACTION_PUSH_REGISTERED broadcast carrying the config name, token and platform. Whatever receives
 * that broadcast passes the token on. enable and disable switch Firebase auto-init on and off.
 */
package com.dalvafen.eseecloud30.push.pusher;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.dalvafen.bussiness.push.PushCallback;

/**
 * Asks Firebase for the token on register; the answer goes through the same registration
 * broadcast as MyFirebaseMessagingService.onNewToken.
 */
public class FCMPusher extends CommonPusher {

    protected FCMPusher(PushConfig config) {
        super(config);
    }

    @Override
    public boolean register(PushCallback callback) {
        // When the base class refuses the registration, no token is requested.
        if (!super.register(callback)) {
            return false;
        }
        // If a token is already held, the request is skipped; PushManager.register then reports
        // the pusher itself.
        if (!isRegistered()) {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                Intent intent = new Intent(ACTION_PUSH_REGISTERED);
                intent.putExtra(EXTRA_CONFIG_NAME, getConfig().getName());
                // A failed request still sends the broadcast, with an empty id and the exception
                // message as the reason, so the listener learns of the failure too.
                intent.putExtra(EXTRA_REG_ID, task.isSuccessful() ? task.getResult() : "");
                intent.putExtra(EXTRA_REG_PLATFORM, getPlatformType().name());
                if (task.getException() != null) {
                    intent.putExtra(EXTRA_REG_REASON, task.getException().getMessage());
                }
                LocalBroadcastManager.getInstance(getConfig().getContext()).sendBroadcast(intent);
            });
        }
        return true;
    }

    @Override
    public String getRegId() {
        return getDefaultRegId();
    }

    @Override
    public void disable() {
        FirebaseMessaging.getInstance().setAutoInitEnabled(false);
    }

    @Override
    public void enable() {
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
    }

    @Override
    public void cancelNotify(int id) {

    }

    @Override
    public boolean isPushStopped(Context context) {
        return false;
    }

}
