package com.bravora.modulemain.activity.setting;

/**
 * The device wifi info screen: the same screen as {@link X35DeviceWifiInfoActivity}.
 */
public class DeviceWifiInfoActivityV2 extends X35DeviceWifiInfoActivity {
}
