package com.bravora.modulemain.feature.binocular.activity.setting;

import android.os.Bundle;

import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BaseActivity;

/**
 * The binocular device firmware upgrade screen under the common title bar.
 */
public class X35BinocularDeviceFirmwareUpgradeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.bravora.commonutils.R.layout.common_include_title_activity);
        setThemeTitle(R.string.main_title_binocular_device_firmware_upgrade);
        bindBack();
    }
}
