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
 * Asks the server for the TUTK id bound to the device's ESee id and puts it on the setup info
 * (devices without one keep none). Completes with the setup info; a refusal is an error, no
 * answer a timeout (the add screens go on either way).
 * <p>
 * Arguments: setup info, [ask even when the setup info has a TUTK id: boolean].
 */
public class TaskGetTutkBond extends BaseTask {

    private DeviceSetupInfo mSetupInfo;
    private boolean mAlways;
    private long mHttpTag;

    public TaskGetTutkBond(Context context, DeviceSetupTag setupTag, int timeout) {
        super(context, setupTag, timeout);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        mSetupInfo = null;
        mAlways = false;
        if (params != null && params.length > 0 && params[0] instanceof DeviceSetupInfo) {
            mSetupInfo = (DeviceSetupInfo) params[0];
            mAlways = params.length > 1 && Boolean.TRUE.equals(params[1]);
        }
        return mSetupInfo != null && !TextUtils.isEmpty(mSetupInfo.getEseeId());
    }

    @Override
    protected void onTaskStart() {
        if (!mAlways && !TextUtils.isEmpty(mSetupInfo.getTutkId())) {
            requestComplete(mSetupInfo, true);
            return;
        }
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().getSingleTutkBond(mSetupInfo.getEseeId(),
                DeviceInfo.class, new JAResultListener<Integer, DeviceInfo>() {
                    @Override
                    public void onResultBack(Integer code, DeviceInfo info, IOException e) {
                        mHttpTag = 0;
                        if (!mIsRunning) {
                            return;
                        }
                        if (code != null && code > 0 && info != null) {
                            String tutkId = !TextUtils.isEmpty(info.getTutk_id()) ? info.getTutk_id() : info.getTutkid();
                            if (!TextUtils.isEmpty(tutkId)) {
                                mSetupInfo.setTutkId(tutkId);
                            }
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
