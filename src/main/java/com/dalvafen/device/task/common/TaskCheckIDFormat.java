/*
 * Checks and normalizes a DeviceSetupInfo before setup goes on: it trims the ID, checks its
 * format, then the password and user name. The check runs synchronously in onTaskStart. It ends
 * with requestComplete on success or requestError with a negative code for the first check that
 * failed.
 */
package com.dalvafen.device.task.common;

import android.content.Context;
import android.text.TextUtils;

import com.nordatra.base.utils.util.RegularUtil;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.base.BaseTask;

public class TaskCheckIDFormat extends BaseTask {

    private DeviceSetupInfo mSetupInfo;

    public TaskCheckIDFormat(Context context, DeviceSetupTag setupTag, int setupType) {
        super(context, setupTag, setupType);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        try {
            mSetupInfo = (DeviceSetupInfo) params[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSetupInfo != null;
    }

    @Override
    protected void onTaskStart() {
        checkFormat();
    }

    @Override
    protected void onTaskStop() {

    }

    private void checkFormat() {
        int code = checkIDFormat();
        if (code == 0) {  // 验证通过
            requestComplete(mSetupInfo, true);
        } else {          // 验证失败
            requestError(code);
        }
    }

    /**
     * Returns 0 on success. Otherwise: -4 empty ID, -5 bad ID format, -6 password over 20
     * characters, -7 unsupported characters, -21 password not URL-encodable or not matching the
     * device pattern, -8 user name empty or over 20 characters after trimming, -9 special
     * characters. Values that pass are written back, so mSetupInfo is changed even when a later
     * check fails.
     */
    private int checkIDFormat() {
        if (TextUtils.isEmpty(mSetupInfo.getEseeId())) {
            return -4;
        }
        // ID码去除首尾空字符
        String eseeId = mSetupInfo.getEseeId();
        // Trimming before the format check keeps surrounding whitespace from failing a valid ID.
        mSetupInfo.setEseeId(eseeId.trim());

        // ID码验证
        if (!DeviceTool.isConformToAnEseeId(mSetupInfo.getEseeId())) {
            return -5;
        }

        // 密码验证
        String password = mSetupInfo.getDevicePassword();
        boolean isMonopoly = mSetupInfo.getType() == DeviceSetupType.MONOPOLY;
        // A null password skips all password checks, and MONOPOLY setups skip the rules but still
        // store the password. The password is never trimmed.
        if (password != null) {
            if (!isMonopoly) {
                if (password.length() > 20) {
                    return -6;
                } else if (RegularUtil.isContainUnsupportedSpecialChar(password)) {
                    return -7;
                } else if (!RegularUtil.isURLEncodeSupport(password)
                        || !RegularUtil.isDevPwdMatchCorrect(password)) {
                    return -21;
                }
            }
            mSetupInfo.setDevicePassword(password);
        }

        // 用户名验证
        String deviceUser = mSetupInfo.getDeviceUser();
        if (deviceUser != null) {
            // The name is trimmed before the length check, so an all-space name returns -8; the
            // trimmed name is stored only when it passes.
            deviceUser = deviceUser.trim();
            if (deviceUser.length() == 0
                    || deviceUser.length() > 20) {
                return -8;
            } else if (RegularUtil.isContainSpecialChar(deviceUser)) {
                return -9;
            }
            mSetupInfo.setDeviceUser(deviceUser);
        }
        return 0;
    }
}
