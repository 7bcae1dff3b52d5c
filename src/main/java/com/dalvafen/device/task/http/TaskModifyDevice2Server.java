/*
 * Saves the setup info's device fields to the server record given by getlDeviceId in one modify
 * request, then marks the info as changed. onTaskInit collects the token and setup info,
 * onTaskStart sends the request and keeps its tag, the listener maps the answer, and onTaskStop
 * cancels a request that is still pending.
 */
package com.dalvafen.device.task.http;

import android.content.Context;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;

import java.io.IOException;

/**
 * Saves nick, user, password and channel count of a device that the account already holds (its
 * server id is getlDeviceId()). Completes with the setup info; a refusal is an error with the
 * server's answer, a network failure a timeout.
 * <p>
 * Arguments: access token, setup info.
 */
public class TaskModifyDevice2Server extends BaseTask {

    private String mAccessToken;
    private DeviceSetupInfo mSetupInfo;
    private long mHttpTag;

    public TaskModifyDevice2Server(Context context, DeviceSetupTag setupTag, int timeout) {
        super(context, setupTag, timeout);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        mAccessToken = null;
        mSetupInfo = null;
        // Both arguments are read only when at least two are given; with fewer, init fails.
        if (params != null && params.length > 1) {
            if (params[0] instanceof String) {
                mAccessToken = (String) params[0];
            }
            if (params[1] instanceof DeviceSetupInfo) {
                mSetupInfo = (DeviceSetupInfo) params[1];
            }
        }
        // A server id of 0 fails init, since there is no record to modify.
        return mSetupInfo != null && mSetupInfo.getlDeviceId() != 0;
    }

    @Override
    protected void onTaskStart() {
        // The channel count is floored at 1, so a setup info holding 0 saves one channel; the
        // temporary flag is passed through from the setup info.
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().modifyDevice(mAccessToken, mSetupInfo.getlDeviceId(),
                null, mSetupInfo.getDeviceUser(), mSetupInfo.getDevicePassword(), mSetupInfo.getDeviceNick(),
                mSetupInfo.getDeviceType(), Math.max(1, mSetupInfo.getChannelCount()), null, mSetupInfo.isTemp(),
                BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer code, BaseInfo info, IOException e) {
                        // Cleared before the running check, so an answer after stop leaves no
                        // stale tag.
                        mHttpTag = 0;
                        if (!mIsRunning) {
                            return;
                        }
                        if (code != null && code > 0) {
                            // Set only on success, so a refused or failed save leaves the changed
                            // flag as it was.
                            mSetupInfo.setInfoChanged(true);
                            requestComplete(mSetupInfo, true);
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
        // Only a positive tag is cancelled, then it is zeroed so a second stop does nothing.
        if (mHttpTag > 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
    }
}
