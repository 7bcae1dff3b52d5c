/*
 * Writes alert message log fields through the inherited put as events happen. Booleans become 1 or
 * 0, counts given by the caller are written as they are, and the no-argument events raise a
 * per-key tally in mCounts and write the new total. Times come from System.currentTimeMillis, so a
 * change of the wall clock shifts them.
 */
package com.bravora.modulemain.helper.log;

import com.dalvafen.http.log.ans.CommonANSLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * The alert message log: counts add up until upload, the load duration runs from startLoad to
 * LoadDuration and the stay from creation to Stay (both in ms).
 */
public class AlertMessageLogger extends CommonANSLogger implements AlertMessageLogCollector {

    private final Map<String, Integer> mCounts = new HashMap<>();
    /**
     * Set when the logger is built, so Stay measures from construction.
     */
    private final long mCreateTime = System.currentTimeMillis();
    /**
     * Zero until startLoad runs; LoadDuration checks this so that nothing is written before a load
     * has started.
     */
    private long mStartLoadTime;

    /**
     * Each call writes the running total, e.g. the third FilterCnt call puts FilterCnt = 3.
     */
    private void count(String key) {
        Integer n = mCounts.get(key);
        n = n == null ? 1 : n + 1;
        mCounts.put(key, n);
        put(key, n);
    }

    @Override
    public void Page(int page) {
        put("Page", page);
    }

    @Override
    public void DeviceModule(String module) {
        // Passed to the inherited Model call rather than put under a key of its own.
        Model(module);
    }

    @Override
    public void CloudStatus(boolean supportCloud) {
        put("CloudStatus", supportCloud ? 1 : 0);
    }

    @Override
    public void TFStatus(boolean tfCard) {
        put("TFStatus", tfCard ? 1 : 0);
    }

    @Override
    public void DevicesCnt(int count) {
        put("DevicesCnt", count);
    }

    @Override
    public void MsgDevicesCnt(int count) {
        put("MsgDevicesCnt", count);
    }

    @Override
    public void MsgCnt(int count) {
        put("MsgCnt", count);
    }

    @Override
    public void ImgMsgCnt(int count) {
        put("ImgMsgCnt", count);
    }

    @Override
    public void FilterCnt() {
        count("FilterCnt");
    }

    @Override
    public void DateFilterCnt() {
        count("DateFilterCnt");
    }

    @Override
    public void ClearUnreadCnt() {
        count("ClearUnreadCnt");
    }

    @Override
    public void MoreMsgCnt() {
        count("MoreMsgCnt");
    }

    @Override
    public void AlarmClick() {
        count("AlarmClick");
    }

    @Override
    public void SaveNum() {
        count("SaveNum");
    }

    @Override
    public void SettingNum() {
        count("SettingNum");
    }

    @Override
    public void PlaybackNum() {
        count("PlaybackNum");
    }

    @Override
    public void RecordNum() {
        count("RecordNum");
    }

    @Override
    public void ScreenShotNum() {
        count("ScreenShotNum");
    }

    @Override
    public void CloudBannerNum() {
        count("CloudBannerNum");
    }

    @Override
    public void CloudLD() {
        count("CloudLD");
    }

    @Override
    public void TFLD() {
        count("TFLD");
    }

    @Override
    public void startLoad() {
        mStartLoadTime = System.currentTimeMillis();
    }

    @Override
    public void Loaded(boolean success) {
        put("Loaded", success ? 1 : 0);
    }

    @Override
    public void LoadDuration() {
        // Without startLoad nothing is written; a second call measures again from the same start,
        // since the start time is never cleared.
        if (mStartLoadTime > 0) {
            put("LoadDuration", System.currentTimeMillis() - mStartLoadTime);
        }
    }

    @Override
    public void Stay() {
        put("Stay", System.currentTimeMillis() - mCreateTime);
    }
}
