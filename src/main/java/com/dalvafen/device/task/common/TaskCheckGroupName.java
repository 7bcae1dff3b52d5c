package com.dalvafen.device.task.common;

import android.content.Context;
import android.text.TextUtils;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.GroupSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.pojo.device.DeviceInfo;

/**
 * Checks a group before it is saved: the error codes are those AddGroup2ServerActivity shows:
 * -19 no name, -18 a name longer than 15, -17 no channel picked, 3311 a name another group of
 * the list (fetched before into the setup info) already has.
 * <p>
 * Arguments: setup info.
 */
public class TaskCheckGroupName extends BaseTask {

    private static final int MAX_NAME_LENGTH = 15;

    private GroupSetupInfo mSetupInfo;

    public TaskCheckGroupName(Context context, DeviceSetupTag setupTag, int timeout) {
        super(context, setupTag, timeout);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        mSetupInfo = params != null && params.length > 0 && params[0] instanceof GroupSetupInfo
                ? (GroupSetupInfo) params[0] : null;
        return mSetupInfo != null;
    }

    @Override
    protected void onTaskStart() {
        String name = mSetupInfo.getGroupName() == null ? null : mSetupInfo.getGroupName().trim();
        if (TextUtils.isEmpty(name)) {
            requestError(-19);
        } else if (name.length() > MAX_NAME_LENGTH) {
            requestError(-18);
        } else if (mSetupInfo.getCameraIdList() == null || mSetupInfo.getCameraIdList().isEmpty()) {
            requestError(-17);
        } else if (isNameTaken(name)) {
            requestError(3311);
        } else {
            requestComplete(mSetupInfo, true);
        }
    }

    private boolean isNameTaken(String name) {
        if (mSetupInfo.getGroupListInfo() == null || mSetupInfo.getGroupListInfo().getList() == null) {
            return false;
        }
        for (DeviceInfo group : mSetupInfo.getGroupListInfo().getList()) {
            if (group != null && name.equals(group.getNickname())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onTaskStop() {
    }
}
