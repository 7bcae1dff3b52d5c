package com.bravora.modulemain.helper.log;

/**
 * What the device setting log collects: the firmware upgrades started from the setting screens.
 */
public interface SettingLogCollector {

    void upgradeFirmware();
}
