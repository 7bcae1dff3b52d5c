/*
 * Reads the account's private store in one request and copies it onto the setup info, serialised
 * by JsonUtils. Every answer that reaches the listener while the step is running completes it, so
 * the store never halts the flow. mHttpTag lets onTaskStop cancel a pending call.
 */
package com.dalvafen.device.task.http;

import android.content.Context;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.user.PrivateStoreInfo;
import com.nordatra.base.utils.util.JsonUtils;

import java.io.IOException;

/**
 * Fetches the account's private store (its saved settings) into the setup info, as JSON. The
 * store is optional: a failure completes the step with the info unchanged.
 * <p>
 * Arguments: access token, setup info.
 */
public class TaskGetPrivateInfo extends BaseTask {

    private String mAccessToken;
    private DeviceSetupInfo mSetupInfo;
    private long mHttpTag;

    public TaskGetPrivateInfo(Context context, DeviceSetupTag setupTag, int timeout) {
        super(context, setupTag, timeout);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        mAccessToken = null;
        mSetupInfo = null;
        // Both arguments are read only when at least two are given; a single argument, even a
        // setup info, fails init.
        if (params != null && params.length > 1) {
            if (params[0] instanceof String) {
                mAccessToken = (String) params[0];
            }
            if (params[1] instanceof DeviceSetupInfo) {
                mSetupInfo = (DeviceSetupInfo) params[1];
            }
        }
        // Only the setup info is required; without a String token the request is sent with null.
        return mSetupInfo != null;
    }

    @Override
    protected void onTaskStart() {
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().getPrivateStore(mAccessToken, true,
                PrivateStoreInfo.class, new JAResultListener<Integer, PrivateStoreInfo>() {
                    @Override
                    public void onResultBack(Integer code, PrivateStoreInfo info, IOException e) {
                        // Cleared before the running check, so a result that arrives after stop
                        // leaves no tag for onTaskStop.
                        mHttpTag = 0;
                        if (!mIsRunning) {
                            return;
                        }
                        // On a refusal, a null answer or an IOException, the private info keeps
                        // whatever it held before.
                        if (code != null && code > 0 && info != null) {
                            mSetupInfo.setPrivateInfo(JsonUtils.toJson(info));
                        }
                        // Reached on every answer, so this listener never reports an error or a
                        // timeout.
                        requestComplete(mSetupInfo, true);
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
