package com.dalvafen.device.task.common;

import android.content.Context;
import android.text.TextUtils;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.utils.NickHandleTool;
import com.dalvafen.http.pojo.device.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the nick of the device to add against the nicks in the account's device list (fetched
 * before into the setup info). A free nick completes the step; otherwise the step fails with the
 * nick to use instead (a String): the nick with the lowest free "(n)", or the ESee id when no
 * nick was given.
 * <p>
 * Arguments: setup info.
 */
public class TaskCheckNickExist extends BaseTask {

    private DeviceSetupInfo mSetupInfo;

    public TaskCheckNickExist(Context context, DeviceSetupTag setupTag, int timeout) {
        super(context, setupTag, timeout);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        mSetupInfo = params != null && params.length > 0 && params[0] instanceof DeviceSetupInfo
                ? (DeviceSetupInfo) params[0] : null;
        return mSetupInfo != null;
    }

    @Override
    protected void onTaskStart() {
        List<String> nicks = new ArrayList<>();
        if (mSetupInfo.getDeviceList() != null && mSetupInfo.getDeviceList().getList() != null) {
            for (DeviceInfo info : mSetupInfo.getDeviceList().getList()) {
                // the device itself may already be in the list (edit, cover)
                if (info != null && info.getNickname() != null
                        && !TextUtils.equals(info.getEseeid(), mSetupInfo.getEseeId())) {
                    nicks.add(info.getNickname());
                }
            }
        }
        String nick = mSetupInfo.getDeviceNick();
        if (TextUtils.isEmpty(nick)) {
            String base = mSetupInfo.getEseeId();
            requestError(NickHandleTool.isNickExist(base, nicks) ? NickHandleTool.genNewNick(base, nicks) : base);
        } else if (NickHandleTool.isNickExist(nick, nicks)) {
            requestError(NickHandleTool.genNewNick(nick, nicks));
        } else {
            requestComplete(mSetupInfo, true);
        }
    }

    @Override
    protected void onTaskStop() {
    }
}
