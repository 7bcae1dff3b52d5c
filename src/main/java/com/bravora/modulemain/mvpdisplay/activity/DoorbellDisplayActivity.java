/*
 * Shows the doorbell display screen as the shared title layout, with its own title and a back
 * action.
 */
package com.bravora.modulemain.mvpdisplay.activity;

import android.os.Bundle;

import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BaseActivity;

/**
 * The doorbell display screen under the common title bar.
 */
public class DoorbellDisplayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the shared title layout is shown; nothing else is added here.
        setContentView(com.bravora.commonutils.R.layout.common_include_title_activity);
        setThemeTitle(R.string.main_title_doorbell_display);
        bindBack();
    }
}
