package com.bravora.modulemain.activity.setting;

/**
 * The device wifi info screen: the same screen as {@link X35DeviceWifiInfoActivity}.
 */
public class DeviceWifiInfoActivity extends X35DeviceWifiInfoActivity {
}
