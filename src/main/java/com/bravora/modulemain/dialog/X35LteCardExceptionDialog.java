package com.bravora.modulemain.dialog;

import android.content.Context;
import android.view.View;

import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Explains that the 4G card of a device is abnormal (for instance locked) and opens the device's
 * 4G card page to look at it.
 */
public class X35LteCardExceptionDialog extends CommonTipDialog {

    private final DeviceWrapper mWrapper;

    public X35LteCardExceptionDialog(Context context, DeviceWrapper wrapper) {
        super(context);
        mWrapper = wrapper;
        show();
    }

    @Override
    public void show() {
        super.show();
        setTitleText(getContext().getString(SrcStringManager.SRC_devicelist_Card_status_abnormal_4G));
        setContentText(getContext().getString(SrcStringManager.SRC_devicesetting_lock_card));
        setCancelText(getContext().getString(SrcStringManager.SRC_cancel));
        setConfirmText(getContext().getString(SrcStringManager.SRC_devicesetting_see_details));
        setClickListener(new ClickListener() {
            @Override
            public void cancel(View cancelV) {
            }

            @Override
            public void confirm(View confirmV) {
                if (mWrapper != null) {
                    RouterUtil.build("/ModuleMain/X35DevSetting4gCardManagerActivity")
                            .withString("uid_key", mWrapper.getUID())
                            .navigation(getContext());
                }
            }

            @Override
            public void dismiss(boolean clicked) {
            }
        });
    }
}
