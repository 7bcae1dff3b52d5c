/*
 * Logs the device status check. Start and end stamps give a duration in seconds, written with the
 * exit-click flag, the device ID, the add way and any failure message.
 */
package com.dalvafen.device.log.tracker;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckDeviceStatusLogger extends BaseAddDeviceTracker implements ICheckDeviceStatusCollector {
    private long mCheckStartTime = -1L;
    private long mCheckEndTime = -1L;

    private Boolean mCheckResult = null;

    private String mCheckResultMessage = "";

    @Override
    public void recordCheckStartTime() {
        mCheckStartTime = System.currentTimeMillis();
    }

    @Override
    public void recordCheckEndTime() {
        // Only the first end time is kept; later calls do not move it.
        if (mCheckEndTime <= 0) {
            mCheckEndTime = System.currentTimeMillis();
        }
    }

    @Deprecated
    @Override
    public void recordCheckResult(boolean isSuccess) {
        mCheckResult = isSuccess;
    }

    @Override
    public void recordFailedMessage(String message) {
        mCheckResultMessage = message;
    }

    /**
     * Same rules as calculatePageStayTime: a span of 0 to 1000 ms gives 1000, and a negative or
     * missing span gives -1000. Example: 4200 ms stays 4200.
     */
    protected long calculateCheckTime() {
        if (mCheckStartTime > 0 && mCheckEndTime > 0) {
            long checkTime = mCheckEndTime - mCheckStartTime;
            if (checkTime <= 1000 && checkTime >= 0) {
                return 1000; // 小于等于1s且大于等于0时，确定按1s记录
            } else if (checkTime < 0) {
                return -1000; // 小于0，确定按-1s记录
            }
            return checkTime;
        } else {
            return -1000; //出现其他异常无法捕捉或者计算时，按-1s记录
        }

    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();
        putExistClick();
        putAddDeviceID();
        putAddDeviceWay();
        // Seconds, truncated: 4200 ms is written as 4, a short span as 1, and a missing one as -1.
        put(FILED_TIME, calculateCheckTime() / 1000);
        // An empty message writes null; otherwise the message goes in as a one-element list.
        if (TextUtils.isEmpty(mCheckResultMessage)) {
            put(FILED_MSG, null);
        } else {
            List<String> msgList = new ArrayList<>();
            msgList.add(mCheckResultMessage);
            put(FILED_MSG, msgList);
        }
    }

    @Override
    protected boolean verifySelf() {
        return super.verifySelf();
    }

    @Override
    public String getSource() {
        return LOG_SOURCE_CHECK_DEVICE_STATUS;
    }
}
