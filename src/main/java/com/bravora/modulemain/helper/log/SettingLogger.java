package com.bravora.modulemain.helper.log;

import com.dalvafen.http.log.ans.CommonANSLogger;

/**
 * The device setting log: each firmware upgrade started from a setting screen is logged and
 * uploaded at once.
 */
public class SettingLogger extends CommonANSLogger implements SettingLogCollector {

    @Override
    public void upgradeFirmware() {
        put("UpgradeFirmware", 1);
        upload();
    }

    @Override
    public String getSource() {
        return "DeviceSetting";
    }

    @Override
    protected boolean verifySelf() {
        return true;
    }
}
