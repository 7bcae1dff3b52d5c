/*
 * One server round trip per run: onTaskInit reads the arguments into fields, onTaskStart sends the
 * bind-status update for the third device id and keeps the returned call tag, and the listener
 * maps the answer to one of the outcomes above. onTaskStop uses that tag to cancel a call still in
 * flight.
 */
package com.dalvafen.device.task.dev;

import android.content.Context;
import android.text.TextUtils;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.DeviceThirdParamInfo;

import java.io.IOException;

/**
 * Binds a LinkVisual (third platform, channel "2") device to the account by setting its bind
 * status on the server. Completes with the setup info (bind = 1) on success, otherwise with a
 * code: -33 no third device id, -34 refused by the server, -36 network failure.
 * <p>
 * Arguments: setup info, [bind: boolean, default true].
 */
public class TaskBindLinkVisual extends BaseTask {

    private DeviceSetupInfo mSetupInfo;
    private boolean mBind = true;
    /**
     * Tag of the pending HTTP call, 0 when none; it is set from the update call's return value and
     * cleared by the listener and by onTaskStop.
     */
    private long mHttpTag;

    public TaskBindLinkVisual(Context context, DeviceSetupTag setupTag, int timeout) {
        super(context, setupTag, timeout);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        // Reset first so a reused task keeps neither the setup info nor the bind flag of an
        // earlier run; a missing or non-Boolean second argument leaves the bind flag at true.
        mSetupInfo = null;
        mBind = true;
        if (params != null && params.length > 0 && params[0] instanceof DeviceSetupInfo) {
            mSetupInfo = (DeviceSetupInfo) params[0];
            if (params.length > 1 && params[1] instanceof Boolean) {
                mBind = (Boolean) params[1];
            }
        }
        // Init fails without a setup info; onTaskStart reads mSetupInfo without a null check.
        return mSetupInfo != null;
    }

    @Override
    protected void onTaskStart() {
        // A setup info without third device info yields null here, which the empty check below
        // turns into -33 before any request is sent.
        String thirdDeviceId = mSetupInfo.hasThirdDeviceInfo() ? mSetupInfo.getThirdDeviceInfo().getThirdDeviceId() : null;
        if (TextUtils.isEmpty(thirdDeviceId)) {
            requestComplete(-33, true);
            return;
        }
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().updateThirdBindStatus(thirdDeviceId, mBind,
                DeviceThirdParamInfo.class, new JAResultListener<Integer, DeviceThirdParamInfo>() {
                    @Override
                    public void onResultBack(Integer code, DeviceThirdParamInfo info, IOException e) {
                        // Cleared before the running check, so a late answer after stop leaves no
                        // stale tag for onTaskStop to cancel.
                        mHttpTag = 0;
                        if (!mIsRunning) {
                            return;
                        }
                        // Any positive code is success; for example, code 1 with mBind false
                        // stores bind 0. A null code, -1 or an IOException becomes -36, and any
                        // other code, such as 0 or -2, becomes -34.
                        if (code != null && code > 0) {
                            mSetupInfo.getThirdDeviceInfo().setBind(mBind ? 1 : 0);
                            requestComplete(mSetupInfo, true);
                        } else if (e != null || code == null || code == -1) {
                            requestComplete(-36, true);
                        } else {
                            requestComplete(-34, true);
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
