/*
 * X35 naming step. init reads the DeviceSetupInfo, prefills the name, and adds the example names
 * as chips in usualFl that copy their text into the field. The page uses its own title, close and
 * complete views rather than the common title bar. Complete trims the field, stores the nick in
 * the shared mSetupInfo and calls doFirstTask, after initTask(DeviceSetupType.SERVER) has run at
 * the end of init.
 */
package com.dalvafen.device.activity.server;

import android.view.ViewGroup;
import android.widget.TextView;

import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.device.activity.base.Add2ServerActivity;
import com.dalvafen.device.databinding.X35DeviceActivityAddDevSuccessBinding;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.pojo.DeviceSetupInfo;

/**
 * X35 naming page after a device was found by its ID ("INTENT_SETUP_INFO"): name it and complete
 * to save it to the account, or close to go back to the main screen.
 */
public class AddDeviceSuccessV3Activity extends Add2ServerActivity<X35DeviceActivityAddDevSuccessBinding> {

    private static final int[] EXAMPLE_NICKS = {
            SrcStringManager.SRC_addDevice_nameExample_parlor,
            SrcStringManager.SRC_addDevice_nameExample_masterBedRoom,
            SrcStringManager.SRC_addDevice_nameExample_study,
            SrcStringManager.SRC_addDevice_nameExample_office
    };

    @Override
    protected X35DeviceActivityAddDevSuccessBinding bindView() {
        return X35DeviceActivityAddDevSuccessBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void init() {
        super.init();
        // Without the extra the screen finishes before any listener is attached, so the complete
        // handler never sees a null mSetupInfo.
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
        if (mSetupInfo == null) {
            finish();
            return;
        }
        mBinding.titleTv.setText(SrcStringManager.SRC_addDevice_Camera_naming);
        // Only a null nick falls back to the EseeId; an empty one stays empty.
        mBinding.nickEdt.setText(mSetupInfo.getDeviceNick() != null ? mSetupInfo.getDeviceNick() : mSetupInfo.getEseeId());
        for (int nick : EXAMPLE_NICKS) {
            TextView view = new TextView(this);
            view.setText(nick);
            view.setPadding(24, 12, 24, 12);
            view.setOnClickListener(v -> mBinding.nickEdt.setText(((TextView) v).getText()));
            mBinding.usualFl.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Closing writes no nick; only the completeTv handler below stores it and calls
        // doFirstTask.
        mBinding.closeIv.setOnClickListener(v -> backToMain(1, false, 0));
        mBinding.completeTv.setText(SrcStringManager.SRC_completed);
        mBinding.completeTv.setOnClickListener(v -> {
            // A null Editable becomes "", and trimming turns " Office " into "Office"; a blank
            // name is stored as "".
            String nick = mBinding.nickEdt.getText() == null ? "" : mBinding.nickEdt.getText().toString().trim();
            mSetupInfo.setDeviceNick(nick);
            doFirstTask();
        });
        // This call comes after the early return, so a screen finished for missing info never
        // calls initTask.
        initTask(DeviceSetupType.SERVER);
    }
}
