/*
 * Collects a tracking event describing a device's detection and push switch state. Setters only
 * record values in fields, except setDeviceAbility, which writes its Ability entry at once.
 * beforeGenContent then turns the fields into keyed entries for permission status, model, ID, type
 * and a combined switch label. Empty model, ID or type strings are left out. The event reports the
 * source DetectSwitch, and verifySelf always accepts it.
 */
package com.dalvafen.device.log.ans;

import android.text.TextUtils;

import com.dalvafen.http.log.ans.CommonANSLogger;
import com.bravora.commonutils.utils.ANSConstant;

import java.util.List;

/**
 * 名称: DetectSwitchLogger
 * 描述： 侦测推送总开关埋点收集器
 */
public class DetectSwitchLogger extends CommonANSLogger implements DetectSwitchCollector {

    /**
     * The detection and push switch states; their four combinations become the btn_status label in
     * beforeGenContent.
     */
    private boolean mEnableDetect;
    private boolean mEnablePush;

    private boolean hasOpenPushPermission;

    private String mDeviceModel;
    private String mDeviceID;
    private String mDeviceType;

    /**
     * Server capability codes from setAbilityServer, read only by covertApModel; they may stay
     * null, which counts as not containing 39.
     */
    private List<Integer> mCapabilities;

    @Override
    public void enableDetect(boolean enableDetect) {
        this.mEnableDetect = enableDetect;
    }

    @Override
    public void enablePush(boolean enablePush) {
        this.mEnablePush = enablePush;
    }

    @Override
    public void setStatus(boolean hasOpenPushPermission) {
        this.hasOpenPushPermission = hasOpenPushPermission;
    }

    @Override
    public void setDeviceAbility(int mode) {
        // Written immediately rather than at generation time; an empty converted list leaves no
        // Ability key at all.
        List<String> list = ANSConstant.coverDeviceAbilityBySet(mode);
        if (!list.isEmpty()) {
            put("Ability", list);
        }
    }

    @Override
    public void setAbilityServer(List<Integer> list) {
        mCapabilities = list;
    }

    @Override
    public void setModel(String model) {
        mDeviceModel = model;
    }

    @Override
    public void setDeviceID(String deviceID) {
        mDeviceID = deviceID;
    }

    @Override
    public void setDeviceType(int deviceType) {
        mDeviceType = ANSConstant.covertDeviceTypeByCode(deviceType);
    }

    @Override
    protected void beforeGenContent() {
        // Placeholder written first; the branch chain below covers all four combinations of the
        // two flags, so one of them always writes a final label.
        put("btn_status", "");
        put("Status", hasOpenPushPermission ? "开" : "关");
        if (!TextUtils.isEmpty(mDeviceModel)) {
            put("Model", mDeviceModel);
        }
        if (!TextUtils.isEmpty(mDeviceID)) {
            put("DeviceID", mDeviceID);
        }
        if (!TextUtils.isEmpty(mDeviceType)) {
            // The converted value is stored back into mDeviceType, so it stays in the field after
            // this call.
            if (covertApModel()) {
                // 能力列表含39时，设备类型按255上报
                mDeviceType = ANSConstant.covertDeviceTypeByCode(255);
            }
            put("DeviceType", mDeviceType);
        }
        if (mEnableDetect && mEnablePush) {
            put("btn_status", "全开");
        } else if (!mEnableDetect && !mEnablePush) {
            put("btn_status", "全关");
        } else if (mEnableDetect) {
            put("btn_status", "侦测开、推送关");
        } else {
            put("btn_status", "侦测关、推送开");
        }
    }

    /**
     * 转换AP模式
     *
     * @return 服务器能力列表是否包含能力39
     */
    private boolean covertApModel() {
        return mCapabilities != null && mCapabilities.contains(39);
    }

    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public String getSource() {
        return "DetectSwitch";
    }
}
