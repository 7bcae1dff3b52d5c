package com.dalvafen.device.activity.server;

import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.device.databinding.DeviceActivityAddIpV3Binding;

/**
 * Add by IP / DDNS address in the newer layout, with its own "complete" button; the ID page
 * switches to it through its "other way" entry.
 */
public class AddIPDeviceV3Activity extends AddIPDeviceActivity<DeviceActivityAddIpV3Binding> {

    @Override
    protected DeviceActivityAddIpV3Binding bindView() {
        return DeviceActivityAddIpV3Binding.inflate(getLayoutInflater());
    }

    @Override
    protected void init() {
        super.init();
        mBinding.completeBtn.setText(SrcStringManager.SRC_completed);
        mBinding.completeBtn.setOnClickListener(v -> onCompleteClicked());
    }
}
