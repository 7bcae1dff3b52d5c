/*
 * Lists five add methods in a two-column grid and opens the matching screen when one is tapped.
 * The scanner opens through the router and the other four through explicit intents. Each item
 * carries its TYPE_ constant as its item type, and onTypeClicked switches on that type, so the
 * order items are added only decides where they sit in the grid. The page also links to the
 * support center.
 */
package com.dalvafen.device.activity.common;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.activity.discover.AddBleDeviceV3Activity;
import com.dalvafen.device.activity.discover.AddLanDeviceActivityV2;
import com.dalvafen.device.activity.server.AddIDDeviceActivity;
import com.dalvafen.device.activity.server.AddIPDeviceActivity;
import com.dalvafen.device.adapter.DeviceTypeRecyclerAdapter;
import com.dalvafen.device.databinding.DeviceActivityAddDeviceTypeBinding;
import com.dalvafen.device.dev.UIUpgrade;
import com.dalvafen.device.pojo.DeviceTypeInfo;

/**
 * Start of adding a device: pick how to add it (scan its code, find it nearby over Bluetooth or
 * on the LAN, type its ID or its IP address).
 */
public class AddDeviceTypeActivity extends BaseActivity {

    /** Generation of the add screens the flow uses. */
    public static UIUpgrade sUIUpdateLevel = UIUpgrade.LevelV2;

    /**
     * Used both as the adapter's column argument and as the GridLayoutManager span, so the two
     * stay matched when this changes.
     */
    private static final int COLUMN = 2;

    /**
     * These item types link a grid entry to its destination in onTypeClicked. They must stay
     * distinct, because switch labels cannot repeat.
     */
    private static final int TYPE_SCAN = 0;
    private static final int TYPE_BLE = 1;
    private static final int TYPE_LAN = 2;
    private static final int TYPE_ID = 3;
    private static final int TYPE_IP = 4;

    private DeviceActivityAddDeviceTypeBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DeviceActivityAddDeviceTypeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_addDevice));
        mBinding.addDeviceTipContentTv.setText(SrcStringManager.SRC_addDevice_select_IPC);
        mBinding.onlineTv.setOnClickListener(v -> RouterUtil.build("/ModulePerson/SupportCenterActivity").navigation(this));

        DeviceTypeRecyclerAdapter adapter = new DeviceTypeRecyclerAdapter(this, COLUMN, 0);
        // Items appear in the order added and fill rows left to right: scan and Bluetooth in the
        // first row, LAN and ID in the second, and IP alone in the third.
        adapter.addData(type(TYPE_SCAN, SrcStringManager.SRC_addDevice_device_scan_code, R.mipmap.add_method_scan));
        // Unlike the other items, this text id is a resource of this module rather than a
        // SrcStringManager id.
        adapter.addData(type(TYPE_BLE, R.string.adddevice_auto_discover, R.mipmap.add_method_qrcode));
        adapter.addData(type(TYPE_LAN, SrcStringManager.SRC_add_scan_LAN_describe, R.mipmap.add_method_lan));
        adapter.addData(type(TYPE_ID, SrcStringManager.SRC_add_enter_device_ID, R.mipmap.add_method_id));
        adapter.addData(type(TYPE_IP, SrcStringManager.SRC_addDevice_process_IP_DDNS_add, R.mipmap.add_method_wlan));
        // Only the item info is used, not the position, so moving items around in the list still
        // opens the right screen.
        adapter.setTypeItemClickListener((view, position, info) -> onTypeClicked(info));
        mBinding.typeListRv.setLayoutManager(new GridLayoutManager(this, COLUMN));
        mBinding.typeListRv.setAdapter(adapter);
    }

    /**
     * Builds one grid entry. The text and image are stored as resource ids and are not resolved
     * here.
     */
    private static DeviceTypeInfo type(int type, int textId, int imgId) {
        DeviceTypeInfo info = new DeviceTypeInfo();
        info.setItemType(type);
        info.setTextId(textId);
        info.setImgId(imgId);
        return info;
    }

    /**
     * An item type with no case falls through to default, and the tap does nothing.
     */
    private void onTypeClicked(DeviceTypeInfo info) {
        switch (info.getItemType()) {
            case TYPE_SCAN:
                // The scanner is opened by its route path, while the other destinations are opened
                // by class.
                RouterUtil.build("/ModuleDevice/SmartScanActivity").navigation(this);
                break;
            case TYPE_BLE:
                startActivity(new Intent(this, AddBleDeviceV3Activity.class));
                break;
            case TYPE_LAN:
                startActivity(new Intent(this, AddLanDeviceActivityV2.class));
                break;
            case TYPE_ID:
                startActivity(new Intent(this, AddIDDeviceActivity.class));
                break;
            case TYPE_IP:
                startActivity(new Intent(this, AddIPDeviceActivity.class));
                break;
            default:
                break;
        }
    }
}
