/*
 * Collects the devices to compare from two sources: the account's device list and the IP list
 * parsed from the private-store JSON in the setup info. The first entry matching both address and
 * port stops the step with -13; if neither source matches, the step completes with the setup info.
 */
package com.dalvafen.device.task.common;

import android.content.Context;
import android.text.TextUtils;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.IPSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.IPDeviceInfo;
import com.dalvafen.http.pojo.user.PrivateStoreInfo;
import com.nordatra.base.utils.util.JsonUtils;

/**
 * Checks that no device of the account's list (fetched before into the setup info) has the same
 * address and port; the device being edited does not count. A taken address fails with -13.
 * <p>
 * Arguments: setup info, edit mode.
 */
public class TaskCheckIPExist extends BaseTask {

    private IPSetupInfo mSetupInfo;
    private boolean mEditMode;

    public TaskCheckIPExist(Context context, DeviceSetupTag setupTag, int timeout) {
        super(context, setupTag, timeout);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        mSetupInfo = params != null && params.length > 0 && params[0] instanceof IPSetupInfo ? (IPSetupInfo) params[0] : null;
        // Edit mode is on only when the second argument is Boolean.TRUE; a missing or differently
        // typed argument means add mode.
        mEditMode = params != null && params.length > 1 && Boolean.TRUE.equals(params[1]);
        return mSetupInfo != null;
    }

    @Override
    protected void onTaskStart() {
        if (mSetupInfo.getDeviceList() != null && mSetupInfo.getDeviceList().getList() != null) {
            for (DeviceInfo info : mSetupInfo.getDeviceList().getList()) {
                // In edit mode the entry whose numeric device_id, as text, equals the setup's
                // device id is skipped, so an unchanged address does not collide with itself.
                if (info == null || info.getEseeid() == null
                        || mEditMode && String.valueOf(info.getDevice_id()).equals(mSetupInfo.getDeviceId())) {
                    continue;
                }
                String[] address = info.getEseeid().split(":");
                String port = address.length > 1 ? address[1] : info.getPort();
                // Hosts compare case-insensitively, ports exactly; TextUtils.equals counts two
                // null ports as equal.
                if (address[0].equalsIgnoreCase(mSetupInfo.getIpAddr()) && TextUtils.equals(port, mSetupInfo.getPort())) {
                    requestError(-13);
                    return;
                }
            }
        }
        // IP/DDNS devices saved in the account's private store (GET_PRIVATE_INFO)
        PrivateStoreInfo store = TextUtils.isEmpty(mSetupInfo.getPrivateInfo()) ? null
                : JsonUtils.fromJson(mSetupInfo.getPrivateInfo(), PrivateStoreInfo.class);
        if (store != null && store.getIpList() != null) {
            for (IPDeviceInfo info : store.getIpList()) {
                if (info == null || mEditMode && TextUtils.equals(info.getDevice_id(), mSetupInfo.getDeviceId())) {
                    continue;
                }
                // Here the stored eseeid is compared whole, with no port split out of it.
                if (mSetupInfo.getIpAddr().equalsIgnoreCase(info.getEseeid()) && TextUtils.equals(info.getPort(), mSetupInfo.getPort())) {
                    requestError(-13);
                    return;
                }
            }
        }
        // Reached when no entry matched, including when both sources are empty or absent.
        requestComplete(mSetupInfo, true);
    }

    @Override
    protected void onTaskStop() {
    }
}
