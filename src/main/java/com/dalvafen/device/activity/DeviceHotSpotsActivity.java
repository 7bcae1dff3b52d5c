package com.dalvafen.device.activity;

import android.os.Bundle;

import java.io.Serializable;

/**
 * The device hotspot page of the ODM flow ("bundle_device_setup_info", "local_conn"): the guide
 * to join the device's hotspot, with the setup info handed over under the key the guide reads.
 */
public class DeviceHotSpotsActivity extends X35ConnectDeviceAPGuidedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Serializable setupInfo = getIntent().getSerializableExtra(BUNDLE_DEVICE_SETUP_INFO);
        if (setupInfo != null && !getIntent().hasExtra("INTENT_SETUP_INFO")) {
            getIntent().putExtra("INTENT_SETUP_INFO", setupInfo);
        }
        super.onCreate(savedInstanceState);
    }
}
