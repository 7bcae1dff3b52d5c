package com.bravora.modulemain.dialog;

import android.content.Context;

import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Tells that the device has reached the most free cloud days it can receive.
 */
public class ForbidReceiveAdCloudDialog extends CommonTipDialog {

    public ForbidReceiveAdCloudDialog(Context context) {
        super(context);
        setContentText(context.getString(R.string.main_ad_cloud_max_days));
        setConfirmText(context.getString(SrcStringManager.SRC_confirm));
    }

    @Override
    public void show() {
        super.show();
        hideCancelBtn();
    }
}
