package com.dalvafen.device.task.http;

import android.content.Context;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;

import java.io.IOException;

/**
 * Fetches the account's temporary devices (kept before the account could add them) and completes
 * with the first one, the {@link DeviceInfo} the sync adds next. With none left the step ends with
 * the error 0 (nothing to sync); a refusal is an error with the server's answer, no answer a
 * timeout.
 * <p>
 * Arguments: access token, account name.
 */
public class TaskGetTempDeviceList extends BaseTask {

    private String mAccessToken;
    private String mAccount;
    private long mHttpTag;

    public TaskGetTempDeviceList(Context context, DeviceSetupTag setupTag, int timeout) {
        super(context, setupTag, timeout);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        mAccessToken = null;
        mAccount = null;
        if (params != null && params.length > 0 && params[0] instanceof String) {
            mAccessToken = (String) params[0];
            if (params.length > 1 && params[1] instanceof String) {
                mAccount = (String) params[1];
            }
        }
        return mAccessToken != null;
    }

    @Override
    protected void onTaskStart() {
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().getTempDeviceList(mAccessToken, mAccount,
                DeviceListInfo.class, new JAResultListener<Integer, DeviceListInfo>() {
                    @Override
                    public void onResultBack(Integer code, DeviceListInfo info, IOException e) {
                        mHttpTag = 0;
                        if (!mIsRunning) {
                            return;
                        }
                        if (code != null && code > 0 && info != null) {
                            if (info.getList() != null && !info.getList().isEmpty()) {
                                requestComplete(info.getList().get(0), true);
                            } else {
                                requestError(0);
                            }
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
