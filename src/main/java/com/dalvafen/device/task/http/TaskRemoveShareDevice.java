package com.dalvafen.device.task.http;

import android.content.Context;
import android.text.TextUtils;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;

import java.io.IOException;

/**
 * Gives up the share through which the account holds the device (its share id on the setup info),
 * so the device can be added as the account's own. Completes with the setup info; a refusal is an
 * error with the server's answer, no answer a timeout.
 * <p>
 * Arguments: access token, setup info.
 */
public class TaskRemoveShareDevice extends BaseTask {

    /** Share type of a device shared to this account. */
    private static final int SHARE_TYPE_RECEIVED = 1;

    private String mAccessToken;
    private DeviceSetupInfo mSetupInfo;
    private long mHttpTag;

    public TaskRemoveShareDevice(Context context, DeviceSetupTag setupTag, int timeout) {
        super(context, setupTag, timeout);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        mAccessToken = null;
        mSetupInfo = null;
        if (params != null && params.length > 1) {
            if (params[0] instanceof String) {
                mAccessToken = (String) params[0];
            }
            if (params[1] instanceof DeviceSetupInfo) {
                mSetupInfo = (DeviceSetupInfo) params[1];
            }
        }
        return mSetupInfo != null && !TextUtils.isEmpty(mSetupInfo.getShareId());
    }

    @Override
    protected void onTaskStart() {
        mHttpTag = OpenAPIManager.getInstance().getShareController().deleteDevice(mAccessToken, mSetupInfo.getShareId(),
                SHARE_TYPE_RECEIVED, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer code, BaseInfo info, IOException e) {
                        mHttpTag = 0;
                        if (!mIsRunning) {
                            return;
                        }
                        if (code != null && code > 0) {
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
