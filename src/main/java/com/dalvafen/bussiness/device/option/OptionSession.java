/*
 * Builds one JSON request for a device, sends it on commit, and turns the matching answer into a
 * result for listeners. The constructor fills the fixed request fields. Subclasses add their own
 * fields and supply send and onAnswer. The option flags are read later by commit, sendRequest and
 * finish, so they must be set before commit. When autoConnect is on and the channel is not
 * connected, commit registers a connection callback and sends only once the channel reports status
 * 6; statuses 10, 2, 3, 9 and 11 end the wait with a failure instead. Answers arrive through
 * dispatchVconEvent, which keeps only those carrying this session's SessionId and then calls
 * finish.
 */
package com.dalvafen.bussiness.device.option;

import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.common.DevProperty;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.dispatcher.VconEventDispatchEntry;
import com.dalvafen.bussiness.device.option.base.CommonOption;
import com.dalvafen.bussiness.listener.CommandResultListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One option request to a device: it is built up, sent through the device's connector by commit,
 * and the device's answer is handed to the listeners.
 * <p>
 * Request: {"Version", "Method": "get"|"set", "SessionId", "Channel", "Authorization"?, ...}.
 * Answer: {"Method", "SessionId", "Result": {"Code"}, "IPCam": {option values}}.
 */
abstract class OptionSession implements VconEventDispatchEntry {

    /**
     * Result codes for listeners. An answer's Result.Code reaches them unchanged, so other values
     * can arrive too.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILED = 1;
    public static final int RESULT_AUTH_FAILED = 2;

    private static final String VERSION = "1.0.0";

    protected final MonitorDevice mDevice;
    protected final CommonOption mOptions;
    /**
     * Shared with subclasses, which add fields to it. It is serialized only when the request is
     * sent, so fields added after construction still go out.
     */
    protected final JSONObject mRequest = new JSONObject();
    /**
     * Copy-on-write, so callbacks can iterate it on another thread while listeners are being
     * added, without locking.
     */
    private final List<OptionSessionCallback> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Sent as SessionId and compared with each answer's SessionId to pick out this session's
     * answer.
     */
    private final int mSessionId = System.identityHashCode(this);
    /**
     * Milliseconds handed to send; 10000 unless setTimeoutInternal changes it.
     */
    private long mTimeout = 10000;
    private boolean mUsePassword;
    private boolean mCloseAfterFinish;
    private boolean mAutoConnect;
    /**
     * When set, finish keeps the session open even if close-after-finish was requested.
     */
    private boolean mHold;
    /**
     * Volatile because commit, close and answer dispatch can run on different threads.
     */
    private volatile boolean mCommitted;
    private volatile boolean mClosed;
    /**
     * Non-null only while waiting for the connection. sendOnConnected and stopWaitingForConnection
     * treat null as no longer waiting.
     */
    private DeviceEventCallback mConnectCallback;

    /**
     * The channel is copied into the request here, and a subclass can overwrite the Channel field
     * later.
     */
    OptionSession(MonitorDevice device, CommonOption options, String method) {
        mDevice = device;
        mOptions = options;
        try {
            mRequest.put("Version", VERSION);
            mRequest.put("Method", method);
            mRequest.put("SessionId", mSessionId);
            mRequest.put("Channel", options.getChannel());
        } catch (JSONException e) {
            // Rethrown unchecked so subclass constructors need not declare JSONException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns 0 when the connector accepts the request and any other value when it refuses. A
     * later failure arrives through the listener.
     */
    protected abstract int send(String content, long timeout, CommandResultListener listener);

    /**
     * Takes the values of an accepted answer.
     */
    protected abstract void onAnswer(JSONObject values);

    /**
     * Java null is stored as JSONObject.NULL so the key is sent with a JSON null; org.json's put
     * with a null value would drop the key instead.
     */
    protected final void putValue(JSONObject target, String key, Object value) {
        try {
            target.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }

    protected final void usePasswordInternal() {
        mUsePassword = true;
    }

    protected final void closeAfterFinishInternal() {
        mCloseAfterFinish = true;
    }

    protected final void setTimeoutInternal(long timeout) {
        mTimeout = timeout;
    }

    protected final void autoConnectInternal(boolean autoConnect) {
        mAutoConnect = autoConnect;
    }

    protected final void holdInternal() {
        mHold = true;
    }

    /**
     * Null callbacks are ignored.
     */
    protected final void addListenerInternal(OptionSessionCallback callback) {
        if (callback != null) {
            mListeners.add(callback);
        }
    }

    /**
     * Sends the request. 0: sent, or waiting for the connection when autoConnect is on; -5006:
     * already committed; -5007: closed; other values: the connector refused it.
     */
    public int commit() {
        // Checked before closed, so a session closed after committing still returns -5006.
        if (mCommitted) {
            return -5006;
        }
        if (mClosed) {
            return -5007;
        }
        // Set before any sending or waiting, so a second commit made during the wait also returns
        // -5006.
        mCommitted = true;
        int channel = mOptions.getChannel();
        // Without autoConnect an unconnected channel is not waited for: the request goes straight
        // to send and the connector decides.
        if (!mDevice.isConnected(channel) && mAutoConnect) {
            mConnectCallback = new DeviceEventCallback() {
                @Override
                public void onConnectChanged(MonitorDevice device, int status, int index) {
                    // Status changes of the device's other channels are ignored.
                    if (index != channel) {
                        return;
                    }
                    // Listeners hear every status of this channel, including those that keep the
                    // session waiting.
                    for (OptionSessionCallback listener : mListeners) {
                        listener.onConnectStatusChange(mDevice, index, status);
                    }
                    // Any status other than 6, 10, 2, 3, 9 or 11 leaves the session waiting.
                    if (status == 6) {
                        sendOnConnected();
                    } else if (status == 10) {
                        stopWaitingForConnection();
                        finish(RESULT_AUTH_FAILED, status);
                    } else if (status == 2 || status == 3 || status == 9 || status == 11) {
                        stopWaitingForConnection();
                        finish(RESULT_FAILED, status);
                    }
                }

                @Override
                public int onRegisterParamGet() {
                    return 1;
                }
            };
            // Registered before the connection is checked again, so a connection made in between
            // is still caught by the check below.
            mDevice.registerEventCallback(mConnectCallback);
            if (mDevice.isConnected(channel)) {
                // Connected while the callback was being registered.
                sendOnConnected();
            } else if (!mDevice.isConnecting(channel)) {
                // A connection is started only when none is in progress.
                mDevice.connect(channel);
            }
            // The result reaches listeners later, through the callback.
            return 0;
        }
        return sendRequest();
    }

    /**
     * Both the callback and commit's second check can call this. The lock plus the null check let
     * only the first caller send, and after close it does nothing.
     */
    private synchronized void sendOnConnected() {
        if (mConnectCallback == null) {
            return;
        }
        // Unregistered before sending, so later statuses of the channel no longer reach this
        // session.
        stopWaitingForConnection();
        int ret = sendRequest();
        // A refused send finishes as failed, with the connector's return value as the error.
        if (ret != 0) {
            finish(RESULT_FAILED, ret);
        }
    }

    private void stopWaitingForConnection() {
        if (mConnectCallback != null) {
            mDevice.unregisterEventCallback(mConnectCallback);
            mConnectCallback = null;
        }
    }

    private int sendRequest() {
        // Credentials are read from the device's property at send time. A missing user becomes
        // "admin", and a missing password or Verify becomes an empty string.
        if (mUsePassword) {
            DevProperty property = mDevice.getProperty();
            JSONObject authorization = new JSONObject();
            putValue(authorization, "username", property.user == null ? "admin" : property.user);
            putValue(authorization, "password", property.password == null ? "" : property.password);
            putValue(authorization, "Verify", property.verify == null ? "" : property.verify);
            putValue(mRequest, "Authorization", authorization);
        }
        // A send that fails later (for example a timeout) comes back as a non-zero status.
        return send(mRequest.toString(), mTimeout, (connectKey, status, index) -> {
            // Status 0 means no failure, and a failure after close is not reported.
            if (status != 0 && !mClosed) {
                finish(RESULT_FAILED, status);
            }
        });
    }

    /**
     * A second call does nothing. After close, answers are ignored and a pending connection wait
     * is dropped.
     */
    public void close() {
        if (mClosed) {
            return;
        }
        mClosed = true;
        stopWaitingForConnection();
        mDevice.cancelVcon(this);
    }

    /**
     * Called once a result is known, before the listeners hear it.
     */
    protected void onFinish(int result) {
    }

    /**
     * Order: the optional close, then onFinish, then every listener, with the result passed as
     * both result and status.
     */
    private void finish(int result, int error) {
        if (mCloseAfterFinish && !mHold) {
            close();
        }
        onFinish(result);
        for (OptionSessionCallback listener : mListeners) {
            listener.onSessionListener(mDevice, result, error, result);
        }
    }

    @Override
    public void dispatchVconEvent(String content, int index) {
        // A closed session drops every answer, including its own.
        if (mClosed) {
            return;
        }
        JSONObject answer;
        try {
            answer = new JSONObject(content);
        } catch (JSONException e) {
            // Text that is not a JSON object is dropped without a result.
            return;
        }
        // Answers to other sessions of the same device pass by.
        if (answer.optInt("SessionId", -1) != mSessionId) {
            return;
        }
        JSONObject result = answer.optJSONObject("Result");
        // A missing Result or Code counts as RESULT_FAILED, so an answer carrying only the
        // SessionId finishes as failed.
        int code = result != null ? result.optInt("Code", RESULT_FAILED) : RESULT_FAILED;
        // Values are taken only for code 0. A missing IPCam gives an empty object, so onAnswer
        // never gets null.
        if (code == RESULT_SUCCESS) {
            JSONObject values = answer.optJSONObject("IPCam");
            onAnswer(values != null ? values : new JSONObject());
        }
        // The code serves as both result and error: Code 2 reports authentication failure with
        // error 2.
        finish(code, code);
    }

    @Override
    public void dispatchVconResendEvent(int scene, int bps, int height, int width, int messageType, int length) {
    }
}
