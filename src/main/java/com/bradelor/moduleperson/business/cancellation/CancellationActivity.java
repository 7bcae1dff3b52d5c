/*
 * Entry screen of account deletion, which starts a fresh log and decides how the user proceeds. If
 * the device list holds any device, the attempt is logged as Step(2) with a message and a dialog
 * is shown instead; otherwise login types 1, 2, 3 and 5 go straight to the confirm dialog, and
 * every other type must first pass the password screen.
 */
package com.bradelor.moduleperson.business.cancellation;

import android.os.Bundle;
import android.view.View;

import com.bradelor.moduleperson.business.cancellation.dialog.HasDeviceDialog;
import com.bradelor.moduleperson.databinding.ActivityCancellationBinding;
import com.bradelor.moduleperson.log.CancellationLogger;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.router.RouterUtil;

/**
 * @description 帐号注销 Activity
 * <p>
 */
public class CancellationActivity extends BaseCancellationConfirmActivity<ActivityCancellationBinding> {

    private CommonTipDialog mHasDeviceDialog;

    @Override
    protected ActivityCancellationBinding bindView() {
        return ActivityCancellationBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces any collector that super.onCreate restored, so the log from this screen always
        // starts at Step(0).
        collector = new CancellationLogger();
        collector.Step(0);
        mBinding.cancellationBtn.setOnClickListener(this::onClickCancellation);
    }

    void onClickCancellation(View v) {

        if (hasDevice()) {
            collector.Step(2);
            collector.Msg("DeviceList Has Device");
            showHasDeviceDialog();
        } else {
            int loginType = mUserCache.getLoginType();
            // For example, login type 4 falls to the default branch and opens the password screen.
            switch (loginType) {
                case 1:
                case 2:
                case 3:
                case 5:
                    showConfirmDialog();
                    break;
                default:
                    // 其余登录方式需先验证密码
                    RouterUtil.navigation("/ModulePerson/PswCancellationActivity");
                    break;
            }
        }
    }

    private boolean hasDevice() {
        // One or more devices in the list is enough to stop the deletion.
        return DeviceListManager.getDefault().getList().size() > 0;
    }

    private void showHasDeviceDialog() {
        if (null == mHasDeviceDialog) {
            mHasDeviceDialog = new HasDeviceDialog(this);
            mHasDeviceDialog.show();
        }
        if (!mHasDeviceDialog.isShowing()) {
            mHasDeviceDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, while the window still exists.
        if (null != mHasDeviceDialog && mHasDeviceDialog.isShowing()) {
            mHasDeviceDialog.dismiss();
        }
        super.onDestroy();
    }
}
