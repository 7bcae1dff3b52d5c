/*
 * Records an add-device event as keyed entries, writing most values straight into the content as
 * each setter is called. Several interface methods, such as the Wi-Fi, firmware and failure-detail
 * setters, do nothing at this level. Just before content is generated, beforeGenContent pulls the
 * page step JSON and the AP step array from the AddDeviceLogManage singleton and supplies a
 * default third type. result() decides whether Msg is defaulted or removed. The event reports
 * source AddDeviceV2, always passes verifySelf and always reports not uploaded.
 */
package com.dalvafen.device.log.collector;

import android.text.TextUtils;

import com.dalvafen.modulelist.manager.AddDeviceLogManage;

import java.util.List;

import org.json.JSONArray;

public class AddDeviceLog extends AddDeviceLogCollector {
    protected static final String LOG_MODULE_ADD_DEVICE = "AddDeviceV2";

    /**
     * Keys shared with AddDeviceLogV3, which reuses them for the same entries.
     */
    protected static final String LOG_KEY_ADD_TYPE = "AddType";
    protected static final String LOG_KEY_THIRD_TYPE = "ThirdType";
    protected static final String LOG_KEY_DEVICE_ID = "DeviceID";
    protected static final String LOG_KEY_STEP = "Step";
    protected static final String LOG_KEY_AP_STEP = "APStep";
    protected static final String LOG_KEY_RESULT = "Result";
    protected static final String LOG_KEY_CODE = "Code";
    protected static final String LOG_KEY_MSG = "Msg";
    protected static final String LOG_KEY_DEVICE_TYPE = "DeviceType";

    /**
     * Written by result(0) when no message has been set yet.
     */
    protected static final String DEFAULT_MSG = "[unknown]";

    @Override
    public void type(int type) {
        put(LOG_KEY_ADD_TYPE, type);
    }

    @Override
    public void deviceType(int deviceType) {
        put(LOG_KEY_DEVICE_TYPE, deviceType);
    }

    @Override
    public void thirdType(int thirdType) {
        put(LOG_KEY_THIRD_TYPE, thirdType);
    }

    @Override
    public void deviceId(String deviceId) {
        put(LOG_KEY_DEVICE_ID, deviceId);
    }

    @Override
    public void step(Object step) {
        // beforeGenContent writes Step again from the manager's page JSON, after anything stored
        // here.
        put(LOG_KEY_STEP, step);
    }

    @Override
    public void setDeviceFailedMessage(List<String> strings) {
    }

    @Override
    public void result(int result) {
        put(LOG_KEY_RESULT, result);
        // Result 0 guarantees a Msg: with Msg absent it becomes "[unknown]". Result 1 drops any
        // Msg, and other results leave Msg untouched.
        if (result == 0) {
            if (get(LOG_KEY_MSG) == null) {
                // 失败原因为空时，设置默认值
                put(LOG_KEY_MSG, DEFAULT_MSG);
            }
        } else if (result == 1) {
            if (get(LOG_KEY_MSG) != null) {
                remove(LOG_KEY_MSG);
            }
        }
    }

    @Override
    public int getType() {
        // Returns -1 when no add type has been recorded.
        Object typeOj = get(LOG_KEY_ADD_TYPE);
        if (typeOj == null) {
            return -1;
        }
        return ((int) typeOj);
    }

    /**
     * 错误码
     */
    @Override
    public void code(String code) {
        // Null or empty codes are ignored, so an earlier code is left in place.
        if (!TextUtils.isEmpty(code)) {
            put(LOG_KEY_CODE, code);
        }
    }

    @Override
    public void msg(String msg) {
        // Null or empty messages are ignored here; result() is what supplies the default.
        if (!TextUtils.isEmpty(msg)) {
            put(LOG_KEY_MSG, msg);
        }
    }

    @Override
    public void cleanMsg() {
    }

    @Override
    public void ChannelCnt(int ChannelCount) {
        put("ChannelCnt", ChannelCount);
    }

    @Override
    public void setDeviceFailedCode(int deviceFailedCode) {

    }

    @Override
    public void setAbilityServer(List<Integer> capabilities) {
    }

    @Override
    public void FW(String fw) {
    }

    @Override
    public void Word(String word) {
    }

    @Override
    public void model(String model) {
    }

    @Override
    public void setWiFiName(String wiFiName) {
    }

    @Override
    public void setWiFiPassword(String wiFiName) {
    }

    @Override
    public void setWiFiMAC(String WiFiMAC) {
    }

    @Override
    public void setWifiFrequency(int frequency) {
    }

    @Override
    public void setWifiSignal(int signal) {
    }

    @Override
    protected void beforeGenContent() {
        // 页面步骤
        put(LOG_KEY_STEP, AddDeviceLogManage.getInstance().getPageJson());
        // AP步骤
        JSONArray jsonArray = AddDeviceLogManage.getInstance().getApStepJsonArray();
        // AP steps are added only when the array holds at least one element, so an empty flow
        // leaves no APStep key.
        if (jsonArray != null && jsonArray.length() > 0) {
            put(LOG_KEY_AP_STEP, jsonArray);
        }
        // 规则 要求数字
        if (get(LOG_KEY_THIRD_TYPE) == null) {
            // Fills the default only when thirdType() was never called, so an explicit value
            // survives.
            put(LOG_KEY_THIRD_TYPE, 0);
        }
    }

    @Override
    public boolean isUploaded() {
        return false;
    }

    @Override
    public String getSource() {
        return LOG_MODULE_ADD_DEVICE;
    }

    @Override
    protected boolean verifySelf() {
        return true;
    }
}
