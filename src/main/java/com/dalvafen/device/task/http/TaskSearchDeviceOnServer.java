package com.dalvafen.device.task.http;

import android.content.Context;
import android.text.TextUtils;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.DeviceTempListInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;

import java.io.IOException;
import java.util.List;

/**
 * Waits until the server sees the device of the setup info online (it has joined the network and
 * reached the server). When the device is already one of the account's (in the device list on the
 * setup info, or, when asked, in the list the server gives), its record id and name are taken
 * over, so that it is not added a second time. Completes with the setup info; while the device is
 * offline the step reports a timeout and asks again after 5 s.
 * <p>
 * Arguments: access token, setup info, [ask the server for the account's list: boolean],
 * [wait until online: boolean].
 */
public class TaskSearchDeviceOnServer extends BaseTask {

    private static final long RETRY_DELAY = 5000;

    private String mAccessToken;
    private DeviceSetupInfo mSetupInfo;
    private boolean mRequestList;
    private boolean mWaitOnline = true;
    private long mHttpTag;

    public TaskSearchDeviceOnServer(Context context, DeviceSetupTag setupTag, int timeout) {
        super(context, setupTag, timeout);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        mAccessToken = null;
        mSetupInfo = null;
        mRequestList = false;
        mWaitOnline = true;
        if (params != null && params.length > 1) {
            if (params[0] instanceof String) {
                mAccessToken = (String) params[0];
            }
            if (params[1] instanceof DeviceSetupInfo) {
                mSetupInfo = (DeviceSetupInfo) params[1];
            }
            if (params.length > 2 && params[2] instanceof Boolean) {
                mRequestList = (Boolean) params[2];
            }
            if (params.length > 3 && params[3] instanceof Boolean) {
                mWaitOnline = (Boolean) params[3];
            }
        }
        return mSetupInfo != null && !TextUtils.isEmpty(mSetupInfo.getEseeId());
    }

    @Override
    protected void onTaskStart() {
        if (!mWaitOnline) {
            findInAccount();
            return;
        }
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().getDeviceOnLineStatus(mSetupInfo.getEseeId(),
                DeviceInfo.class, new JAResultListener<Integer, DeviceInfo>() {
                    @Override
                    public void onResultBack(Integer code, DeviceInfo info, IOException e) {
                        mHttpTag = 0;
                        if (!mIsRunning) {
                            return;
                        }
                        if (code != null && code > 0 && info != null && info.getStatus() == 1) {
                            findInAccount();
                        } else {
                            requestTimeout(mSetupInfo, RETRY_DELAY);
                        }
                    }
                });
    }

    private void findInAccount() {
        if (!mRequestList) {
            takeOver(mSetupInfo.getDeviceList() == null ? null : mSetupInfo.getDeviceList().getList());
            requestComplete(mSetupInfo, true);
            return;
        }
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().getDeviceListV3(mAccessToken, "", 1, true, false,
                DeviceListInfo.class, new JAResultListener<Integer, DeviceListInfo>() {
                    @Override
                    public void onResultBack(Integer code, DeviceListInfo info, IOException e) {
                        mHttpTag = 0;
                        if (!mIsRunning) {
                            return;
                        }
                        if (code != null && code > 0 && info != null) {
                            DeviceTempListInfo list = new DeviceTempListInfo();
                            list.setList(info.getList());
                            list.setCount(info.getCount());
                            list.setGotTime(System.currentTimeMillis());
                            mSetupInfo.setDeviceList(list);
                            takeOver(info.getList());
                            requestComplete(mSetupInfo, true);
                        } else {
                            requestTimeout(mSetupInfo, RETRY_DELAY);
                        }
                    }
                });
    }

    private void takeOver(List<DeviceInfo> list) {
        if (list == null) {
            return;
        }
        for (DeviceInfo device : list) {
            if (device != null && mSetupInfo.getEseeId().equals(device.getEseeid()) && TextUtils.isEmpty(device.getShare_id())) {
                mSetupInfo.setlDeviceId(device.getDevice_id());
                if (TextUtils.isEmpty(mSetupInfo.getDeviceNick())) {
                    mSetupInfo.setDeviceNick(device.getNickname());
                }
                return;
            }
        }
    }

    @Override
    protected void onTaskStop() {
        if (mHttpTag > 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
    }
}
