/*
 * Runs one device list request per start: init reads the token and the optional status flag, start
 * issues the call and keeps its tag, the callback sorts the answer into complete, timeout or
 * error, and stop cancels a call still pending by that tag.
 */
package com.dalvafen.device.task.http;

import android.content.Context;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.DeviceListInfo;

import java.io.IOException;

/**
 * Fetches the account's device list. Completes with the {@link DeviceListInfo}; a server refusal
 * is an error with its code, a network failure a timeout.
 * <p>
 * Arguments: access token, [setup info, unused here], [with status: boolean].
 */
public class TaskRequestDeviceList extends BaseTask {

    private String mAccessToken;
    private boolean mWithStatus;
    private long mHttpTag;

    public TaskRequestDeviceList(Context context, DeviceSetupTag setupTag, int timeout) {
        super(context, setupTag, timeout);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        // Both fields are reset first, so a reused task keeps nothing from an earlier init.
        mAccessToken = null;
        mWithStatus = false;
        if (params != null && params.length > 0 && params[0] instanceof String) {
            mAccessToken = (String) params[0];
            // The status flag sits at index 2, past the setup info slot, so it is read only when
            // three or more arguments come and the first is a token.
            if (params.length > 2 && params[2] instanceof Boolean) {
                mWithStatus = (Boolean) params[2];
            }
        }
        // Only a null token fails init; an empty string passes.
        return mAccessToken != null;
    }

    @Override
    protected void onTaskStart() {
        // The tag kept here is what onTaskStop hands to removeCall.
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().getDeviceListV3(mAccessToken, "", 1, true,
                mWithStatus, DeviceListInfo.class, new JAResultListener<Integer, DeviceListInfo>() {
                    @Override
                    public void onResultBack(Integer code, DeviceListInfo info, IOException e) {
                        // Cleared first so a later stop does not cancel a call that has already
                        // answered.
                        mHttpTag = 0;
                        if (!mIsRunning) {
                            return;
                        }
                        // A positive code with a null body is not success: for code 1 and no
                        // exception it reaches the last branch as requestError(1).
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
        if (mHttpTag > 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
    }
}
