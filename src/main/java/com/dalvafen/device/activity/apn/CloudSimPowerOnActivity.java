/*
 * Shows the device power-on step of the carrier SIM flow and passes the pairing string through
 * unchanged. It reads the string from its intent in initData and, when next is tapped, routes
 * onward with it under the same extra key. Nothing is checked here, so a missing extra is
 * forwarded as null.
 */
package com.dalvafen.device.activity.apn;

import android.os.Bundle;
import android.view.View;

import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.DeviceActivityCloudSimPowerOnOdmBinding;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulesrc.SrcStringManager;

/**
 * 运营商卡配网页
 */
public class CloudSimPowerOnActivity extends BaseActivity {

    public static final String TAG = "CloudSimPowerOnActivity";

    private DeviceActivityCloudSimPowerOnOdmBinding mBinding;

    private String mQrCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DeviceActivityCloudSimPowerOnOdmBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        initData();
        initView();
    }

    private void initData() {
        mQrCode = getIntent().getStringExtra(CloudSimPairQRCodeActivity.BUNDLE_DEVICE_PAIR_QR_CODE);
    }

    private void initView() {
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_adddevice_initial_device));

        mBinding.nextTv.setOnClickListener(this::onNext);
    }

    public void onNext(View view) {
        // Each tap starts the route again. This page is not finished here, so it stays on the
        // stack until the QR page's complete button looks it up and finishes it.
        RouterUtil.build("/ModuleDevice/CloudSimPairQRCodeODMActivity")
                .withString(CloudSimPairQRCodeActivity.BUNDLE_DEVICE_PAIR_QR_CODE, mQrCode)
                .navigation(this);
    }

}
