package com.bravora.modulemain.dialog;

import android.content.Context;

import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Tells that a free cloud plan was bound to the device, with its length in days.
 */
public class DeviceBindSuccessDialog extends CommonTipDialog {

    public DeviceBindSuccessDialog(Context context) {
        super(context);
        setTitleText(context.getString(R.string.main_cloud_receive_success));
        setConfirmText(context.getString(SrcStringManager.SRC_confirm));
    }

    /**
     * Called after show, once the views exist.
     */
    public void setServiceLength(int days) {
        setContentText(getContext().getString(R.string.main_cloud_receive_days, days));
        hideCancelBtn();
        refreshView();
    }
}
