/*
 * Offers two cloud SIM options that both lead to the same power-on screen. That screen receives
 * the setup info and the scan flag read from the intent, with CLEAR_TOP set.
 */
package com.dalvafen.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.DeviceActivityCloudSimConfigBinding;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulesrc.SrcStringManager;

public class CloudSimConfigActivity extends BaseActivity {

    private DeviceActivityCloudSimConfigBinding mBinding;

    private DeviceSetupInfo mSetupInfo;

    private boolean mFormScanQr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DeviceActivityCloudSimConfigBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_c4);
    }

    private void initData() {
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
        mFormScanQr = getIntent().getBooleanExtra("bundle_from_scan_qr", false);
    }

    private void initView() {
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_add_Cloud_card_configuration));

        // Both views share one handler, and onDeviceSim never reads the clicked view, so which
        // option was chosen is not passed on.
        mBinding.devicePullOutSimTv.setOnClickListener(this::onDeviceSim);
        mBinding.deviceNoSimTv.setOnClickListener(this::onDeviceSim);
    }

    public void onDeviceSim(View view) {
        RouterUtil.build("/ModuleDevice/CloudSimPowerOnActivity")
                .withSerializable("INTENT_SETUP_INFO", mSetupInfo)
                .withBoolean("bundle_from_scan_qr", mFormScanQr)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(this);
    }
}
