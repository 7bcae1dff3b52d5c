/*
 * Shows a help screen about Wi-Fi network configuration before a device is added. onCreate
 * inflates the layout through its binding and sets the title. It then fills each label, step line
 * and the button text, and wires the single button. Pressing that button opens
 * AddDeviceTypeActivity and closes this screen.
 */
package com.dalvafen.device.activity.smartlink;

import android.content.Intent;
import android.os.Bundle;

import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.activity.common.AddDeviceTypeActivity;
import com.dalvafen.device.databinding.DeviceActivityAddDeviceExplainBinding;

/**
 * Explains the quick (smart link) network configuration before adding a device: the device
 * joins the phone's Wi-Fi in three steps. "Start" opens the add-device choices.
 */
public class AboutSmartLinkActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceActivityAddDeviceExplainBinding binding = DeviceActivityAddDeviceExplainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindBack();
        // The title resolves its key through getSourceString, while the views below pass the
        // SrcStringManager keys straight to setText.
        setBaseTitle(getSourceString(SrcStringManager.SRC_add_WiFi_Network_configuration));
        binding.addSuitType1.setText(SrcStringManager.SRC_add_WiFi_Network_configuration);
        binding.addSuitType1Detail.setText(SrcStringManager.SRC_add_select_WiFi_configuration);
        binding.addSuitType2.setText(SrcStringManager.SRC_adddevice_direct_select);
        binding.addSuitType2Detail.setText(SrcStringManager.SRC_adddevice_local_use_alone);
        // Step one is the only text taken from this module's own R.string rather than
        // SrcStringManager.
        binding.addSuitStep1.setText(R.string.devicesetting_Plug_in_turn_on_power);
        binding.addSuitStep2.setText(SrcStringManager.SRC_add_Choose_WiFi_device);
        binding.addSuitStep3.setText(SrcStringManager.SRC_addDevice_connecting_wifi);
        binding.addSuitConnectWIFI.setText(SrcStringManager.SRC_addDevice_setting_wifiToPhone);
        binding.addSuitConnectNetwork.setText(SrcStringManager.SRC_add_check_network_cable_status);
        binding.startAddBtn.setText(SrcStringManager.SRC_next);
        binding.startAddBtn.setOnClickListener(v -> {
            startActivity(new Intent(this, AddDeviceTypeActivity.class));
            // Calling finish right after starting the next screen takes this one off the back
            // stack, so going back from the add-device choices does not return here.
            finish();
        });
    }
}
