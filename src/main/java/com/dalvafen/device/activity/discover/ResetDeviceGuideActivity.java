package com.dalvafen.device.activity.discover;

import android.os.Bundle;

import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.DeviceActivityResetDeviceGuideBinding;

/**
 * How to reset a device that the Bluetooth search does not find: power it on (plugged in, or by
 * its power button on battery), then reset it. "Confirm" goes back to the search.
 */
public class ResetDeviceGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceActivityResetDeviceGuideBinding binding = DeviceActivityResetDeviceGuideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindBack();
        setBaseTitle(getSourceString(R.string.addDevice_reset_way));
        binding.tvFirstStepTitle.setText(R.string.devicesetting_turn_on_reset);
        binding.tvPluggingDevicePowerOn.setText(R.string.devicesetting_Plug_in_turn_on_power);
        binding.tvBatteryPressPower.setText(R.string.addDevice_battery_press_power);
        binding.tvSecondStepTitle.setText(R.string.adddevice_press_power_until_light_flash);
        binding.confirmTv.setText(SrcStringManager.SRC_confirm);
        binding.confirmTv.setOnClickListener(v -> finish());
    }
}
