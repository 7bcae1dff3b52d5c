/*
 * Singleton push back-end that binds a phone push platform's registration id to the signed-in
 * account and tracks, per device uid, whether server-side push is turned on. register and
 * unregister go through operatePush, which picks a server endpoint by platform type. Its response
 * callback sets the inherited registration fields (mIsRegistered, mRegisteredPusher) and the
 * UserCache push fields, but only on success. mapping and unMapping both run through enablePush.
 * That method writes the requested state into mMappingMap before the request and rolls it back on
 * failure. checkMappingStatus refreshes one uid's entry from the server, and isMapped reads the
 * map without any network call.
 */
package com.dalvafen.modulelogin.push;

import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.push.IPushFactory;
import com.dalvafen.bussiness.push.IPusher;
import com.dalvafen.bussiness.push.PushHttpCallback;
import com.dalvafen.bussiness.push.PushSystem;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.bravora.commonutils.cache.UserCache;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class JAPushSystem extends PushSystem {

    /**
     * These are the values enablePush writes into mMappingMap. isMapped treats only STATE_ENABLED
     * as enabled.
     */
    private static final int STATE_DISABLED = 0;
    private static final int STATE_ENABLED = 1;

    /**
     * Created lazily on the first getDefault call and reused after that.
     */
    private static JAPushSystem sInstance;
    /**
     * Maps a device uid to its last known push state. A missing key means the state is unknown,
     * which makes isMapped return null.
     */
    private final Map<String, Integer> mMappingMap;

    private JAPushSystem() {
        mMappingMap = new HashMap<>();
    }

    public static JAPushSystem getDefault() {
        if (sInstance == null) {
            sInstance = new JAPushSystem();
        }

        return sInstance;
    }

    /**
     * Builds a new set on each call, so callers may change the returned set without affecting this
     * object.
     */
    @Override
    public Set<IPushFactory.PlatformType> getRequirePlatforms() {
        Set<IPushFactory.PlatformType> platformTypes = new HashSet<>();
        platformTypes.add(IPushFactory.PlatformType.FCM);
        platformTypes.add(IPushFactory.PlatformType.HMS);
        platformTypes.add(IPushFactory.PlatformType.JPUSH);
        platformTypes.add(IPushFactory.PlatformType.MEIZU);
        platformTypes.add(IPushFactory.PlatformType.MI);
        platformTypes.add(IPushFactory.PlatformType.OPPO);
        platformTypes.add(IPushFactory.PlatformType.VIVO);
        return platformTypes;
    }

    @Override
    public void register(final IPusher pusher) {
        // Skips the call when a bind already succeeded, or when there is no pusher.
        if (mIsRegistered || pusher == null) {
            return;
        }

        // Without a registration id nothing can be bound yet. The platform type is only stored in
        // mBindingPushPlatform, and no server call is made.
        if (TextUtils.isEmpty(pusher.getRegId())) {
            mBindingPushPlatform = pusher.getPlatformType();
            return;
        }

        operatePush(true, pusher);
    }


    @Override
    public void unregister() {
        // Only unbinds a pusher that an earlier successful bind recorded.
        if (!mIsRegistered || mRegisteredPusher == null) {
            return;
        }

        // Cleared before the request, whatever the server answers. The unbind callback does not
        // clear mRegisteredPusher.
        mIsRegistered = false;
        operatePush(false, mRegisteredPusher);
    }

    /**
     * bind=true binds the pusher's registration id, and false unbinds it. The listener applies
     * local state changes only after a successful response.
     */
    private void operatePush(final boolean bind, final IPusher pusher) {
        JALog.d("JAPushSystem", () -> "# operatePush act:" + bind + ", pusher:" + pusher.getPlatform());
        JAResultListener<Integer, BaseInfo> listener = new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                JALog.d("JAPushSystem", () -> "# operatePush called with: integer = [" + integer + "]");

                // A response counts as success only when the code is 1, the body is present, and
                // its change value is not -1. On any other result nothing changes, so a failed
                // bind leaves mIsRegistered false and a later register can try again.
                if (integer == 1
                        && baseInfo != null
                        && baseInfo.getChange() != -1) {
                    if (bind) {
                        mIsRegistered = true;
                        mRegisteredPusher = pusher;
                    }

                    // The cached user record stores the platform name on bind. On unbind it is
                    // reset to "" with the bind flag set to false.
                    UserCache instance = UserCache.getInstance();

                    if (instance != null) {
                        if (bind) {
                            instance.setBindPush(true);
                            instance.setPushPlatform(pusher.getPlatform());
                        } else {
                            instance.setBindPush(false);
                            instance.setPushPlatform("");
                        }
                    }

                    JALog.d("JAPushSystem", () -> "# operatePush called with: resCode = [" +
                            baseInfo.getChange() + "]");
                }
            }
        };

        // -1 selects the generic pushOperation endpoint. OPPO and VIVO get their own codes and use
        // the dedicated bind and unbind endpoints instead. For example, VIVO with bind=true calls
        // bindPushToService with code 7, and the unbind call sends no registration id.
        int platformCode = -1;
        switch (pusher.getPlatformType()) {
            case OPPO:
                platformCode = 6;
                break;
            case VIVO:
                platformCode = 7;
                break;
            default:
                break;
        }

        if (platformCode == -1) {
            OpenAPIManager.getInstance().getUserController().pushOperation(UserCache.getInstance().getAccessToken(),
                    bind, pusher.getPlatform(), pusher.getRegId(), BaseInfo.class, listener);
        } else {
            if (bind) {
                OpenAPIManager.getInstance().getUserController().bindPushToService(UserCache.getInstance().getAccessToken(),
                        platformCode, pusher.getRegId(), BaseInfo.class, listener);
            } else {
                OpenAPIManager.getInstance().getUserController().unBindPushFromService(UserCache.getInstance().getAccessToken(),
                        platformCode, BaseInfo.class, listener);
            }
        }


    }

    /**
     * Uses an optimistic update. The requested state goes into mMappingMap first, and the server
     * callback either keeps it or restores the previous value.
     */
    private void enablePush(final String uid, final boolean enable, final PushHttpCallback callback) {
        final Integer preState = mMappingMap.get(uid);

        // Skip only when a known state already matches the requested one
        if (preState != null && (preState == STATE_ENABLED) == enable) {
            return;
        }

        // Written before the request, so a repeat call with the same value made while this request
        // is still pending is skipped by the check above. For example, two quick mapping(uid)
        // calls send only one enable request.
        mMappingMap.put(uid, enable ? STATE_ENABLED : STATE_DISABLED);

        OpenAPIManager.getInstance().getDeviceController().enablePush(UserCache.getInstance().getAccessToken(),
                uid, enable, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                        // Success here needs only code 1 and a present body. The change value is
                        // not checked, unlike in operatePush.
                        if (integer == 1 && baseInfo != null) {
                            if (callback != null) {
                                callback.onComplete(true);
                            }
                        } else {
                            // Rollback restores the exact earlier state. If there was none, the
                            // key is removed so the state reads as unknown again.
                            if (preState != null) {
                                mMappingMap.put(uid, preState);
                            } else {
                                mMappingMap.remove(uid);
                            }

                            if (callback != null) {
                                callback.onComplete(false);
                            }
                        }
                    }
                });
    }

    @Override
    public void mapping(final String uid) {
        enablePush(uid, true, null);
    }

    @Override
    public void mapping(String uid, PushHttpCallback callback) {
        enablePush(uid, true, callback);
    }

    @Override
    public void unMapping(String uid) {
        enablePush(uid, false, null);

    }

    @Override
    public void unMapping(String uid, PushHttpCallback callback) {
        enablePush(uid, false, callback);
    }

    @Override
    public Boolean isMapped(String uid) {
        // Returns a tri-state answer: true or false from the cached state, or null when this uid
        // has never been set or checked.
        Integer code = mMappingMap.get(uid);
        if (code != null) {
            return code == STATE_ENABLED;
        }

        return null;
    }

    @Override
    public void checkMappingStatus(final String uid, final PushHttpCallback callback) {
        // Queries the server for one uid, sent as a one-element JSON array string. For example,
        // uid ABC becomes ["ABC"].
        OpenAPIManager.getInstance().getDeviceController().getPushStatus(UserCache.getInstance().
                        getAccessToken(),
                "[\"" + uid + "\"]", BaseInfo.class,
                new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                        if (integer == 1 && baseInfo != null) {

                            try {
                                // Re-parses the response body's string form as JSON and reads the
                                // first entry of its data array.
                                JSONObject jsonObject = new JSONObject(baseInfo.toString());
                                JSONObject dataObj = jsonObject.getJSONArray("data").getJSONObject(0);

                                String eseeid = dataObj.getString("eseeid");
                                int status = dataObj.getInt("status");
                                // The server's status value is stored as it is, and only when the
                                // returned eseeid matches the requested uid.
                                if (TextUtils.equals(eseeid, uid)) {
                                    mMappingMap.put(uid, status);
                                }
                            } catch (JSONException ignore) {

                            }

                            if (callback != null) {
                                callback.onComplete(true);
                            }
                        } else {
                            if (callback != null) {
                                callback.onComplete(false);
                            }
                        }
                    }
                });
    }

    @Override
    public Boolean getEnabledState(PushHttpCallback callback) {
        return null;
    }

    @Override
    public void setEnabled(boolean enable) {
    }
}
