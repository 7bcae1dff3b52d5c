package com.dalvafen.device.dialog;

import android.content.Context;
import android.view.View;

import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

/**
 * The 4G device has used up its data: says so and offers the device's 4G card page to top up.
 */
public class X35DeviceNoFlowTipsDialog extends AlertDialog {

    private final DeviceWrapper mWrapper;

    public X35DeviceNoFlowTipsDialog(Context context, DeviceWrapper wrapper) {
        super(context);
        mWrapper = wrapper;
    }

    @Override
    public void show() {
        super.show();
        setTitle(SrcStringManager.SRC_Devicesetting_No_flow);
        setContent(SrcStringManager.SRC_devicelist_Insufficient_traffic_out);
        // AlertDialog closes itself before calling the listener.
        View.OnClickListener listener = v -> {
            if (v.getId() == POSITIVE_ID && mWrapper != null) {
                RouterUtil.build("/ModuleMain/X35DevSetting4gCardManagerActivity")
                        .withInt("from", 20)
                        .withString("uid_key", mWrapper.getUID())
                        .navigation(getContext());
            }
        };
        setNegativeButton(SrcStringManager.SRC_cancel, 0xFF999999, listener);
        setPositiveButton(SrcStringManager.SRC_Person_4G_data_plan, 0xFF1E88E5, listener);
    }
}
