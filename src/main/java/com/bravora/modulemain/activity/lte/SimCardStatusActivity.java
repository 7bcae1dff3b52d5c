/*
 * Opens the sim card status page as the shared title-bar layout under the sim status title, with
 * no other content.
 */
package com.bravora.modulemain.activity.lte;

import android.os.Bundle;

import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BaseActivity;

/**
 * The sim card status screen under the common title bar.
 */
public class SimCardStatusActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from the common utilities module and the title from this module's
        // resources.
        setContentView(com.bravora.commonutils.R.layout.common_include_title_activity);
        setThemeTitle(R.string.main_title_sim_card_status);
        bindBack();
    }
}
