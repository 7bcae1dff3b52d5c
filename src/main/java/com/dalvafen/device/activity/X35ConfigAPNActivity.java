package com.dalvafen.device.activity;

import android.content.Intent;
import android.os.Bundle;

import com.bravora.modulesrc.SrcStringManager;

/**
 * Setting the APN of a 4G device's own SIM card ("INTENT_SETUP_INFO"): the APN page; after a
 * failed Bluetooth APN configuration ("apn_config_failed") it tells so first. The APN code it
 * builds goes on as "apn_info" to the X35 power-on page, which restarts the device and then shows
 * the code for the device to read (X35QrPairCodeActivity), instead of the cloud-SIM power-on page.
 */
public class X35ConfigAPNActivity extends CloudSimCardApnActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("apn_config_failed", false)) {
            showToast(SrcStringManager.SRC_add_Configuration_failed);
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        String apnCode = intent.getStringExtra(CloudSimPairQRCodeActivity.BUNDLE_DEVICE_PAIR_QR_CODE);
        if (apnCode != null && intent.getComponent() != null
                && CloudSimPowerOnActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = new Intent(this, X35DevPowerOnActivity.class)
                    .putExtra("INTENT_SETUP_INFO", intent.getSerializableExtra("INTENT_SETUP_INFO"))
                    .putExtra("apn_info", apnCode);
        }
        super.startActivity(intent, options);
    }
}
