package com.dalvafen.device.activity;

import android.os.Bundle;

import com.bravora.modulesrc.SrcStringManager;

/**
 * Setting the APN of a 4G device's own SIM card ("INTENT_SETUP_INFO"): the APN page; after a
 * failed Bluetooth APN configuration ("apn_config_failed") it tells so first.
 */
public class X35ConfigAPNActivity extends CloudSimCardApnActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("apn_config_failed", false)) {
            showToast(SrcStringManager.SRC_add_Configuration_failed);
        }
    }
}
