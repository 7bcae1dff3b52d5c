package com.bravora.modulemain.dialog;

import android.content.Context;

import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Pairing hint. Type 1: the channel cannot be paired online.
 */
public class PIRHintDialog extends CommonTipDialog {

    public PIRHintDialog(Context context) {
        super(context);
        setConfirmText(context.getString(SrcStringManager.SRC_confirm));
    }

    public void setType(int type) {
        if (type == 1) {
            setContentText(getContext().getString(R.string.main_pir_not_support_pair_online));
        }
        // Called after show, once the views exist.
        hideCancelBtn();
        refreshView();
    }
}
