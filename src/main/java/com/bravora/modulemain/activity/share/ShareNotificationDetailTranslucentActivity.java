package com.bravora.modulemain.activity.share;

import android.os.Bundle;

import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BaseActivity;

/**
 * The share notification detail translucent screen under the common title bar.
 */
public class ShareNotificationDetailTranslucentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.bravora.commonutils.R.layout.common_include_title_activity);
        setThemeTitle(R.string.main_title_share_notification_detail_translucent);
        bindBack();
    }
}
