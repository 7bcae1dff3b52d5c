/*
 * Opens the device modify password page as the shared title-bar layout with its own title, and no
 * input handling.
 */
package com.bravora.modulemain.activity.setting;

import android.os.Bundle;

import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BaseActivity;

/**
 * The device modify password screen under the common title bar.
 */
public class DeviceModifyPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.bravora.commonutils.R.layout.common_include_title_activity);
        // The title string lives in this module, while the layout is the common one.
        setThemeTitle(R.string.main_title_device_modify_password);
        bindBack();
    }
}
