package com.dalvafen.device.task.http;

import android.content.Context;
import android.text.TextUtils;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.DeviceInfo;

import java.io.IOException;

/**
 * Asks the server which device joined with the session of the setup info (the session the device
 * read from the pairing QR code, or was sent over P2P). Completes with the setup info, its ESee id
 * set to that device. While no device has joined, the step reports a timeout and asks again after
 * the retry delay (the page decides when to give up); a device bound to another account is the
 * error 3803.
 * <p>
 * Arguments: access token, setup info, [retry delay in ms: long].
 */
public class TaskQueryIdBySession extends BaseTask {

    /** The server's answer for a device bound to another account. */
    private static final int ERROR_BOUND = 3803;

    private String mAccessToken;
    private DeviceSetupInfo mSetupInfo;
    private long mRetryDelay = 5000;
    private long mHttpTag;

    public TaskQueryIdBySession(Context context, DeviceSetupTag setupTag, int timeout) {
        super(context, setupTag, timeout);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        mAccessToken = null;
        mSetupInfo = null;
        mRetryDelay = 5000;
        if (params != null && params.length > 1) {
            if (params[0] instanceof String) {
                mAccessToken = (String) params[0];
            }
            if (params[1] instanceof DeviceSetupInfo) {
                mSetupInfo = (DeviceSetupInfo) params[1];
            }
            if (params.length > 2 && params[2] instanceof Long) {
                mRetryDelay = (Long) params[2];
            }
        }
        return mSetupInfo != null && !TextUtils.isEmpty(mSetupInfo.getQrSession());
    }

    @Override
    protected void onTaskStart() {
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().queryQrDevice(mAccessToken, mSetupInfo.getQrSession(),
                DeviceInfo.class, new JAResultListener<Integer, DeviceInfo>() {
                    @Override
                    public void onResultBack(Integer code, DeviceInfo info, IOException e) {
                        mHttpTag = 0;
                        if (!mIsRunning) {
                            return;
                        }
                        if (code != null && code > 0 && info != null && !TextUtils.isEmpty(info.getEseeid())) {
                            mSetupInfo.setEseeId(info.getEseeid());
                            if (info.getChannel_count() > 0) {
                                mSetupInfo.setChannelCount(info.getChannel_count());
                            }
                            requestComplete(mSetupInfo, true);
                        } else if (info != null && info.getError() == ERROR_BOUND) {
                            requestError(ERROR_BOUND);
                        } else {
                            // not joined yet, or no answer: ask again
                            requestTimeout(mSetupInfo, mRetryDelay);
                        }
                    }
                });
    }

    @Override
    protected void onTaskStop() {
        if (mHttpTag > 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
    }
}
