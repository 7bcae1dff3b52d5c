/*
 * Sends one group-list request with the given token. The listener turns the answer into
 * completion, timeout or error, and mHttpTag lets onTaskStop cancel the call while it is pending.
 */
package com.dalvafen.device.task.http;

import android.content.Context;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.DeviceGroupListInfo;

import java.io.IOException;

/**
 * Fetches the account's device groups. Completes with the {@link DeviceGroupListInfo}; a refusal
 * is an error with the server's answer, a network failure a timeout.
 * <p>
 * Arguments: access token.
 */
public class TaskGetGroupList extends BaseTask {

    private String mAccessToken;
    private long mHttpTag;

    public TaskGetGroupList(Context context, DeviceSetupTag setupTag, int timeout) {
        super(context, setupTag, timeout);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        // Init always succeeds; a missing or non-String first argument sends the request with a
        // null token.
        mAccessToken = params != null && params.length > 0 && params[0] instanceof String ? (String) params[0] : null;
        return true;
    }

    @Override
    protected void onTaskStart() {
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().getGroupList(mAccessToken, false, false,
                DeviceGroupListInfo.class, new JAResultListener<Integer, DeviceGroupListInfo>() {
                    @Override
                    public void onResultBack(Integer code, DeviceGroupListInfo info, IOException e) {
                        // Cleared before the running check, so a result that arrives after stop
                        // leaves no tag behind.
                        mHttpTag = 0;
                        if (!mIsRunning) {
                            return;
                        }
                        // Success also needs a parsed answer: a positive code with a null info
                        // falls through to the last branch and becomes an error carrying the code,
                        // unless an exception came with it.
                        if (code != null && code > 0 && info != null) {
                            requestComplete(info, true);
                        } else if (e != null || code == null || code == -1) {
                            requestTimeout(e, true);
                        } else {
                            requestError(info != null ? info : code);
                        }
                    }
                });
    }

    @Override
    protected void onTaskStop() {
        // Only a positive tag is cancelled; 0 means no call is pending.
        if (mHttpTag > 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
    }
}
