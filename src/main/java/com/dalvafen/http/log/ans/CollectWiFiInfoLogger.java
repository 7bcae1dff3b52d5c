/*
 * Reports the Wi-Fi details used when setting up a device, along with its ability and type. The
 * setters only store values, and beforeGenContent writes them after the shared fields. verifySelf
 * always allows the report.
 */
package com.dalvafen.http.log.ans;

import android.text.TextUtils;

import com.bravora.commonutils.utils.ANSConstant;

import java.util.List;

public class CollectWiFiInfoLogger extends CommonANSLogger implements CollectWifiInfoCollector {

    private List<Integer> mCapabilities;

    private String mWifiName, mWifiPassword;
    private String mRouterMac;

    @Override
    public void setDeviceAbility(int abilities) {
        // An empty converted list writes no Ability key, so any earlier Ability value stays.
        List<String> powers = ANSConstant.coverDeviceAbilityBySet(abilities);
        if (!powers.isEmpty()) {
            put("Ability", powers);
        }
    }

    @Override
    public void setDeviceType(int type) {
        DeviceType(ANSConstant.covertDeviceTypeByCode(type));
    }

    @Override
    public void setWifiName(String wifiName) {
        this.mWifiName = wifiName;
    }

    @Override
    public void setWifiPassword(String wifiPassword) {
        this.mWifiPassword = wifiPassword;
    }

    @Override
    public void setRouterMac(String routerMac) {
        this.mRouterMac = routerMac;
    }

    @Override
    public void setAbilityServer(List<Integer> abilities) {
        mCapabilities = abilities;
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();

        // Put even when no name was set.
        put("wifiname", mWifiName);
        // A non-empty password is sent only as a mask; a null or empty one is passed through as
        // is.
        put("wifipassword", TextUtils.isEmpty(mWifiPassword) ? mWifiPassword : "******");
        if (!TextUtils.isEmpty(mRouterMac)) {
            put("routermac", mRouterMac);
        }

        // Checked after the other keys so this type is put after any type from setDeviceType.
        if (mCapabilities != null && mCapabilities.contains(39)) {
            // 功能集含 39 时设备类型按 255 上报
            DeviceType(ANSConstant.covertDeviceTypeByCode(255));
        }
    }

    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public String getSource() {
        return "collect_wifi_info";
    }
}
