/*
 * Naming step reached from the QR pairing or LAN path. It uses the "bundle_device_setup_info" key,
 * where the legacy page uses "INTENT_SETUP_INFO". init fills the name field with the current nick
 * or the EseeId, and adds four example names as chips that copy their text into the field. The
 * title bar action trims the field, stores it as the nick in the shared mSetupInfo and calls
 * doFirstTask. initTask(DeviceSetupType.SERVER) runs at the end of init.
 */
package com.dalvafen.device.activity.server;

import android.view.ViewGroup;
import android.widget.TextView;

import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.device.activity.base.Add2ServerActivity;
import com.dalvafen.device.databinding.DeviceActivityAddDeviceSuccess02Binding;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.pojo.DeviceSetupInfo;

/**
 * The device answered after the QR pairing (or LAN) connection ("bundle_device_setup_info"): name it (typed, or one of the
 * example names), then "completed" in the title bar saves it to the account.
 */
public class AddQrPairDeviceSuccessActivity extends Add2ServerActivity<DeviceActivityAddDeviceSuccess02Binding> {

    private static final int[] EXAMPLE_NICKS = {
            SrcStringManager.SRC_addDevice_nameExample_parlor,
            SrcStringManager.SRC_addDevice_nameExample_masterBedRoom,
            SrcStringManager.SRC_addDevice_nameExample_study,
            SrcStringManager.SRC_addDevice_nameExample_office
    };

    @Override
    protected DeviceActivityAddDeviceSuccess02Binding bindView() {
        return DeviceActivityAddDeviceSuccess02Binding.inflate(getLayoutInflater());
    }

    @Override
    protected void init() {
        super.init();
        // The extra key differs from the legacy naming page. A caller that uses the other key gets
        // null here, and the screen finishes at once.
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("bundle_device_setup_info");
        if (mSetupInfo == null) {
            finish();
            return;
        }
        setBaseTitle(getSourceString(SrcStringManager.SRC_addDevice_Camera_naming));
        mBinding.nickTv.setText(SrcStringManager.SRC_addDevice_name);
        mBinding.examNickTv.setText(SrcStringManager.SRC_addDevice_nameExample_parlor);
        // Only a null nick falls back to the EseeId; an empty nick is kept.
        mBinding.nickEdt.setText(mSetupInfo.getDeviceNick() != null ? mSetupInfo.getDeviceNick() : mSetupInfo.getEseeId());
        for (int nick : EXAMPLE_NICKS) {
            TextView view = new TextView(this);
            view.setText(nick);
            view.setPadding(24, 12, 24, 12);
            view.setOnClickListener(v -> mBinding.nickEdt.setText(((TextView) v).getText()));
            mBinding.commonNickFl.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Without the common title bar binding no completion action is attached.
        if (mCommonIncludeBinding != null) {
            mCommonIncludeBinding.commonTitleRightTv.setText(SrcStringManager.SRC_completed);
            mCommonIncludeBinding.commonTitleRightFl.setOnClickListener(v -> onComplete());
        }
        initTask(DeviceSetupType.SERVER);
    }

    /**
     * Runs only after init passed the null check. Blank input is stored as "", and " Parlor " is
     * saved as "Parlor".
     */
    private void onComplete() {
        String nick = mBinding.nickEdt.getText() == null ? "" : mBinding.nickEdt.getText().toString().trim();
        mSetupInfo.setDeviceNick(nick);
        doFirstTask();
    }
}
