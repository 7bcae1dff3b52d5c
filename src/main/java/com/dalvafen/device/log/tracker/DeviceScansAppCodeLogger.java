/*
 * Logs the QR-code generation step: generation start and end give a duration in milliseconds. That
 * duration is written with the generation result, whether the no-hear-beep button was clicked, the
 * exit flag and the device ID. The log is reported through
 * AppDeviceReporter.reportDeviceScansAppCode.
 */
package com.dalvafen.device.log.tracker;

import com.dalvafen.http.log.sls.AppDeviceReporter;

/**
 * @explain 设备扫一扫添加截至生成二维码的Logger
 */
public class DeviceScansAppCodeLogger extends BaseAddDeviceTracker implements IDeviceScansAppCodeCollector {
    private long mGenerateStartTime = -1L;
    private long mGenerateEndTime = -1L;
    /**
     * Defaults to false, so if no result is recorded the failure label is logged.
     */
    private boolean mGenerateResult;
    private int mNoHearBeepClickCnt = 0;

    @Override
    public void recordQRCodeGenerateStartTime() {
        mGenerateStartTime = System.currentTimeMillis();
    }

    @Override
    public void recordQRCodeGenerateEndTime() {
        mGenerateEndTime = System.currentTimeMillis();
    }

    @Override
    @Deprecated
    public void recordHearBeepClick() {

    }

    @Override
    public void recordQRCodeGenerateResult(boolean result) {
        mGenerateResult = result;
    }

    @Override
    public void recordNoHearBeepClick() {
        mNoHearBeepClickCnt++;
    }

    /**
     * Unlike the other loggers, this stays in milliseconds with no rounding up and uses -1 rather
     * than -1000. Example: start 5000 and end 5350 give 350, and a missing stamp gives -1.
     */
    protected long calculateCheckTime() {
        if (mGenerateStartTime > 0 && mGenerateEndTime > 0) {
            long generateTime = mGenerateEndTime - mGenerateStartTime;
            if (generateTime < 0) {
                return -1; // 小于0，确定按-1记录
            }
            return generateTime;
        } else {
            return -1; //出现其他异常无法捕捉或者计算时，按-1记录
        }

    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();
        putExistClick();
        putAddDeviceID();

        // Written in milliseconds with no conversion.
        put(FILED_TIME, calculateCheckTime());
        put(FILED_RESULT, mGenerateResult ? "生成成功" : "生成失败");
        // Only whether the count is above zero is logged.
        put(FILED_CLICK_NO_HEAR_BEEP_BUTTON, mNoHearBeepClickCnt > 0 ? "是" : "否");
    }

    @Override
    protected boolean verifySelf() {
        return super.verifySelf();
    }

    @Override
    public void reportSLSLog() {
        AppDeviceReporter.reportDeviceScansAppCode(genSLSLogParams());
    }

    @Override
    public String getSource() {
        return LOG_SOURCE_DEVICE_SCANS_APP_CODE;
    }

    @Override
    public boolean supportSLSInjectBaseMap() {
        return true;
    }

    @Override
    public boolean supportSLSReport() {
        return true;
    }
}
