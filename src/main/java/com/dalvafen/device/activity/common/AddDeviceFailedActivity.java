/*
 * Shows a fixed failure page: a warning icon, the timeout text, the device ID when the setup info
 * has one, and a prompt. Tapping the prompt returns RESULT_CANCELED to the caller and closes the
 * page.
 */
package com.dalvafen.device.activity.common;

import android.app.Activity;
import android.os.Bundle;

import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.DeviceActivityAddDeviceFailedBinding;
import com.dalvafen.device.pojo.DeviceSetupInfo;

/**
 * The legacy connection page could not add the device ("INTENT_SETUP_INFO"): says so with the
 * device ID; the prompt goes back to try again.
 */
public class AddDeviceFailedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceActivityAddDeviceFailedBinding binding = DeviceActivityAddDeviceFailedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_addDevice_fail));
        DeviceSetupInfo setupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
        binding.errorIv.setImageResource(R.mipmap.equipment_tip_1);
        binding.errorTv.setText(SrcStringManager.SRC_addDevice_connectionFail_timeOut);
        // The ID line is blank when the extra or its ID is missing, rather than showing "ID:
        // null". For example, an ID of 123 shows "ID: 123".
        binding.errorCodeTv.setText(setupInfo != null && setupInfo.getEseeId() != null ? "ID: " + setupInfo.getEseeId() : "");
        binding.promptTv.setText(SrcStringManager.SRC_addDevice_settingFail_prompt);
        binding.promptTv.setOnClickListener(v -> {
            // The caller only receives this RESULT_CANCELED if it started this page for a result.
            setResult(Activity.RESULT_CANCELED);
            finish();
        });
    }
}
