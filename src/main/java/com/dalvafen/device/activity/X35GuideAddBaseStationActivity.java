/*
 * Shows the base-station guide text in the wired-gateway layout, which it shares with that page.
 * On Next it passes the setup info it received under "setup_info" to the power-on page under
 * "INTENT_SETUP_INFO", then closes itself.
 */
package com.dalvafen.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.pojo.DeviceSetupInfo;

/**
 * Guide shown before adding a base station ("setup_info"): keep it powered and near the router,
 * then the power-on page takes over.
 */
public class X35GuideAddBaseStationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_activity_x35_gateway_wired);
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_add_base_station_reset));
        // The extra is read under "setup_info" but forwarded under "INTENT_SETUP_INFO" in the
        // click below, so the two keys cannot be swapped.
        DeviceSetupInfo setupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("setup_info");
        ((TextView) findViewById(R.id.content_tv)).setText(SrcStringManager.SRC_add_check_base_station_powered_reset);
        TextView next = findViewById(R.id.next_tv);
        next.setText(SrcStringManager.SRC_next);
        next.setOnClickListener(v -> {
            Intent intent = new Intent(this, X35DevPowerOnActivity.class);
            intent.putExtra("INTENT_SETUP_INFO", setupInfo);
            startActivity(intent);
            // Finishing right after the start means Back from the power-on page does not come back
            // to this guide.
            finish();
        });
    }
}
