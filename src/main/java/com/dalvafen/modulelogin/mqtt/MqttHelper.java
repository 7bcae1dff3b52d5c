/*
 * Keeps one MQTT connection in step with the logged-in user's state. It reads cached
 * push-platform, device-capability and settings data to decide whether the channel is wanted,
 * binds the push business type with the server, fetches the broker address and credentials, then
 * connects and subscribes to a topic derived from the access token. syncService is the usual entry
 * point: it either binds (registerPush, then getMqttConfig) and connects, or unbinds and tears the
 * client down. Incoming call-type messages are always rebuilt into a colon-joined string and sent
 * as a local broadcast, and other messages only when a push platform is supported. The bound flag,
 * the ephemeral flag, the lazily built client and the broker settings are shared across
 * asynchronous callbacks in one application-wide instance.
 */
package com.dalvafen.modulelogin.mqtt;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nordatra.base.encryption.EncryptionUtil;
import com.nordatra.base.encryption.MD5Utils;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：MQTT通道连接管理辅助类
 *      MQTT 连接管理策略：
 *      1.存在一键呼叫类设备，或支持推送平台且满足附加条件时，连接MQTT
 *      2.订阅成功后若不支持推送平台，3s后自动退订并断开
 *
 */
public class MqttHelper {

    private static final String TAG = "MqttHelper";

    /**
     * Broker address that connect uses whenever getMqttConfig has not stored a host URL.
     */
    private static final String DEFAULT_SERVER_URL = "ws://203.0.113.1:8083/mqtt";

    /**
     * Delay in milliseconds (3 seconds) between a successful subscribe without push-platform
     * support and the automatic unsubscribe and disconnect.
     */
    private static final long DELAY_TO_DISCONNECT_TIME = 3_000L;
    /**
     * 是否绑定通道
     * 绑定推送服务成功后该值为true
     */
    private boolean mBindPush;

    /**
     * 是否短暂性连接标志
     * 订阅成功且不支持推送平台时，延时退订前置为true
     */
    private boolean mEphemeralConnect;

    /**
     * Always the application context, because getInstance passes context.getApplicationContext(),
     * so the singleton holds no activity.
     */
    private final Context mContext;
    /**
     * Null until connect builds it. releaseClient and the failure paths in connect, disconnect,
     * subscribe and unsubscribe reset it to null, so the next connect builds a fresh client with a
     * new client id.
     */
    private MqttAndroidClient mClient;
    /**
     * Set by getMqttConfig only when ip, wsPort and wsPath are all non-empty; otherwise the
     * earlier value, or null, remains.
     */
    private String mHostUrl;
    /**
     * Broker user name from the last getMqttConfig; connect does not put an empty value into the
     * options.
     */
    private String mUserName;
    /**
     * Password string as received from getMqttConfig; connect decrypts it and uses only its third
     * '&'-separated part.
     */
    private String mPassword;
    /**
     * Bound to the main looper. Its only scheduled work is the delayed teardown posted from
     * subscribe, which unregisterPush and unsubscribeAndDisconnect cancel by removing all
     * callbacks.
     */
    private final Handler mHandler;
    /**
     * True while a disconnect request is pending, so a second disconnect returns early instead of
     * issuing another. Both result callbacks clear it.
     */
    private final AtomicBoolean mDisconnecting;

    /**
     * Lazily created singleton, built on the first getInstance call.
     */
    private static MqttHelper sHelper;

    private MqttHelper(Context context) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
        mDisconnecting = new AtomicBoolean(false);
    }

    /**
     * Returns the single shared helper and creates it on the first call with the application
     * context; later calls ignore their context argument.
     */
    public static synchronized MqttHelper getInstance(Context context) {
        if (null == sHelper) {
            synchronized (MqttHelper.class) {
                if (null == sHelper) {
                    sHelper = new MqttHelper(context.getApplicationContext());
                }
            }
        }
        return sHelper;
    }

    /**
     * 同步MQTT连接服务
     */
    public void syncService() {
        // supportPush needs a recognised push platform plus either a call-capable device or the
        // global in-app message switch.
        boolean supportPush = supportPushPlatform() && additionalConditions();
        // After subscribe's timed teardown has set the ephemeral flag, nothing reconnects until
        // push support appears or resetMark clears the flag. Without this, repeated calls would
        // rebuild a connection that subscribe tears down again 3 seconds later.
        if (mEphemeralConnect && !supportPush) {
            // 临时连接状态下不处理
            return;
        }
        // The channel is wanted when a call-capable device exists or push is supported. Example:
        // there is no push platform but one device has a listed capability, so the client connects
        // and subscribes, and subscribe schedules teardown 3 s later.
        if (containOneKeyCallDev() || supportPush) {
            if (supportPush) {
                // Push support makes the connection lasting, so the ephemeral flag is dropped.
                mEphemeralConnect = false;
            }
            // If already bound, connect directly with the broker settings from the earlier bind.
            // Otherwise bind first and connect only when the bind reports code 1.
            if (mBindPush) {
                connect(null);
            } else {
                registerPush(new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer code, BaseInfo result, IOException exception) {
                        if (1 == code) {
                            connect(null);
                        }
                    }
                });
            }
        } else {
            // When the channel is not wanted, undo the bind and drop the connection; nothing is
            // done if never bound.
            if (mBindPush) {
                unregisterPush(null);
                unsubscribeAndDisconnect(null);
                // Cleared at once rather than in unregisterPush's callback, so a following
                // syncService already sees the unbound state.
                mBindPush = false;
            }
        }
    }

    /**
     * 判断当前支持推送平台
     * PS：条件不包含是否绑定业务类型
     *
     * @return true or false
     */
    public boolean supportPushPlatform() {
        // The platform name comes from the user cache; a null value matches none of the three
        // accepted strings, so the result is false.
        String pushPlatform = UserCache.getInstance().getPushPlatform();
        return ("huawei".equals(pushPlatform)
                || "vivo".equals(pushPlatform)
                || "oppo".equals(pushPlatform));
    }

    /**
     * Clears the ephemeral flag and tears the connection down, so the next syncService may
     * reconnect even without push support. connectionLost also calls it when a cause is given.
     */
    public void resetMark() {
        mEphemeralConnect = false;
        unsubscribeAndDisconnect(null);
    }

    /**
     * 是否包含应该接入APP内呼的设备
     * @return  true or false
     */
    private boolean containOneKeyCallDev() {
        // The device list is a cached JSON string; a null or empty cache means there is no
        // call-capable device.
        String deviceList = HabitCache.getDeviceListCache();
        if (!TextUtils.isEmpty(deviceList)) {
            List<DeviceInfo> list = JsonUtils.fromJsonToList(deviceList, DeviceInfo.class);
            if (list.isEmpty()) {
                return false;
            }

            // Returns true on the first device whose capability list contains any of the three
            // listed codes; devices with null or empty capabilities are skipped.
            for (DeviceInfo info : list) {
                List<Integer> capabilities = info.getCapabilities();
                if (null != capabilities && !capabilities.isEmpty()
                        && (capabilities.contains(26)
                        || capabilities.contains(27)
                        || capabilities.contains(39))) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 除了上面的 {@link #containOneKeyCallDev} 的条件以外的其他附加条件
     * 1.支持推送平台时，存在呼叫能力设备或全局应用内消息开关开启
     * @return  true or false
     */
    private boolean additionalConditions() {
        // Repeats the platform check so the method gives false on its own when there is no push
        // support.
        if (!supportPushPlatform()) {
            // 不支持推送平台，不会有第三方推送，不做考虑
            return false;
        }

        // A call-capable device is enough. Only when there is none does the global in-app message
        // switch from the "setting" preferences decide.
        boolean supportMsg = containOneKeyCallDev();
        JALog.i(TAG, "Contain call capability dev: " + supportMsg);
        if (!supportMsg) {
            SettingSharePreferencesManager manager = new SettingSharePreferencesManager(mContext, "setting");
            // 全局消息获取是否开启
            supportMsg = manager.isGlobalInternalMsgPopEnable();
            JALog.i(TAG, "Global message in app: " + supportMsg);
        }

        return supportMsg;
    }

    /**
     * 绑定业务类型
     * @param listener  绑定结果回调(并没有包含自身判断逻辑)
     */
    public void registerPush(final JAResultListener<Integer, BaseInfo> listener) {
        // Binding needs the access token. Without it, the listener gets code -2 and the bound flag
        // is forced false.
        String accessToken = UserCache.getInstance().getAccessToken();
        if (null == accessToken) {
            if (null != listener) {
                BaseInfo result = new BaseInfo();
                result.setError_description("Please Login first!");
                listener.onResultBack(-2, result, null);
            }
            mBindPush = false;
            return;
        }
        // A second bind is refused with -2 and no request. Callers that want to reconnect an
        // already bound session call connect instead, as syncService does.
        if (mBindPush) {
            if (null != listener) {
                BaseInfo result = new BaseInfo();
                result.setError_description("Already bound push!");
                listener.onResultBack(-2, result, null);
            }
            return;
        }
        // 开启监听接口
        String clientId = MD5Utils.encode(accessToken.getBytes(StandardCharsets.UTF_8));
        // The client id sent with the bind is the MD5 of the access token as UTF-8, the same value
        // that connect later subscribes to as the topic.
        OpenAPIManager.getInstance().getUserController().bindPushToService(accessToken,
                8, clientId, BaseInfo.class,
                new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer code, final BaseInfo info, IOException exception) {
                // On success the flag is set before the broker config is fetched. The caller gets
                // code 1 with the bind result whatever getMqttConfig returns, so syncService still
                // connects after a config failure, using the default URL or earlier settings.
                if (1 == code) {
                    mBindPush = true;
                    getMqttConfig(new JAResultListener<Integer, BaseInfo>() {
                        @Override
                        public void onResultBack(Integer code, BaseInfo result, IOException exception) {
                            if (null != listener) {
                                listener.onResultBack(1, info, exception);
                            }
                        }
                    });
                } else {
                    // Any code other than 1 is passed on unchanged with the server's info and
                    // exception.
                    mBindPush = false;
                    if (null != listener) {
                        listener.onResultBack(code, info, exception);
                    }
                }
            }
        });
    }

    /**
     * 解绑业务类型接口
     * @param listener  解绑结果回调
     */
    public void unregisterPush(final JAResultListener<Integer, BaseInfo> listener) {
        // Cancels any pending delayed teardown from subscribe before unbinding.
        mHandler.removeCallbacksAndMessages(null);
        String accessToken = UserCache.getInstance().getAccessToken();
        if (null == accessToken) {
            if (null != listener) {
                BaseInfo result = new BaseInfo();
                result.setError_description("Please Login first!");
                listener.onResultBack(-2, result, null);
            }
            return;
        }

        // Unbinding without an earlier successful bind is refused with -2 and makes no request.
        if(!mBindPush) {
            if (null != listener) {
                BaseInfo result = new BaseInfo();
                result.setError_description("Please bind push first!");
                listener.onResultBack(-2, result, null);
            }
            return;
        }
        // 关闭消息接口
        OpenAPIManager.getInstance().getUserController().unBindPushFromService(accessToken,
                8, BaseInfo.class,
                new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer code, BaseInfo info, IOException exception) {
                // Only a code-1 result clears the bound flag; the listener gets the raw code
                // either way.
                if (1 == code) {
                    mBindPush = false;
                }
                if (null != listener) {
                    listener.onResultBack(code, info, exception);
                }
            }
        });
    }

    /**
     * 获取MQTT通道配置
     * @param listener  结果回调
     */
    private void getMqttConfig(final JAResultListener<Integer, BaseInfo> listener) {
        String accessToken = UserCache.getInstance().getAccessToken();
        if (null == accessToken) {
            if (null != listener) {
                BaseInfo result = new BaseInfo();
                result.setError_description("Please Login first!");
                listener.onResultBack(-2, result, null);
            }
            return;
        }

        // Asks the server for the bind state; its reply carries the broker address and
        // credentials.
        OpenAPIManager.getInstance().getUserController().isBindPushFromService(accessToken,
                8, BaseInfo.class,
                new JAResultListener<Integer, BaseInfo>(){
            @Override
            public void onResultBack(Integer code, BaseInfo info, IOException exception) {
                // The body is parsed again from info.toString() as JSON. The expected shape is
                // {msg:"ok", data:{status:1, thirdParams:{ip, wsPort, wsPath, username,
                // password}}}.
                if (1 == code && null != info && null != info.toString()) {
                    try {
                        JSONObject jsonObject = new JSONObject(info.toString());
                        // Result codes are -1 when msg is not "ok" or status is not 1, -2 when
                        // data or thirdParams is missing or the JSON fails to parse, and 1 on
                        // success.
                        if (!"ok".equals(jsonObject.optString("msg"))) {
                            if (null != listener) {
                                listener.onResultBack(-1, info, exception);
                            }
                            return;
                        }
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (null == data) {
                            if (null != listener) {
                                listener.onResultBack(-2, info, exception);
                            }
                            return;
                        }
                        // status: 1=开启
                        int status = data.optInt("status");
                        if (status != 1) {
                            if (null != listener) {
                                listener.onResultBack(-1, info, exception);
                            }
                            return;
                        }
                        JSONObject params = data.optJSONObject("thirdParams");
                        if (null == params) {
                            if (null != listener) {
                                listener.onResultBack(-2, info, exception);
                            }
                            return;
                        }

                        // optString returns an empty string for an absent key, so missing
                        // credentials overwrite earlier ones with empty values, which connect then
                        // skips.
                        String ip = params.optString("ip");
                        String port = params.optString("wsPort");
                        String path = params.optString("wsPath");
                        mPassword = params.optString("password");
                        mUserName = params.optString("username");
                        if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(port) && !TextUtils.isEmpty(path)) {
                            mHostUrl = "ws://" + ip + ":" + port + path;
                        }

                        if (null != listener) {
                            listener.onResultBack(1, info, exception);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (null != listener) {
                            BaseInfo result = new BaseInfo();
                            result.setError_description(e.getMessage());
                            listener.onResultBack(-2, result, exception);
                        }
                    }
                } else if (null != listener) {
                    listener.onResultBack(code, info, exception);
                }
            }
        });
    }

    /**
     * 建立连接
     * @param listener  结果回调
     */
    public void connect(final JAResultListener<Integer, BaseInfo> listener) {
        // A login is required here even though the token is only used later, to derive the
        // subscribe topic.
        String accessToken = UserCache.getInstance().getAccessToken();
        if (null == accessToken) {
            if (null != listener) {
                BaseInfo result = new BaseInfo();
                result.setError_description("Please Login first!");
                listener.onResultBack(-2, result, null);
            }
            return;
        }
        // The client and its callback are built once and reused. The URL is fixed at that moment,
        // so a host URL fetched later takes effect only after releaseClient clears the client.
        if (null == mClient) {
            String url;
            if (TextUtils.isEmpty(mHostUrl)) {
                url = DEFAULT_SERVER_URL;
            } else {
                url = mHostUrl;
            }
            JALog.d(TAG, () -> "server url: " + url);
            // 以当前时间生成 clientId
            String clientId = EncryptionUtil.encryptVerify(String.valueOf(System.currentTimeMillis()));
            mClient = new MqttAndroidClient(mContext, url, clientId);
            // 设置MQTT监听并且接受消息
            mClient.setCallback(new MqttCallback() {

                @Override
                public void connectionLost(Throwable cause) {// 连接断开
                    JALog.d(TAG, () -> "connectionLost: " + cause);
                    // Only a loss reported with a cause resets the ephemeral flag and tears down;
                    // a null cause is only logged.
                    if (null != cause) {
                        resetMark();
                    }
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) throws Exception {// 收到的消息
                    JALog.d(TAG, () -> "messageArrived: " + topic + " / " + (null != message ? message.toString() : ""));
                    // The payload is parsed as JSON into MqttMessageInfo, and a null parse result
                    // is dropped.
                    if (null != message) {
                        MqttMessageInfo info = JsonUtils.fromJson(message.toString(), MqttMessageInfo.class);
                        if (null == info) {
                            return;
                        }
                        String timeZone = info.getTimeZone();
                        // The time zone is URL-encoded as UTF-8 before it is joined with colons,
                        // which keeps characters such as '/' and '+' out of the joined text.
                        if (!TextUtils.isEmpty(timeZone)) {
                            // 时区做 URL 编码
                            timeZone = URLEncoder.encode(timeZone, "UTF-8");
                        }
                        // The three call-type warnings are always forwarded, subject to the age
                        // check. All other types are forwarded only when a push platform is
                        // supported, and without an age check.
                        if ("one_key_call".equals(info.getWarningType())
                                || "doorbell_call".equals(info.getWarningType())
                                || "video_call".equals(info.getWarningType())) {
                            // Message time is in seconds and compared with the current time in
                            // seconds; a time of zero or less skips the check. Example: now 1000
                            // and time 960 give 40 > 30, so the message is discarded; time 980
                            // gives 20 and is forwarded.
                            if (info.getTime() > 0 && Math.abs((System.currentTimeMillis() / 1000) - info.getTime()) > 30) {
                                JALog.d(TAG, () -> "discard message (more than 30s): " + message.toString());
                                return;
                            }
                            // Content joins eseeid, warning type, channel, time, time again,
                            // encoded time zone and DST offset with colons, then appends the child
                            // warning types when present. The other branch builds the same string,
                            // so a change here should be made there too.
                            String content = info.getEseeid() + ":" + info.getWarningType() + ":" + info.getChannel()
                                    + ":" + info.getTime() + ":" + info.getTime() + ":" + timeZone
                                    + ":" + info.getTimeDstOffset();
                            String childWarningTypesMessage = info.getChildWarningTypesMessage();
                            if (!TextUtils.isEmpty(childWarningTypesMessage)) {
                                content += ":" + childWarningTypesMessage;
                            }
                            // Sent through LocalBroadcastManager, so only receivers registered in
                            // this process for HANDLE_MQTT_MESSAGE_ACTION get it; the warning text
                            // travels as a separate extra.
                            Intent showDialogIntent = new Intent(ApplicationHelper.HANDLE_MQTT_MESSAGE_ACTION);
                            showDialogIntent.putExtra(ApplicationHelper.BUNDLE_KEY_CONTENT, content);
                            showDialogIntent.putExtra(ApplicationHelper.HANDLE_MQTT_MESSAGE_CONTENT, info.getWarningMsg());
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(showDialogIntent);
                        } else {
                            // 仅支持推送平台时转发
                            if (supportPushPlatform()) {
                                String content = info.getEseeid() + ":" + info.getWarningType() + ":" + info.getChannel()
                                        + ":" + info.getTime() + ":" + info.getTime() + ":" + timeZone
                                        + ":" + info.getTimeDstOffset();
                                String childWarningTypesMessage = info.getChildWarningTypesMessage();
                                if (!TextUtils.isEmpty(childWarningTypesMessage)) {
                                    content += ":" + childWarningTypesMessage;
                                }
                                Intent showDialogIntent = new Intent(ApplicationHelper.HANDLE_MQTT_MESSAGE_ACTION);
                                showDialogIntent.putExtra(ApplicationHelper.BUNDLE_KEY_CONTENT, content);
                                showDialogIntent.putExtra(ApplicationHelper.HANDLE_MQTT_MESSAGE_CONTENT, info.getWarningMsg());
                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(showDialogIntent);
                            }
                        }
                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                    // 发布消息成功
                    JALog.d(TAG, () -> "deliveryComplete: " + token);
                }
            });
        }
        // Connecting is skipped while the client reports connected, so repeated connect calls then
        // have no effect and call no listener.
        if (!checkClientConnected()) {
            MqttConnectOptions options = new MqttConnectOptions();
            // The session is kept across reconnects, and the client reconnects by itself after a
            // drop.
            options.setCleanSession(false);
            // 断开之后自动重连
            options.setAutomaticReconnect(true);
            JALog.d(TAG, () -> "user name: " + mUserName);
            if (!TextUtils.isEmpty(mUserName)) {
                options.setUserName(mUserName);
            }
            // The stored password is decrypted and split on '&', and only the third part becomes
            // the broker password. Example: decrypted "a&b&c" gives "c"; "a&b" has two parts, so
            // no password is set.
            if (!TextUtils.isEmpty(mPassword)) {
                String decryptPwd = EncryptionUtil.decryptVerify(mPassword);
                if (null != decryptPwd) {
                    String[] split = decryptPwd.split("&");
                    if (split.length > 2) {
                        options.setPassword(split[2].toCharArray());
                    }
                }
            }
            try {
                IMqttToken token = mClient.connect(options, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        // 连接成功
                        JALog.d(TAG, () -> "[connect]onSuccess: " + asyncActionToken);
                        // Once connected, messages published while offline are buffered in memory,
                        // up to 2048, and a full buffer keeps its oldest messages instead of
                        // deleting them.
                        if (null != mClient) {
                            DisconnectedBufferOptions disBufOpts = new DisconnectedBufferOptions();
                            disBufOpts.setBufferEnabled(true);
                            //缓冲区消息大小
                            disBufOpts.setBufferSize(2048);
                            disBufOpts.setPersistBuffer(false);
                            disBufOpts.setDeleteOldestMessages(false);
                            mClient.setBufferOpts(disBufOpts);
                        }
                        // The topic is the MD5 of the access token captured when connect began,
                        // matching the client id that registerPush sends.
                        String clientId = MD5Utils.encode(accessToken.getBytes(StandardCharsets.UTF_8));
                        subscribe(clientId);
                        if (null != listener) {
                            listener.onResultBack(1, null, null);
                        }
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        // 连接失败
                        JALog.d(TAG, () -> "[connect]onFailure: " + asyncActionToken + " / " + exception);
                        // Failure reports -1 but keeps the client, so the next connect reuses it
                        // with the same URL and client id.
                        if (null != listener) {
                            listener.onResultBack(-1, null, null);
                        }
                    }
                });
                JALog.d(TAG, () -> "connect: " + token);
            } catch (Exception e) {
                // A thrown exception drops the client so the next connect builds a new one, and
                // reports -2 with the exception message.
                JALog.e(TAG, "connect error", e);
                mClient = null;
                if (null != listener) {
                    BaseInfo result = new BaseInfo();
                    result.setError_description(e.getMessage());
                    listener.onResultBack(-2, result, null);
                }
            }
        }
    }

    /**
     * 释放资源接口
     * 1.退订通道和断开释放
     * @param listener  结果回调
     */
    public synchronized void unsubscribeAndDisconnect(final JAResultListener<Integer, BaseInfo> listener) {
        // Cancels the pending timed teardown first, since this call performs the teardown itself.
        mHandler.removeCallbacksAndMessages(null);
        String accessToken = UserCache.getInstance().getAccessToken();
        if (null == accessToken) {
            if (null != listener) {
                BaseInfo result = new BaseInfo();
                result.setError_description("Please Login first!");
                listener.onResultBack(-2, result, null);
            }
            return;
        }
        // Same MD5-of-token topic that subscribe used; a changed token would produce a different
        // topic.
        String clientId = MD5Utils.encode(accessToken.getBytes(StandardCharsets.UTF_8));
        // When connected, it unsubscribes and then disconnects: the listener gets disconnect's
        // result on success, or -1 after an unsubscribe failure. When not connected, the client is
        // released and the listener gets -2.
        if (checkClientConnected()) {
            unsubscribe(clientId, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    JALog.d(TAG, () -> "[unsubscribe]onSuccess: " + asyncActionToken);
                    disconnect(listener);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    JALog.d(TAG, () -> "[unsubscribe]onFailure: " + asyncActionToken + " / " + exception);
                    // Disconnect runs here without the caller's listener, so the caller receives a
                    // single -1 rather than two results.
                    disconnect(null);
                    if (null != listener) {
                        BaseInfo result = new BaseInfo();
                        result.setError_description(null == exception ? "Unsubscribe failed." : exception.getMessage());
                        listener.onResultBack(-1, result, null);
                    }
                }
            });
        } else {
            releaseClient();
            if (null != listener) {
                BaseInfo result = new BaseInfo();
                result.setError_description("MQTT client is NULL or disconnect.");
                listener.onResultBack(-2, result, null);
            }
        }
    }

    /**
     * 断开 MQTT 通道连接
     * @param listener  结果回调
     */
    private synchronized void disconnect(final JAResultListener<Integer, BaseInfo> listener) {
        // No client, or a client that is not connected, counts as already disconnected: the
        // reference is cleared without close and -2 is reported.
        if (null == mClient || !checkClientConnected()) {
            JALog.d(TAG, () -> "Client already disconnect!");
            mClient = null;
            if (null != listener) {
                BaseInfo result = new BaseInfo();
                result.setError_description("Client already disconnect!");
                listener.onResultBack(-2, result, null);
            }
            return;
        }
        // Only one disconnect runs at a time. A call made while one is pending returns without
        // calling its listener.
        if (mDisconnecting.get()) {
            return;
        }
        mDisconnecting.set(true);
        IMqttToken token = null;
        try {
            token = mClient.disconnect(null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    // 已经断开连接
                    JALog.d(TAG, () -> "[disconnect]onSuccess: " + asyncActionToken);
                    // The flag is cleared before the listener runs, and both outcomes close and
                    // unregister the client.
                    mDisconnecting.set(false);
                    if (null != listener) {
                        listener.onResultBack(1, null, null);
                    }
                    releaseClient();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    // 断开连接失败
                    JALog.d(TAG, () -> "[disconnect]onFailure: " + asyncActionToken + " / " + exception);
                    mDisconnecting.set(false);
                    if (null != listener) {
                        BaseInfo result = new BaseInfo();
                        result.setError_description(null == exception ? "Disconnect failed." : exception.getMessage());
                        listener.onResultBack(-1, result, null);
                    }
                    releaseClient();
                }
            });
        } catch (Exception e) {
            // On a thrown exception the client reference is dropped without close and -2 is
            // reported.
            e.printStackTrace();
            if (null != listener) {
                BaseInfo result = new BaseInfo();
                result.setError_description(e.getMessage());
                listener.onResultBack(-2, result, null);
            }
            mClient = null;
        }
        // Copied into an effectively final local so the logging lambda can capture it.
        IMqttToken disconnectToken = token;
        JALog.d(TAG, () -> "disconnect: " + disconnectToken);
    }

    /**
     * 订阅通道
     */
    private void subscribe(String topic) {
        // Without a client there is nothing to subscribe to, and no callback is made.
        if (null == mClient) {
            return;
        }
        try {
            // Subscribes at QoS 1, so messages are delivered at least once and may arrive more
            // than once.
            IMqttToken token = mClient.subscribe(topic, 1, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    // 订阅成功
                    JALog.d(TAG, () -> "[subscribe]onSuccess: " + asyncActionToken);
                    // Without push-platform support the connection is temporary. Any older pending
                    // task is replaced, and a teardown is scheduled 3 seconds later on the main
                    // thread.
                    if (!supportPushPlatform()) {
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(() -> {
                            // 再次条件判断
                            if (!supportPushPlatform()) {
                                mEphemeralConnect = true;
                                unsubscribeAndDisconnect(null);
                            }
                        }, DELAY_TO_DISCONNECT_TIME);
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    // 订阅失败
                    JALog.d(TAG, () -> "[subscribe]onFailure: " + asyncActionToken + " / " + exception);
                }
            });
            JALog.d(TAG, () -> "subscribe: " + token + " / " + topic);
        } catch (Exception e) {
            // An exception drops the client reference so the next connect builds a new one.
            mClient = null;
        }
    }

    /**
     * 退订通道
     */
    private synchronized void unsubscribe(String topic, final IMqttActionListener listener) {
        // When not connected, the client reference is dropped and the listener is never called, so
        // the caller's unsubscribe-then-disconnect chain stops here.
        if (null == mClient || !checkClientConnected()) {
            mClient = null;
            return;
        }

        try {
            IMqttToken token = mClient.unsubscribe(topic, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    // 退订成功
                    JALog.d(TAG, () -> "[unsubscribe]onSuccess: " + asyncActionToken);
                    if (null != listener) {
                        listener.onSuccess(asyncActionToken);
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    // 退订失败
                    JALog.d(TAG, () -> "[unsubscribe]onFailure: " + asyncActionToken + " / " + exception);
                    if (null != listener) {
                        listener.onFailure(asyncActionToken, exception);
                    }
                }
            });
            JALog.d(TAG, () -> "unsubscribe: " + token + " / " + topic);
        } catch (Exception e) {
            mClient = null;
        }
    }

    /**
     * Clears the field before closing, so other methods see no client even if close or
     * unregisterResources throws. Each step is tried separately, so a failing close still
     * unregisters.
     */
    private void releaseClient() {
        MqttAndroidClient client = mClient;
        mClient = null;
        if (null == client) {
            return;
        }
        try {
            client.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            client.unregisterResources();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception from isConnected is treated as not connected.
     */
    private boolean checkClientConnected() {
        try {
            return mClient != null && mClient.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
