package com.bravora.modulemain.activity;

import android.os.Bundle;

import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BaseActivity;

/**
 * The temp screen under the common title bar.
 */
public class TempActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.bravora.commonutils.R.layout.common_include_title_activity);
        setThemeTitle(R.string.main_title_temp);
        bindBack();
    }
}
