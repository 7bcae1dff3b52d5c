package com.dalvafen.device.task.http;

import android.content.Context;
import android.text.TextUtils;

import com.bravora.commonutils.cache.UserCache;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.DeviceSessionInfo;

import java.io.IOException;

/**
 * Makes the pairing code a device joins the account with: the server's add session (asked for
 * when the setup info has none, or always when a new one is asked for), kept on the setup info as
 * its QR session and as the pair code the Bluetooth advertisement carries. Completes with the
 * setup info; no answer is a timeout, a refusal an error.
 * <p>
 * Arguments: setup info, [ask the server for a new session: boolean].
 */
public class TaskGeneratePairCode extends BaseTask {

    private DeviceSetupInfo mSetupInfo;
    private boolean mNewSession;
    private long mHttpTag;

    public TaskGeneratePairCode(Context context, DeviceSetupTag setupTag, int timeout) {
        super(context, setupTag, timeout);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        mSetupInfo = null;
        mNewSession = false;
        if (params != null && params.length > 0 && params[0] instanceof DeviceSetupInfo) {
            mSetupInfo = (DeviceSetupInfo) params[0];
            mNewSession = params.length > 1 && Boolean.TRUE.equals(params[1]);
        }
        return mSetupInfo != null;
    }

    @Override
    protected void onTaskStart() {
        if (!mNewSession && !TextUtils.isEmpty(mSetupInfo.getQrSession())) {
            mSetupInfo.setPairCode(mSetupInfo.getQrSession());
            requestComplete(mSetupInfo, true);
            return;
        }
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().getSessionId(UserCache.getInstance().getAccessToken(),
                DeviceSessionInfo.class, new JAResultListener<Integer, DeviceSessionInfo>() {
                    @Override
                    public void onResultBack(Integer code, DeviceSessionInfo info, IOException e) {
                        mHttpTag = 0;
                        if (!mIsRunning) {
                            return;
                        }
                        if (code != null && code > 0 && info != null && !TextUtils.isEmpty(info.getSession_id())) {
                            mSetupInfo.setQrSession(info.getSession_id());
                            mSetupInfo.setPairCode(info.getSession_id());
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
        if (mHttpTag > 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
    }
}
