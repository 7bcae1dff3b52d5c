package com.bravora.modulemain.dialog;

import android.content.Context;

import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Tells that a cloud reward was received: its length in days and how many claims are left today.
 */
public class ReceiveAdCloudSuccessDialog extends CommonTipDialog {

    public ReceiveAdCloudSuccessDialog(Context context) {
        super(context);
        setTitleText(context.getString(R.string.main_cloud_receive_success));
        setConfirmText(context.getString(SrcStringManager.SRC_confirm));
    }

    /**
     * Called after show, once the views exist.
     */
    public void setServiceLengthAndTimes(int days, int times) {
        setContentText(getContext().getString(R.string.main_cloud_receive_days, days) + "\n"
                + getContext().getString(R.string.main_cloud_receive_times_left, times));
        hideCancelBtn();
        refreshView();
    }
}
