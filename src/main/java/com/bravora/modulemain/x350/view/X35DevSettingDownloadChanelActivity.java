package com.bravora.modulemain.x350.view;

import android.os.Bundle;

import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BaseActivity;

/**
 * The dev setting download chanel screen under the common title bar.
 */
public class X35DevSettingDownloadChanelActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.bravora.commonutils.R.layout.common_include_title_activity);
        setThemeTitle(R.string.main_title_dev_setting_download_chanel);
        bindBack();
    }
}
