/*
 * Gathers the network for QR pairing: setup info comes under "bundle_device_setup_info", the name
 * field starts from the phone's current Wi-Fi, and Next saves name and password into the setup
 * info and opens X35QrPairCodeActivity.
 */
package com.dalvafen.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.DeviceActivitySelectWifiForQrPairBinding;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.nordatra.base.utils.phone.NetworkUtil;

/**
 * ODM flow: the Wi-Fi network (name and password) for a device that pairs by QR code
 * ("bundle_device_setup_info"); next shows the code for the device to scan.
 */
public class SelectWifiForQrPairActivity extends BaseActivity {

    private DeviceActivitySelectWifiForQrPairBinding mBinding;
    private DeviceSetupInfo mSetupInfo;
    private boolean mShowPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DeviceActivitySelectWifiForQrPairBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_add_WiFi_Selection));
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("bundle_device_setup_info");
        // Closes at once without setup info, since onNext has nothing to write the network into.
        if (mSetupInfo == null) {
            finish();
            return;
        }
        mBinding.wifiDemandTv.setText(SrcStringManager.SRC_add_select_WiFi_configuration);
        mBinding.remindTv.setText(SrcStringManager.SRC_add_may_be_5GWiFi_choose);
        Object[] wifi = NetworkUtil.getCurrentConnectWifi(this);
        // Only the network name is filled in, and only when wifi[0] is a String.
        if (wifi != null && wifi[0] instanceof String) {
            mBinding.wifiSsidEdt.setText((String) wifi[0]);
        }
        mBinding.eyePwdIv.setOnClickListener(v -> {
            // Each tap flips the flag, then the mask and the eye icon follow it.
            mShowPassword = !mShowPassword;
            mBinding.wifiPwdEdt.setTransformationMethod(mShowPassword
                    ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            mBinding.eyePwdIv.setImageResource(mShowPassword ? R.mipmap.show_icon : R.mipmap.close_eyes_icon);
        });
        mBinding.nextTv.setText(SrcStringManager.SRC_next);
        mBinding.nextTv.setOnClickListener(v -> onNext());
    }

    private void onNext() {
        // The trimmed name must not be empty; the password is taken untrimmed and may be empty.
        String ssid = mBinding.wifiSsidEdt.getText() == null ? "" : mBinding.wifiSsidEdt.getText().toString().trim();
        if (TextUtils.isEmpty(ssid)) {
            showToast(SrcStringManager.SRC_add_No_WiFi_connected);
            return;
        }
        mSetupInfo.getUserWifi().setSSID(ssid);
        mSetupInfo.getUserWifi().setPassword(mBinding.wifiPwdEdt.getText() == null ? "" : mBinding.wifiPwdEdt.getText().toString());
        Intent intent = new Intent(this, X35QrPairCodeActivity.class);
        // Arrives as "bundle_device_setup_info" but leaves as "INTENT_SETUP_INFO", the key the
        // code page is given.
        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
        startActivity(intent);
    }
}
