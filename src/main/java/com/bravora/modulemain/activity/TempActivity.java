package com.bravora.modulemain.activity;

import android.app.Activity;
import android.os.Bundle;

import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulemain.mvpdisplay.activity.X35CommonDisplayActivity;
import com.bravora.modulemain.mvpdisplay.activity.X35DualCameraDeviceDisplayActivity;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

/**
 * Landing screen of a call (one-key, doorbell, video call, forced demolition). It hands its
 * extras ("uid_key", "channel", "from", "is_same_device", "is_open", "active_call") on to the
 * display screen the device needs, the dual-camera one for binocular, lens-linkage and close-up
 * devices, the common one otherwise, and finishes. A display screen that is already open
 * ("is_open") is closed first, so the call screen takes its place.
 */
public class TempActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        if (extras.getBoolean("is_open", false)) {
            finishDisplay(X35CommonDisplayActivity.class);
            finishDisplay(X35DualCameraDeviceDisplayActivity.class);
        }
        String path = "/ModuleMain/X35CommonDisplayActivity";
        DeviceWrapper wrapper = DeviceListManager.getDefault().findDevice(extras.getString("uid_key"));
        if (wrapper != null && (wrapper.isBinocularDevice()
                || wrapper.isLensSupportLinkageDevice()
                || wrapper.isLensNotSupportLinkageDevice()
                || wrapper.isCloseupDevice())) {
            path = "/ModuleMain/X35DualCameraDeviceDisplayActivity";
        }
        RouterUtil.build(path).with(extras).navigation(this);
        finish();
    }

    private void finishDisplay(Class<? extends Activity> clazz) {
        Activity activity = ApplicationHelper.getInstance().findActivity(clazz);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
