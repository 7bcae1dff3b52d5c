/*
 * Shows a device's 4G trial state in a tip dialog. show(wrapper) remembers the device before
 * showing, and confirm hands that device to the OnLayoutClick listener for the recharge. The title
 * and text are set through updateInfo after the dialog is shown.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.view.View;

import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

/**
 * Shows the 4G trial state of a device; recharging hands the shown device back to the caller.
 */
public class X35IOTOnTrialInfoDialog extends CommonTipDialog {

    private DeviceWrapper mWrapper;
    private OnLayoutClick mOnLayoutClick;

    public X35IOTOnTrialInfoDialog(Context context) {
        super(context);
        setCancelText(context.getString(SrcStringManager.SRC_cancel));
        setConfirmText(context.getString(SrcStringManager.SRC_devicelist_recharge));
        setClickListener(new ClickListener() {
            @Override
            public void cancel(View cancelV) {
            }

            @Override
            public void confirm(View confirmV) {
                if (mOnLayoutClick != null) {
                    // The listener receives null when the dialog was opened with the plain show()
                    // and no device was stored.
                    mOnLayoutClick.onRechargeClick(mWrapper);
                }
            }

            @Override
            public void dismiss(boolean clicked) {
            }
        });
    }

    public void show(DeviceWrapper wrapper) {
        // The device is stored before show, so a confirm tap during this showing already sees it.
        mWrapper = wrapper;
        show();
    }

    /**
     * Called after show, once the views exist.
     */
    public void updateInfo(String desc, String tips) {
        setTitleText(desc);
        setContentText(tips);
        refreshView();
    }

    public void setOnLayoutClick(OnLayoutClick onLayoutClick) {
        mOnLayoutClick = onLayoutClick;
    }

    public interface OnLayoutClick {
        void onRechargeClick(DeviceWrapper wrapper);
    }
}
