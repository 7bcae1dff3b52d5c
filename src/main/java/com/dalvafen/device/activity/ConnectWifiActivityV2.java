/*
 * Collects the Wi-Fi name and password for the device: the setup info arrives in the intent, the
 * phone's current network name pre-fills the name field, and Next writes both values into that
 * setup info and opens ConnectDeviceActivity with it. A missing setup info closes the page at
 * once; an empty name stops at a toast.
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
import com.dalvafen.device.activity.connect.ConnectDeviceActivity;
import com.dalvafen.device.databinding.DeviceActivityConnectWifiV2Binding;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.nordatra.base.utils.phone.NetworkUtil;

/**
 * Picks the Wi-Fi network (name and password) the device is to join, then the connection page
 * takes over. The phone's current network is offered first.
 */
public class ConnectWifiActivityV2 extends BaseActivity {

    /**
     * Protected so subclasses such as the wired variant can reach the views and the setup info.
     */
    protected DeviceActivityConnectWifiV2Binding mBinding;
    protected DeviceSetupInfo mSetupInfo;
    private boolean mShowPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DeviceActivityConnectWifiV2Binding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_add_WiFi_Selection));
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
        // Without setup info there is nothing for onNext to fill, so the page closes; return skips
        // the view setup below.
        if (mSetupInfo == null) {
            finish();
            return;
        }
        mBinding.wifiTv.setText(SrcStringManager.SRC_add_select_WiFi_configuration);
        mBinding.tipsTv1.setText(SrcStringManager.SRC_add_may_be_5GWiFi_choose);
        Object[] wifi = NetworkUtil.getCurrentConnectWifi(this);
        // Only the name is pre-filled, and only when the first element is a String; the password
        // field is left as the layout sets it.
        if (wifi != null && wifi[0] instanceof String) {
            mBinding.ssidEdt.setText((String) wifi[0]);
        }
        mBinding.eyeIv.setOnClickListener(v -> {
            // Starts false, so the first tap reveals the password and the next masks it again,
            // with the icon following.
            mShowPassword = !mShowPassword;
            mBinding.passwordEdt.setTransformationMethod(mShowPassword
                    ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            mBinding.eyeIv.setImageResource(mShowPassword ? R.mipmap.show_icon : R.mipmap.close_eyes_icon);
        });
        mBinding.connectDeviceBtn.setText(SrcStringManager.SRC_next);
        mBinding.connectDeviceBtn.setOnClickListener(v -> onNext());
    }

    private void onNext() {
        String ssid = mBinding.ssidEdt.getText() == null ? "" : mBinding.ssidEdt.getText().toString().trim();
        if (TextUtils.isEmpty(ssid)) {
            showToast(SrcStringManager.SRC_add_No_WiFi_connected);
            return;
        }
        // Not trimmed, unlike the name, so spaces at either end stay part of the password.
        String password = mBinding.passwordEdt.getText() == null ? "" : mBinding.passwordEdt.getText().toString();
        mSetupInfo.getUserWifi().setSSID(ssid);
        mSetupInfo.getUserWifi().setPassword(password);
        Intent intent = new Intent(this, ConnectDeviceActivity.class);
        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
        // The page is not finished, so going back returns here with the typed values still in
        // place.
        startActivity(intent);
    }
}
