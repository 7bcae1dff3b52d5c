package com.bravora.modulemain.dialog;

import android.content.Context;

import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Tells that a device is upgrading its firmware.
 */
public class FWUpgradePromptDialog extends CommonTipDialog {

    public FWUpgradePromptDialog(Context context) {
        super(context);
        // The firmware-update text takes the device name (the device list formats it so); the
        // notice is titled as a device update.
        setTitleText(context.getString(SrcStringManager.SRC_devSettings_deviceUpdate));
        setConfirmText(context.getString(SrcStringManager.SRC_confirm));
    }

    /**
     * Called after show, once the views exist.
     */
    public void setDeviceName(String deviceName) {
        setContentText(getContext().getString(R.string.main_fw_upgrading, deviceName));
        hideCancelBtn();
        refreshView();
    }
}
