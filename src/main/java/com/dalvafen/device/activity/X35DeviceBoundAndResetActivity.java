/*
 * Shows a simpler bound-device screen that reads a DeviceSetupInfo from the Intent only to display
 * its ID, with no logging. "Know" closes this screen and opens AddBleDeviceV3Activity with the
 * single-top flag. Cancel and back both show a non-cancelable exit dialog, and confirming it
 * returns home through backToMain(1, false, 0).
 */
package com.dalvafen.device.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.activity.discover.AddBleDeviceV3Activity;
import com.dalvafen.device.databinding.ActivityX35DeviceBoundAndResetBinding;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulesrc.SrcStringManager;

public class X35DeviceBoundAndResetActivity extends BaseActivity {

    private ActivityX35DeviceBoundAndResetBinding mBinding;
    private CommonTipDialog mExitDialog;
    /**
     * Used only for the ID label; when it is null, the label keeps its layout text.
     */
    private DeviceSetupInfo mSetupInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityX35DeviceBoundAndResetBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initData();
        initView();
    }

    private void initData(){
        if (null != getIntent()) {
            mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
        }
    }
    private void initView(){
        setStatusBarColor();
        mBinding.knowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes first and then starts the BLE add screen. FLAG_ACTIVITY_SINGLE_TOP
                // reuses that screen if it is already on top of the task.
                finish();
                startActivity(new Intent(getContext(), AddBleDeviceV3Activity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
        mBinding.cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (mSetupInfo != null) {
            String eseeID = mSetupInfo.getEseeId();
            if (!TextUtils.isEmpty(eseeID)) {
                mBinding.idTv.setText(String.format("ID: %1$s", eseeID));
            } else {
                mBinding.idTv.setText("");
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Built and shown once, on the first back press; the isShowing check below stops a
        // duplicate show, and later presses reuse the same dialog.
        if (mExitDialog == null) {
            mExitDialog = new CommonTipDialog(this);
            mExitDialog.show();
            mExitDialog.setCancelable(false);
            mExitDialog.setCanceledOnTouchOutside(false);
            mExitDialog.mContentTv.setText(SrcStringManager.SRC_add_Network_configura_exit_process);
            mExitDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View dialog) {
                    backToMain(1, false, 0);
                }

                @Override
                public void cancel(View dialog) {
                }

                @Override
                public void dismiss(boolean isAutoDismiss) {

                }
            });
            mExitDialog.setContentMargins(30, 25, 30, 25);
        }
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_c56);
    }

    private void setStatusBarColor() {
        setODMColor(null);
    }

    /**
     * Gives the anonymous click listeners the activity as a Context, because inside them "this" is
     * the listener.
     */
    private Context getContext() {
        return X35DeviceBoundAndResetActivity.this;
    }
}
