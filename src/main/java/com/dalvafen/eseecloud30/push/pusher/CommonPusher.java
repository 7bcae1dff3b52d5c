/*
 * Base for per-platform push clients: it tracks registration state, keeps the registration id and
 * platform alias in UserCache, and reports registration outcomes. The constructor records the
 * config alias as the push platform and starts listening for local ACTION_PUSH_EXTRA broadcasts,
 * which are handed to onRestoreExtra. register() then listens for ACTION_PUSH_REGISTERED. A
 * matching broadcast with a non-empty id goes through onTokenAvailable, which caches the id, marks
 * the state registered and notifies the stored PushCallback, and every matching broadcast is
 * uploaded through the registration logger. unregister() clears the cached id and detaches both
 * receivers; subclasses supply getRegId, enable, disable and the remaining platform hooks.
 */
package com.dalvafen.eseecloud30.push.pusher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.push.IPushFactory;
import com.dalvafen.bussiness.push.IPusher;
import com.dalvafen.bussiness.push.PushCallback;
import com.dalvafen.http.log.collector.PushRegCollector;
import com.dalvafen.http.log.collector.PushRegLogger;
import com.bravora.commonutils.cache.UserCache;

public abstract class CommonPusher implements IPusher {

    private static final String TAG = "CommonPusher";

    /**
     * Keys for the extras of an ACTION_PUSH_REGISTERED broadcast: RegReceiver compares the config
     * name with getConfig().getName() and reads the id, platform and reason for the logger.
     */
    public static final String EXTRA_CONFIG_NAME = "extra_config_name";
    public static final String EXTRA_REG_ID = "extra_reg_id";
    public static final String EXTRA_REG_REASON = "extra_reason";
    public static final String EXTRA_REG_PLATFORM = "extra_platform";

    public static final String ACTION_PUSH_REGISTERED = "action_push_registered";
    public static final String ACTION_PUSH_EXTRA = "action_push_extra";

    private static final int STATE_NONE = 0;
    private static final int STATE_REGISTERING = 1;
    private static final int STATE_REGISTERED = 2;
    private static final int STATE_UNREGISTERED = 3;

    /**
     * Starts at STATE_NONE; volatile so a state written on one thread is seen by isRegistered and
     * register on another.
     */
    private volatile int mState = 0;
    private final PushConfig mConfig;

    private PushCallback mPushCallback;
    private BroadcastReceiver mReceiver;
    private BroadcastReceiver mExtraReceiver;

    private PushRegCollector logger;


    /**
     * The extra receiver is attached here rather than in register, so extras reach onRestoreExtra
     * even before registration. The alias written to UserCache is what getDefaultPlatform returns,
     * and each newly built pusher overwrites it.
     */
    protected CommonPusher(PushConfig config) {
        this.mConfig = config;
        logger = new PushRegLogger();
        UserCache.getInstance().setPushPlatform(config.getAlias());
        mExtraReceiver = new ExtraReceiver();
        LocalBroadcastManager.getInstance(config.getContext())
                .registerReceiver(mExtraReceiver, new IntentFilter(ACTION_PUSH_EXTRA));
    }

    protected final PushConfig getConfig() {
        return mConfig;
    }

    @Override
    public boolean register(PushCallback callback) {
        // Only NONE and UNREGISTERED allow a new registration, so a second call while pending or
        // done returns false and keeps the first callback and receiver.
        if (mState == STATE_REGISTERING || mState == STATE_REGISTERED) {
            return false;
        } else {
            // A non-empty cached id makes the pusher count as registered at once: with "abc"
            // cached, the state becomes STATE_REGISTERED and isRegistered() is true before any
            // broadcast. After unregister the cache is empty, so a new call starts at
            // STATE_REGISTERING.
            mState = TextUtils.isEmpty(getDefaultRegId()) ? STATE_REGISTERING : STATE_REGISTERED;
        }
        mPushCallback = callback;

        // 监听注册结果广播
        mReceiver = new RegReceiver();
        LocalBroadcastManager.getInstance(mConfig.getContext())
                .registerReceiver(mReceiver, new IntentFilter(ACTION_PUSH_REGISTERED));
        return true;
    }

    @Override
    public void unregister() {
        UserCache.getInstance().setPushRegId("");
        mState = STATE_UNREGISTERED;
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(mConfig.getContext()).unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        // register does not recreate the extra receiver, so once this runs onRestoreExtra no
        // longer fires on this instance.
        if (mExtraReceiver != null) {
            LocalBroadcastManager.getInstance(mConfig.getContext()).unregisterReceiver(mExtraReceiver);
            mExtraReceiver = null;
        }
    }

    @Override
    public final boolean isRegistered() {
        return mState == STATE_REGISTERED;
    }

    @Override
    public final String getPlatform() {
        return mConfig.getAlias();
    }

    @Override
    public IPushFactory.PlatformType getPlatformType() {
        return mConfig.getPlatformType();
    }

    public abstract void enable();

    public abstract void disable();

    public void clearBadge() {

    }

    @Override
    public void setAlias(String userId, String oldId, PushCallback callback) {

    }

    @Override
    public void deleteAlias(String userId, String oldId, PushCallback callback) {

    }

    /**
     * 接收到新的 APP Extra 数据
     */
    protected void onRestoreExtra(Bundle extra) {

    }

    /**
     * 获取了初次获取成功的 RegID
     *
     * @param regId 注册得到的手机 regId
     */
    protected final void onTokenAvailable(String regId) {
        JALog.i(TAG, "onTokenAvailable: ---->> " + getConfig().getName() + "  regid:" + getRegId());
        // An empty regId falls back to the subclass's getRegId(), which may itself return null.
        UserCache.getInstance().setPushRegId(TextUtils.isEmpty(regId) ? getRegId() : regId);
        mState = STATE_REGISTERED;
        // The field is read into a local once, so the null check and the call see the same
        // callback.
        PushCallback callback = mPushCallback;
        if (callback != null) {
            callback.onPusherAvailable(this);
        }
    }

    public static String getDefaultPlatform() {
        return UserCache.getInstance().getPushPlatform();
    }

    protected static String getDefaultRegId() {
        return UserCache.getInstance().getPushRegId();
    }

    protected void handlePushRegLogger(String platform, String regId, String msg) {
        if (logger != null) {
            // The outcome is judged only by the id: "tok" gives Result 1 and Tk "tok", while null
            // or "" gives Result 0 and Tk "". A null message is sent as "".
            boolean regResult = !TextUtils.isEmpty(regId);
            logger.Result(regResult ? 1 : 0);
            logger.Platform(platform);
            logger.Tk(regResult ? regId : "");
            logger.Msg(msg == null ? "" : msg);
            logger.upload();
        }
    }

    /**
     * 注册结果通过 {@link #ACTION_PUSH_REGISTERED} 广播告知
     */
    private class RegReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null || mConfig == null) {
                return;
            }
            switch (action) {
                case ACTION_PUSH_REGISTERED:
                    String configName = intent.getStringExtra(EXTRA_CONFIG_NAME);
                    String reg = intent.getStringExtra(EXTRA_REG_ID);
                    // Several pushers may receive the same local broadcast, and the config name
                    // picks out the one it belongs to. A missing name never matches, because
                    // equals is called on the config's own name.
                    if (mConfig.getName().equals(configName)) {
                        if (!TextUtils.isEmpty(reg)) {
                            onTokenAvailable(reg);
                        }
                        // This also runs for empty ids, so a failed attempt is still uploaded with
                        // Result 0 while the state stays as it was.
                        handlePushRegLogger(intent.getStringExtra(EXTRA_REG_PLATFORM), reg, intent.getStringExtra(EXTRA_REG_REASON));
                    }
                    break;
            }
        }
    }

    private class ExtraReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts without extras are dropped. There is no config-name check, so every
            // pusher still holding this receiver gets each extra bundle.
            if (action == null || intent.getExtras() == null) {
                return;
            }
            switch (action) {
                case ACTION_PUSH_EXTRA:
                    onRestoreExtra(intent.getExtras());
                    break;
            }
        }
    }

}
