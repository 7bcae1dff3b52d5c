/*
 * Extends the add-device event with ability tags parsed from the code, plus firmware, model, a
 * masked word, Wi-Fi details and failure messages. Some values go into the content at once. The
 * Wi-Fi name, password, MAC and failure list are held in fields and written in beforeGenContent,
 * which takes timing, last page, event steps and AP steps from the AddDeviceLogV3EventHelper
 * singleton. Messages accumulate by joining rather than replacing, and getContent strips the
 * capability entry from the returned map. The static clean() resets the shared collector reference
 * and the helper.
 */
package com.dalvafen.device.log.collector;

import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.dalvafen.device.pojo.CodeExtra;
import com.dalvafen.modulelist.helper.AddDeviceLogV3EventHelper;
import com.bravora.commonutils.utils.ANSConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class AddDeviceLogV3 extends AddDeviceLog {
    /**
     * Hides the parent's constant; getSource and the debug log tag in this class use this value.
     */
    protected static final String LOG_MODULE_ADD_DEVICE = "AddDeviceV3";

    protected static final String LOG_KEY_EVENT = "Event";
    protected static final String LOG_KEY_TIME = "Time";
    protected static final String LOG_KEY_DEVICE_CAP = "Abilityserver";
    protected static final String LOG_KEY_FW = "FW";
    protected static final String LOG_KEY_MODEL = "Model";
    protected static final String LOG_KEY_PWD = "Word";
    protected static final String LOG_KEY_WIFI_NAME = "wifiname";
    protected static final String LOG_KEY_WIFI_PWD = "wifipassword";
    protected static final String LOG_KEY_WIFI_MAC = "wifimac";
    protected static final String LOG_KEY_WIFI_FREQUENCY = "WiFifrequencyband";
    protected static final String LOG_KEY_WIFI_SIGNAL = "WiFisignal";
    protected static final String LOG_KEY_DEVICE_FAILED_MSG = "failmsg";
    protected static final String LOG_KEY_QUIT_PAGE = "QuitPage";

    /**
     * The Wi-Fi fields start empty and are written at generation even when never set; the password
     * is masked there.
     */
    private String wifiName = "";
    private String wifiPassword = "";
    private String wifiMac = "";

    /**
     * Last non-empty converted capability list; it is kept across setAbilityServer calls that pass
     * null or an empty list.
     */
    private List<String> mDeviceCap;
    /**
     * Failure messages from setDeviceFailedCode, which skips duplicates, and from
     * setDeviceFailedMessage, which appends as given; written as failmsg.
     */
    private List<String> mDeviceMsgList = new ArrayList<>();

    /**
     * Sets the static last-collector reference to null and re-initializes the event helper
     * singleton, whose interval, page tag and event data feed beforeGenContent.
     */
    public static void clean() {
        mLastCollector = null;
        AddDeviceLogV3EventHelper.getInstance().init();
    }

    /**
     * 错误码
     */
    @Override
    public void code(String code) {
        // The parent stores the code only when it is non-empty, but the ability tags are parsed on
        // every call.
        super.code(code);
        parseCodeExtra(code);
    }

    /**
     * 根据扩展能力字符串解析能力标签，内容参照{@link CodeExtra} 的常量
     */
    private void parseCodeExtra(String code) {
        // Each ability found adds its tag with value 1; absent abilities add nothing, so no 0
        // entries appear. Two different checks write the same BlueTooth tag.
        CodeExtra codeExtra = new CodeExtra(code);
        if (codeExtra.hasAbility4G()) {
            put("4G", 1);
        }
        if (codeExtra.hasAbilityStaWifi()) {
            put("WiFi", 1);
        }
        if (codeExtra.hasAbilitySonicePairing()) {
            put("SW", 1);
        }
        if (codeExtra.hasAbilityQrPairing()) {
            put("QR", 1);
        }
        if (codeExtra.hasAbilityFisheye()) {
            put("FE", 1);
        }
        if (codeExtra.hasAbilityLinkvisual()) {
            put("LKV", 1);
        }
        if (codeExtra.hasAbilityNVRMatch()) {
            put("NVR", 1);
        }
        if (codeExtra.hasAbilityLimitMatch()) {
            put("SIPC", 1);
        }
        if (codeExtra.hasAbilityBleMatch()) {
            put("BlueTooth", 1);
        }
        if (codeExtra.hasAbilityMultiNet()) {
            put("Multi", 1);
        }
        if (codeExtra.hasAbility5GWiFiMatch()) {
            put("5GWiFi", 1);
        }
        if (codeExtra.hasAbilityCloudSimMatch()) {
            put("CloudCard", 1);
        }
        if (codeExtra.hasAbilityAPNQRPairMatch()) {
            put("APN", 1);
        }
        if (codeExtra.hasAbilityBlueToothMatch()) {
            put("BlueTooth", 1);
        }
    }

    @Override
    public void FW(String fw) {
        if (!TextUtils.isEmpty(fw)) {
            put(LOG_KEY_FW, fw);
        }
    }

    @Override
    public void model(String model) {
        // Rejects the literal text "null" as well as null or empty values.
        if (!TextUtils.isEmpty(model) && !"null".equals(model)) {
            put(LOG_KEY_MODEL, model);
        }
    }

    @Override
    public void Word(String word) {
        JALog.d(LOG_MODULE_ADD_DEVICE, () -> "Word length:  " + (word == null ? 0 : word.length()));
        // Example: a 10-character word gives a substring length of 10 / 3 = 3, stored as "***".
        // Null, empty or shorter words record nothing.
        if (!TextUtils.isEmpty(word) && word.length() >= 3) {
            // 以*代替原内容，只保留前1/3的长度
            put(LOG_KEY_PWD, maskValue(word.substring(0, word.length() / 3)));
        }
    }

    /**
     * Does not call the parent, so page steps come from the event helper and go under Event
     * instead of Step; AP steps still use APStep.
     */
    @Override
    protected void beforeGenContent() {
        // 时间间隔
        put(LOG_KEY_TIME, AddDeviceLogV3EventHelper.getInstance().getStartEndInterval());
        // 退出页面（辅助）
        String pageTag = AddDeviceLogV3EventHelper.getInstance().getLastPageTag();
        if (!TextUtils.isEmpty(pageTag)) {
            put(LOG_KEY_QUIT_PAGE, pageTag);
        }

        // 页面事件步骤
        put(LOG_KEY_EVENT, AddDeviceLogV3EventHelper.getInstance().getPageJson());
        // AP步骤
        JSONArray jsonArray = AddDeviceLogV3EventHelper.getInstance().getApStepJsonArray();
        if (jsonArray != null && jsonArray.length() > 0) {
            put(LOG_KEY_AP_STEP, jsonArray);
        }

        // Written unconditionally. The password becomes asterisks of equal length, so an
        // 8-character password gives "********" and an empty one stays empty.
        put(LOG_KEY_WIFI_NAME, wifiName);
        put(LOG_KEY_WIFI_PWD, maskValue(wifiPassword));
        put(LOG_KEY_WIFI_MAC, wifiMac);
        put(LOG_KEY_DEVICE_FAILED_MSG, mDeviceMsgList);
        // 规则 要求数字
        if (get(LOG_KEY_THIRD_TYPE) == null) {
            put(LOG_KEY_THIRD_TYPE, 0);
        }
    }

    /**
     * 以等长的*代替原内容，仅保留长度信息
     */
    private static String maskValue(String value) {
        // Returns an empty string for null or empty input.
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        char[] chars = new char[value.length()];
        Arrays.fill(chars, '*');
        return new String(chars);
    }

    /**
     * 拼接错误 注：使用-拼接
     */
    @Override
    public void msg(String msg) {
        // New messages are put in front with a dash, newest first: an existing "A" followed by msg
        // "B" gives "B-A". A "[unknown]" message is dropped when any text already exists, and an
        // existing "[unknown]" is replaced instead of joined.
        if (!TextUtils.isEmpty(msg) && !"null".equals(msg)) {
            String msgTemp = (String) get(LOG_KEY_MSG);

            if ("[unknown]".equals(msg) && !TextUtils.isEmpty(msgTemp)) {
                return;
            }
            // 二次错误
            if (!TextUtils.isEmpty(msgTemp) && !"[unknown]".equals(msgTemp)) {
                // 错误拼接
                put(LOG_KEY_MSG, msg + "-" + msgTemp);
            } else {
                put(LOG_KEY_MSG, msg);
            }
        }
    }

    /**
     * 清理错误信息
     */
    @Override
    public void cleanMsg() {
        // Sets Msg to empty instead of removing it, so result(0) sees a non-null Msg and adds no
        // default, and a later msg() stores its text without joining.
        put(LOG_KEY_MSG, "");
    }

    /**
     * 设备能力
     */
    @Override
    public void setAbilityServer(List<Integer> mode) {
        // The parent version does nothing. A null or empty list keeps the earlier mDeviceCap,
        // which is put again if present.
        super.setAbilityServer(mode);
        // 设备能力
        if (mode != null && !mode.isEmpty()) {
            mDeviceCap = ANSConstant.cap2Content(mode);
        }
        if (mDeviceCap != null && !mDeviceCap.isEmpty()) {
            put(LOG_KEY_DEVICE_CAP, mDeviceCap);
        }
    }

    @Override
    public void setWiFiName(String wiFiName) {
        if (!TextUtils.isEmpty(wiFiName)) {
            this.wifiName = wiFiName;
        }
    }

    @Override
    public void setWiFiPassword(String wiFiName) {
        if (!TextUtils.isEmpty(wiFiName)) {
            this.wifiPassword = wiFiName;
        }
    }

    @Override
    public void setWiFiMAC(String WiFiMAC) {
        if (!TextUtils.isEmpty(WiFiMAC)) {
            this.wifiMac = WiFiMAC;
        }
    }

    @Override
    public void setWifiFrequency(int frequency) {
        put(LOG_KEY_WIFI_FREQUENCY, frequency);
    }

    @Override
    public void setWifiSignal(int signal) {
        put(LOG_KEY_WIFI_SIGNAL, signal);
    }

    @Override
    public void setDeviceFailedCode(int deviceFailedCode) {
        // Codes with no converted text are ignored, and the same text is added only once.
        String msg = ANSConstant.convertBluetoothErrorCode(deviceFailedCode);
        if (!TextUtils.isEmpty(msg)) {
            if (mDeviceMsgList == null) {
                mDeviceMsgList = new ArrayList<>();
            }
            if (!mDeviceMsgList.contains(msg)) {
                mDeviceMsgList.add(msg);
            }
        }
    }

    @Override
    public void setDeviceFailedMessage(List<String> deviceFailedMessage) {
        // Appends the given messages without removing duplicates; null adds nothing but still
        // makes sure the list exists.
        if (mDeviceMsgList == null) {
            mDeviceMsgList = new ArrayList<>();
        }
        if (deviceFailedMessage != null) {
            mDeviceMsgList.addAll(deviceFailedMessage);
        }
    }

    public String getMsg() {
        // Returns null when no Msg entry exists; an empty string means cleanMsg was called.
        Object resultOj = get(LOG_KEY_MSG);
        if (resultOj == null) {
            return null;
        }
        return ((String) resultOj);
    }

    public Integer getDeviceType() {
        Object deviceTypeOj = get(LOG_KEY_DEVICE_TYPE);
        if (deviceTypeOj == null) {
            return null;
        }
        return ((Integer) deviceTypeOj);
    }

    public String getWifiName() {
        return wifiName;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public Integer getWiFiFrequency() {
        Object wifiFrequencyOj = get(LOG_KEY_WIFI_FREQUENCY);
        if (wifiFrequencyOj == null) {
            return null;
        }
        return ((Integer) wifiFrequencyOj);
    }

    public Integer getWiFiSignal() {
        Object wifiSignalOj = get(LOG_KEY_WIFI_SIGNAL);
        if (wifiSignalOj == null) {
            return null;
        }
        return ((Integer) wifiSignalOj);
    }

    /**
     * Returns the field itself, so changes made by the caller show up in the failmsg entry.
     */
    public List<String> getDeviceMsgList() {
        return mDeviceMsgList;
    }

    @Override
    public Map<String, Object> getContent() {
        // Strips the Abilityserver entry from the returned map, so capabilities collected by
        // setAbilityServer do not appear in this content. Nothing is stripped when the parent
        // returns null.
        Map<String, Object> temp = super.getContent();
        if (temp != null) {
            temp.remove(LOG_KEY_DEVICE_CAP);
        }
        return temp;
    }

    @Override
    public String getSource() {
        return LOG_MODULE_ADD_DEVICE;
    }

    @Override
    public String getAcceptPlatform() {
        return "ONLY_ALI";
    }
}
