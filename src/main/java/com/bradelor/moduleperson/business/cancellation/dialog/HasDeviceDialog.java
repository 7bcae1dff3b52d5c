package com.bradelor.moduleperson.business.cancellation.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.dialog.CommonTipDialog;

/**
 * Tells the user that the account still has devices, which must be deleted before the account
 * can be cancelled. It only has a confirm button, which closes it.
 */
public class HasDeviceDialog extends CommonTipDialog {

    public HasDeviceDialog(@NonNull Context context) {
        super(context);
        setContentText(context.getString(R.string.person_cancellation_has_device_tip));
    }

    @Override
    public void show() {
        super.show();
        hideCancelBtn();
    }
}
