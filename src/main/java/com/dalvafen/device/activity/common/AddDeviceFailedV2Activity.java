/*
 * Shows the configuration-failure page with the device ID and three ways out. Help opens the help
 * page with the setup info and the configure-failed entrance type. Online service opens the
 * support center through the router. Re-add returns to the main screen through
 * backToFirstActivity(false).
 */
package com.dalvafen.device.activity.common;

import android.content.Intent;
import android.os.Bundle;

import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.X35DevAddHelpH5Activity;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.DeviceActivityAddDeviceFailedV2Binding;
import com.dalvafen.device.pojo.DeviceSetupInfo;

/**
 * QR pairing could not add the device ("INTENT_SETUP_INFO"): help page, online service, or reset
 * the device and start over.
 */
public class AddDeviceFailedV2Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceActivityAddDeviceFailedV2Binding binding = DeviceActivityAddDeviceFailedV2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_add_Network_configuration_failed));
        DeviceSetupInfo setupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
        binding.errorIv.setImageResource(R.mipmap.equipment_tip_1);
        binding.errorTv.setText(SrcStringManager.SRC_add_Network_configuration_failed);
        // Same ID rule as the legacy failure page: blank when there is no setup info or ID,
        // otherwise "ID: " followed by the value.
        binding.errorCodeTv.setText(setupInfo != null && setupInfo.getEseeId() != null ? "ID: " + setupInfo.getEseeId() : "");
        binding.prompFailTv.setText(SrcStringManager.SRC_adddevice_fail_view_help_2);
        binding.helpBtn.setText(SrcStringManager.SRC_help);
        // Help and online service leave this page open, so Back from either one returns here.
        binding.helpBtn.setOnClickListener(v -> {
            Intent intent = new Intent(this, X35DevAddHelpH5Activity.class);
            intent.putExtra("INTENT_SETUP_INFO", setupInfo);
            // The entrance type is sent under "dev_add_help_entrance_type" along with the setup
            // info, which may be null.
            intent.putExtra("dev_add_help_entrance_type", X35DevAddHelpH5Activity.DEV_ADD_HELP_TYPE_CONFIGURE_FAILED);
            startActivity(intent);
        });
        binding.onlineServiceBtn.setText(SrcStringManager.SRC_person_online_service);
        binding.onlineServiceBtn.setOnClickListener(v -> RouterUtil.build("/ModulePerson/SupportCenterActivity").navigation(this));
        binding.resetBtn.setText(SrcStringManager.SRC_adddevice_re_add);
        // Routes to the main screen with from 1, result false and clear-top, then finishes this
        // page. No toast is shown because the toast id passed on is 0.
        binding.resetBtn.setOnClickListener(v -> backToFirstActivity(false));
    }
}
