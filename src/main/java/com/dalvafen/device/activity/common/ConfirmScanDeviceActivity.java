/*
 * Takes a scanned device string from the intent, derives an ESEE ID and a prefix-free device ID
 * from it, and shows the ID on a confirmation page. When Add is pressed, it fills a
 * DeviceSetupInfo with those IDs, the device access point settings and a device type. It then
 * opens either the wired or the Wi-Fi setup page, depending on an intent flag.
 */
package com.dalvafen.device.activity.common;

import android.content.Intent;
import android.os.Bundle;

import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.ConnectWifiActivityV2;
import com.dalvafen.device.activity.SelectWifiViaWiredV2Activity;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.DeviceActivtyConfirmScanDeviceBinding;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.bravora.modulesrc.SrcStringManager;

public class ConfirmScanDeviceActivity extends BaseActivity {
    private DeviceActivtyConfirmScanDeviceBinding mBinding;

    /**
     * 去掉前缀后的设备ID
     */
    private String mDeviceId;

    /**
     * ESEE ID
     */
    private String mEseeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DeviceActivtyConfirmScanDeviceBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initData();
        initView();
    }

    private void initData() {
        String deviceId = getIntent().getStringExtra("key_content_data");
        // With no scanned content both IDs stay null, so onAddClicked later returns without
        // starting anything.
        if (deviceId == null) return;

        // A string of 9 or 10 characters is used as the ESEE ID directly; any other length is
        // passed to DeviceTool.getEseeIdFromSSID.
        if (deviceId.length() == 9 || deviceId.length() == 10) {
            mEseeId = deviceId;
        } else {
            mEseeId = DeviceTool.getEseeIdFromSSID(deviceId);
        }

        // "IPC" is tested before "JA"; e.g. "IPC1234" and "JA1234" both give device ID "1234", and
        // an unprefixed string is kept whole.
        if (deviceId.startsWith("IPC")) {
            mDeviceId = deviceId.substring(3);
        } else if (deviceId.startsWith("JA")) {
            mDeviceId = deviceId.substring(2);
        } else {
            mDeviceId = deviceId;
        }
    }

    private void initView() {
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_adddevice_search_device));

        mBinding.prompt1Tv.setText(SrcStringManager.SRC_adddevice_scan_success);
        mBinding.addBtn.setText(SrcStringManager.SRC_add);
        mBinding.deviceIv.setImageResource(R.mipmap.search_device_ic_item);
        mBinding.deviceIdTv.setText("ID: " + mEseeId);

        mBinding.addBtn.setOnClickListener(v -> onAddClicked());
    }

    public void onAddClicked() {
        if (mEseeId == null || mDeviceId == null) return;
        DeviceSetupInfo setupInfo = new DeviceSetupInfo();
        setupInfo.setEseeId(mEseeId);
        setupInfo.setDeviceId(mDeviceId);
        // Both the serial ("JA" + ID) and the AP SSID ("IPC" + ID) are rebuilt from the stripped
        // ID, whichever prefix was scanned.
        setupInfo.setSerialId("JA" + mDeviceId);

        // AP 属性
        setupInfo.getDeviceAP().setSSID("IPC" + mDeviceId);
        // The device access point is described with fixed WPA/WPA2-PSK CCMP capabilities and a
        // fixed password.
        setupInfo.getDeviceAP().setCapabilities("[WPA-PSK-CCMP][WPA2-PSK-CCMP]");
        setupInfo.getDeviceAP().setPassword("11111111");

        // Type 46 is the default; an ID starting with "S" gets type 0 instead.
        setupInfo.setDeviceType(46);
        if (mDeviceId.startsWith("S")) {
            setupInfo.setDeviceType(0);
        }

        // 检查是否是有线设备
        boolean isWired = getIntent().getBooleanExtra("key_wired_mode", false);
        // The setup type is only changed for wired mode; the flag defaults to false, which leads
        // to ConnectWifiActivityV2.
        if (isWired) {
            setupInfo.setType(DeviceSetupType.WIRED);
        }

        Intent next = new Intent(this, isWired ? SelectWifiViaWiredV2Activity.class : ConnectWifiActivityV2.class);
        next.putExtra("INTENT_SETUP_INFO", setupInfo);
        startActivity(next);
    }
}
