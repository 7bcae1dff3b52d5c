/*
 * Reports the device list count at most once per GMT calendar day. It uses an upload time shared
 * by all instances and stored through HabitCache.
 */
package com.dalvafen.http.log.ans;

import com.dalvafen.http.log.CommonStsLog;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.utils.DateUtil;

@Deprecated
public class DeviceRefreshLogger extends CommonStsLog implements DeviceRefreshLogCollector {

    private static long mUploadTime;

    private int deviceCnt;

    @Override
    public String getAcceptPlatform() {
        return "ONLY_ANS";
    }

    @Override
    public boolean isUploaded() {
        return false;
    }

    @Override
    public void deviceCnt(int cnt) {
        this.deviceCnt = cnt;
    }

    @Override
    protected void beforeGenContent() {
        put("DeviceCnt", deviceCnt);
    }

    @Override
    public String getSource() {
        return "RefreshList";
    }

    @Override
    protected boolean verifySelf() {
        // Loaded from the cache only while the static value is still 0.
        if (mUploadTime == 0) {
            mUploadTime = HabitCache.getKeyUploadRefreshListTime();
        }

        long currentTime = System.currentTimeMillis();
        if (DateUtil.isTheSameDay(mUploadTime, currentTime, "GMT")) {
            return false;
        }

        // The time is stamped before the count check, so a negative count still uses up the day.
        mUploadTime = System.currentTimeMillis();
        HabitCache.setKeyUploadRefreshListTime(mUploadTime);
        return deviceCnt >= 0;
    }
}
