/*
 * Shows the customer-variant add screen from a fixed layout with four entries: scan, hotspot,
 * direct and wired. Scan and hotspot both open the scanner route, and direct and wired both open
 * the LAN search page. So the four choices lead to only two destinations, and no setup info or
 * extras are passed.
 */
package com.dalvafen.device.activity.common;

import android.content.Intent;
import android.os.Bundle;

import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.activity.discover.AddLanDeviceActivityV2;
import com.dalvafen.device.databinding.DeviceActivityAddDeviceTypeFengBinding;

/**
 * The add-device choices of the customer variant: scan the device code, use its hotspot (also
 * through the scanned code), or find it on the LAN when it is used alone (direct) or by cable.
 */
public class AddDeviceTypeFengKangActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceActivityAddDeviceTypeFengBinding binding = DeviceActivityAddDeviceTypeFengBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_addDevice));
        binding.tvScan.setText(SrcStringManager.SRC_addDevice_device_scan_code);
        binding.scanIv.setImageResource(R.mipmap.add_method_scan);
        binding.typeApTv.setText(SrcStringManager.SRC_add_Create_Device_WiFi);
        binding.descriptionApTv.setText(SrcStringManager.SRC_add_Create_Device_WiFi_describe);
        binding.typeSingleTv.setText(SrcStringManager.SRC_adddevice_direct_select);
        binding.descriptionSingleTv.setText(SrcStringManager.SRC_adddevice_local_use_alone);
        binding.typeWiremodeTv.setText(SrcStringManager.SRC_add_scan_LAN_describe);
        binding.descriptionWiremodeTv.setText(SrcStringManager.SRC_add_check_network_cable_status);
        // The scan icon and its label both respond to taps, so either one opens the scanner.
        binding.scanIv.setOnClickListener(v -> RouterUtil.build("/ModuleDevice/SmartScanActivity").navigation(this));
        binding.tvScan.setOnClickListener(v -> RouterUtil.build("/ModuleDevice/SmartScanActivity").navigation(this));
        // The hotspot choice also opens the scanner; no separate hotspot page is started from
        // here.
        binding.typeAp.setOnClickListener(v -> RouterUtil.build("/ModuleDevice/SmartScanActivity").navigation(this));
        // Direct and wired differ only in their texts. Both start the same LAN search page with no
        // extras.
        binding.typeSingleMode.setOnClickListener(v -> startActivity(new Intent(this, AddLanDeviceActivityV2.class)));
        binding.typeWiremode.setOnClickListener(v -> startActivity(new Intent(this, AddLanDeviceActivityV2.class)));
    }
}
