package com.dalvafen.eseecloud30.push;

import android.app.NotificationManager;
import android.content.Context;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.push.IPushManager;
import com.dalvafen.bussiness.push.IPushSystem;
import com.dalvafen.bussiness.push.PushHttpCallback;
import com.dalvafen.eseecloud30.push.pusher.CommonPusher;
import com.dalvafen.eseecloud30.push.pusher.FCMConfig;
import com.dalvafen.eseecloud30.push.pusher.HWConfig;
import com.dalvafen.eseecloud30.push.pusher.MeizuConfig;
import com.dalvafen.eseecloud30.push.pusher.MiConfig;
import com.dalvafen.eseecloud30.push.pusher.PushConfig;
import com.dalvafen.eseecloud30.push.pusher.UmengConfig;

/**
 * The app's push manager behind PushService. initialize() picks the first platform this phone and
 * brand can use (the phone maker's own push first, then FCM, then Umeng) and builds its pusher;
 * register() hands that pusher to the push back end once it has a registration id.
 */
public class PushManager implements IPushManager {

    private static final String TAG = "PushManager";

    private final Context mContext;
    private CommonPusher mPusher;
    private IPushSystem mPushSystem;

    private PushManager(Context context) {
        mContext = context;
    }

    public static PushManager newInstance(Context context) {
        return new PushManager(context.getApplicationContext());
    }

    @Override
    public void initialize() {
        PushConfig[] configs = {new HWConfig(), new MiConfig(), new MeizuConfig(), new FCMConfig(), new UmengConfig()};
        for (PushConfig config : configs) {
            if (config.isCompleted(mContext)) {
                mPusher = config.configAndProductInstance();
                break;
            }
        }
        JALog.i(TAG, "initialize: pusher=" + (mPusher == null ? null : mPusher.getPlatform()));
    }

    @Override
    public void register(IPushSystem pushSystem) {
        mPushSystem = pushSystem;
        final CommonPusher pusher = mPusher;
        if (pusher == null || !pushSystem.getRequirePlatforms().contains(pusher.getPlatformType())) {
            return;
        }
        pusher.register(pushSystem::register);
        // A registration id kept from an earlier run makes the pusher registered at once, with no
        // callback.
        if (pusher.isRegistered()) {
            pushSystem.register(pusher);
        }
    }

    @Override
    public void enable() {
        if (mPusher != null) {
            mPusher.enable();
        }
    }

    @Override
    public void unregister() {
        // The back end unbinds with the pusher's id before the pusher drops it.
        if (mPushSystem != null) {
            mPushSystem.unregister();
        }
        if (mPusher != null) {
            mPusher.unregister();
        }
    }

    @Override
    public void mapping(String alias, PushHttpCallback callback) {
        if (mPushSystem != null) {
            mPushSystem.mapping(alias, callback);
        }
    }

    @Override
    public void unMapping(String alias, PushHttpCallback callback) {
        if (mPushSystem != null) {
            mPushSystem.unMapping(alias, callback);
        }
    }

    @Override
    public Boolean isMapped(String alias) {
        return mPushSystem != null ? mPushSystem.isMapped(alias) : null;
    }

    @Override
    public void checkMappingStatus(String alias, PushHttpCallback callback) {
        if (mPushSystem != null) {
            mPushSystem.checkMappingStatus(alias, callback);
        }
    }

    @Override
    public void cancelNotify(int id) {
        // The app's own notifications (PushNotificationManager) and the platform's.
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(id);
        if (mPusher != null) {
            mPusher.cancelNotify(id);
        }
    }

    @Override
    public void clearBadge() {
        if (mPusher != null) {
            mPusher.clearBadge();
        }
    }
}
