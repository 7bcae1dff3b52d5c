/*
 * Tip dialog with a title, content, cancel and an online-service confirm button. Only confirm has
 * an effect, calling the OnClickListener when one is set.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.view.View;

import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Tells that a Bluetooth device has to be restarted; confirming hands over to online service
 * through the listener the caller sets.
 */
public class BLEDevRebootDialog extends CommonTipDialog {

    /**
     * This dialog's own single-method interface, not View.OnClickListener; when it is null,
     * confirm has no effect.
     */
    private OnClickListener mOnClickListener;

    public BLEDevRebootDialog(Context context) {
        super(context);
        setTitleText(context.getString(R.string.main_ble_reboot_title));
        setContentText(context.getString(R.string.main_ble_reboot_content));
        setCancelText(context.getString(SrcStringManager.SRC_cancel));
        setConfirmText(context.getString(SrcStringManager.SRC_person_online_service));
        // Cancel and dismiss callbacks are empty, so cancelling is never reported to the caller.
        setClickListener(new ClickListener() {
            @Override
            public void cancel(View cancelV) {
            }

            @Override
            public void confirm(View confirmV) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick();
                }
            }

            @Override
            public void dismiss(boolean clicked) {
            }
        });
    }

    /**
     * Named apart from setClickListener, which the constructor uses to hook CommonTipDialog's
     * buttons.
     */
    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    public interface OnClickListener {
        void onClick();
    }
}
