package com.dalvafen.device.task.http;

import android.content.Context;
import android.text.TextUtils;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.DeviceStaticInfo;
import com.dalvafen.http.pojo.device.ThirdDeviceInfo;

import java.io.IOException;

/**
 * Asks the server whether the device that joined is run through a third-party platform
 * (LinkVisual). If so, the platform's device id, channel and parameters go onto the setup info,
 * so that the naming page binds it (LINKVISUAL_BIND); a device of the own cloud is left as it is.
 * Completes with the setup info; no answer is a timeout, a refusal an error.
 * <p>
 * Arguments: setup info.
 */
public class TaskSwitch2LinkVisual extends BaseTask {

    private DeviceSetupInfo mSetupInfo;
    private long mHttpTag;

    public TaskSwitch2LinkVisual(Context context, DeviceSetupTag setupTag, int timeout) {
        super(context, setupTag, timeout);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        mSetupInfo = params != null && params.length > 0 && params[0] instanceof DeviceSetupInfo
                ? (DeviceSetupInfo) params[0] : null;
        return mSetupInfo != null && !TextUtils.isEmpty(mSetupInfo.getEseeId());
    }

    @Override
    protected void onTaskStart() {
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().getDeviceThirdParam(mSetupInfo.getEseeId(),
                DeviceStaticInfo.class, new JAResultListener<Integer, DeviceStaticInfo>() {
                    @Override
                    public void onResultBack(Integer code, DeviceStaticInfo info, IOException e) {
                        mHttpTag = 0;
                        if (!mIsRunning) {
                            return;
                        }
                        if (code != null && code > 0 && info != null) {
                            DeviceStaticInfo.ThirdDeviceInfo third = info.getThirdDeviceInfo();
                            if (third != null && third.getThirdChannel() != null
                                    && ThirdDeviceInfo.TYPE_LINKVISUAL.equals(String.valueOf(third.getThirdChannel()))) {
                                ThirdDeviceInfo thirdInfo = new ThirdDeviceInfo();
                                thirdInfo.setThirdChannel(ThirdDeviceInfo.TYPE_LINKVISUAL);
                                thirdInfo.setThirdDeviceId(third.getThirdDeviceId());
                                thirdInfo.setThirdParam(third.getThirdParam());
                                mSetupInfo.setThirdDeviceInfo(thirdInfo);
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
