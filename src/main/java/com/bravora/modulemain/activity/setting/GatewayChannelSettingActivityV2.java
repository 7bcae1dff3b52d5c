package com.bravora.modulemain.activity.setting;

import com.bravora.modulemain.x350.view.X35DevSettingGwChannelSettingActivity;

/**
 * The gateway channel setting screen: the same screen as {@link X35DevSettingGwChannelSettingActivity}.
 */
public class GatewayChannelSettingActivityV2 extends X35DevSettingGwChannelSettingActivity {
}
