/*
 * Logs one Bluetooth search session in the add-device flow. Callers record the search start, the
 * first result, the Bluetooth on/off state, the add type name, batches of found device IDs and
 * reset clicks. beforeGenContent writes all of these with the exit-click flag, and reportSLSLog
 * sends the generated params through AppDeviceReporter.
 */
package com.dalvafen.device.log.tracker;

import android.text.TextUtils;

import com.dalvafen.http.log.sls.AppDeviceReporter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @explain 蓝牙检索添加Logger
 */
public class BluetoothSearchLogger extends BaseAddDeviceTracker implements BluetoothSearchCollector {

    private boolean bluetoothHasOpen;

    private long mStartSearchTime;
    /**
     * Search duration in whole seconds. It stays -1 until recordSearchSomething measures a
     * positive value.
     */
    private long mSearchTime = -1L;
    private String mAddTypeName = "";
    private int mResetClickCnt = 0;

    /**
     * 检索到的设备ID
     */
    private Set<String> mIDList = null;

    @Override
    public void recordStartSearch() {
        mStartSearchTime = System.currentTimeMillis();
    }

    @Override
    public void recordSearchSomething() {
        long endSearchTime = System.currentTimeMillis();
        // Once a positive value is stored, later calls keep the first measurement. Examples: 400
        // ms gives 1 and 2700 ms gives 2. A negative gap yields 0 or less, which leaves the value
        // open for the next call.
        if (mSearchTime <= 0) {
            long stayTime = endSearchTime - mStartSearchTime;
            if (stayTime <= 1000 && stayTime >= 0) {
                mSearchTime = 1; // 小于等于1s且大于等于0时，确定按1s记录
            } else {
                mSearchTime = stayTime / 1000;
            }
        }
    }

    @Override
    public void status(boolean open) {
        bluetoothHasOpen = open;
    }

    @Override
    public void addType(String type) {
        // An empty type clears the name and removes the key. The next beforeGenContent still
        // writes the empty name under that key.
        if (!TextUtils.isEmpty(type)) {
            mAddTypeName = type;
        } else {
            mAddTypeName = "";
            remove(FILED_ADD_WAY);
        }
    }

    @Override
    public void recordSearchDeviceData(List<String> list) {
        if (null != list && !list.isEmpty()) {
            if (null == mIDList) {
                mIDList = new HashSet<>();
            }
            mIDList.addAll(list);
        }
    }

    @Override
    public void recordResetClick() {
        mResetClickCnt++;
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();
        // A search that was never measured, or measured as zero or less, is written as -1.
        put(FILED_TIME, mSearchTime <= 0 ? -1L : mSearchTime);
        put(FILED_ADD_WAY, mAddTypeName);
        put("Status", bluetoothHasOpen ? "开" : "关");

        putExistClick();

        // For found IDs {"A","B"} the count is 2 with the found label. With no IDs the set key
        // gets null and the count gets 0.
        if (null != mIDList && !mIDList.isEmpty()) {
            put(FILED_DEVICE_ID_SET, mIDList);
            put(FILED_SEARCH_DEVICE_QUANTITY, mIDList.size());
            put(FILED_RESULT, "检索到设备");
        } else {
            put(FILED_DEVICE_ID_SET, null);
            put(FILED_SEARCH_DEVICE_QUANTITY, 0);
            put(FILED_RESULT, "未检索设备");
        }

        put(FILED_VIEW_RESET_BUTTON_CLICKS, mResetClickCnt);
    }

    @Override
    protected boolean verifySelf() {
        return super.verifySelf();
    }

    @Override
    public void reportSLSLog() {
        AppDeviceReporter.reportBluetoothSearch(genSLSLogParams());
    }

    @Override
    public String getSource() {
        return LOG_SOURCE_BLUETOOTH_SEARCH;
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
