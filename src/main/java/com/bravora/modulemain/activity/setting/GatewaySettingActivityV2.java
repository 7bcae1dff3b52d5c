package com.bravora.modulemain.activity.setting;

import com.bravora.modulemain.x350.view.X35DevSettingGatewayActivity;

/**
 * The gateway setting screen: the same screen as {@link X35DevSettingGatewayActivity}.
 */
public class GatewaySettingActivityV2 extends X35DevSettingGatewayActivity {
}
