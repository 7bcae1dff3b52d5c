package com.dalvafen.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.pojo.DeviceSetupInfo;

/**
 * Wired way of adding a gateway or base station: plug it into the router with a network cable
 * and check the cable light, then the wired connection page looks for it on the LAN.
 */
public class X35GatewayWiredActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_activity_x35_gateway_wired);
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_add_check_network_cable_status));
        DeviceSetupInfo setupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
        ((TextView) findViewById(R.id.content_tv)).setText(SrcStringManager.SRC_add_check_network_cable_status);
        TextView next = findViewById(R.id.next_tv);
        next.setText(SrcStringManager.SRC_next);
        next.setOnClickListener(v -> {
            if (setupInfo == null) {
                finish();
                return;
            }
            setupInfo.setType(DeviceSetupType.WIRED);
            Intent intent = new Intent(this, X35ConnectWiredDeviceActivity.class);
            intent.putExtra("INTENT_SETUP_INFO", setupInfo);
            startActivity(intent);
        });
    }
}
