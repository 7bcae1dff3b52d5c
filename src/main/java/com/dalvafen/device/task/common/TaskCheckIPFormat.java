/*
 * Checks and normalizes an IPSetupInfo: address, port, password and user name, in that order. The
 * check runs synchronously in onTaskStart. It ends with requestComplete on success or requestError
 * with the code of the first failed check.
 */
package com.dalvafen.device.task.common;

import android.content.Context;
import android.text.TextUtils;

import com.nordatra.base.utils.util.RegularUtil;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.IPSetupInfo;
import com.dalvafen.device.task.base.BaseTask;

public class TaskCheckIPFormat extends BaseTask {

    private IPSetupInfo mSetupInfo;

    public TaskCheckIPFormat(Context context, DeviceSetupTag setupTag, int setupType) {
        super(context, setupTag, setupType);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        try {
            mSetupInfo = (IPSetupInfo) params[0];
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
        int code = checkIPFormat();
        if (code == 0) {  // 验证通过
            requestComplete(mSetupInfo, true);
        } else {          // 验证失败
            requestError(code);
        }
    }

    /**
     * Returns 0 on success. Otherwise: -10 empty address, -11 bad address, -12 port outside
     * 0..65535, -6/-7/-21 password too long, unsupported characters or failing encoding/pattern
     * checks, -8/-9 bad user name. The trimmed address is stored before later checks run.
     */
    private int checkIPFormat() {
        String ipAddr = mSetupInfo.getIpAddr();
        if (TextUtils.isEmpty(ipAddr)) {
            return -10;
        }

        ipAddr = ipAddr.trim();
        mSetupInfo.setIpAddr(ipAddr);

        boolean isIPV4;
        // IP式域名验证
        String[] arrIP = ipAddr.split("\\.");
        if (arrIP.length == 4) {
            try {
                for (String segment : arrIP) {
                    int value = Integer.parseInt(segment);
                    if (value < 0 || value > 255 || segment.length() > 1 && segment.startsWith("0")) {
                        return -11;
                    }
                }
                isIPV4 = true;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                isIPV4 = false;
            }
        } else {
            isIPV4 = false;
        }

        if (!isIPV4) {
            // Host-name rule: the address must have 2 to 4 labels and the last one must be all
            // letters, so "cam.local" passes while "host" or "a.b.12" returns -11. Other labels
            // are not checked.
            if (arrIP.length != 2 && arrIP.length != 3 && arrIP.length != 4) {
                return -11;
            }
            if (!RegularUtil.isLetterPure(arrIP[arrIP.length - 1])) {
                return -11;
            }
        }

        //端口验证
        if (TextUtils.isEmpty(mSetupInfo.getPort())) {
            mSetupInfo.setPort("10000");
        } else {
            int value = -1;
            try {
                value = Integer.parseInt(mSetupInfo.getPort());
            } catch (Exception e) {

            }
            if (value < 0 || value > 65535) {
                return -12;
            }
        }

        // 密码验证
        String password = mSetupInfo.getDevicePassword();
        // Unlike the ID check, no setup type exempts the password here; a null password skips the
        // checks.
        if (password != null) {
            if (password.length() > 20) {
                return -6;
            } else if (RegularUtil.isContainUnsupportedSpecialChar(password)) {
                return -7;
            } else if (!RegularUtil.isURLEncodeSupport(password)
                    || !RegularUtil.isDevPwdMatchCorrect(password)) {
                return -21;
            }
            mSetupInfo.setDevicePassword(password);
        }

        // 用户名验证
        String deviceUser = mSetupInfo.getDeviceUser();
        if (deviceUser != null) {
            // The name is trimmed before checking, so an all-space name returns -8; only a passing
            // trimmed name is stored.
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
