package com.dalvafen.device.activity;

import android.os.Bundle;

import com.dalvafen.device.pojo.DeviceSetupInfo;

/**
 * After the device read the QR code: the phone joins the device's hotspot and looks for the
 * device of the setup info ("INTENT_SETUP_INFO").
 */
public class X35ConnectQrDeviceHostActivity extends ConnectDeviceHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DeviceSetupInfo setupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
        if (setupInfo != null && !getIntent().hasExtra(BUNDLE_SEARCH_ESEE_ID)) {
            getIntent().putExtra(BUNDLE_SEARCH_ESEE_ID, setupInfo.getEseeId());
        }
        super.onCreate(savedInstanceState);
    }
}
