/*
 * Lets the user choose between a wired and a Wi-Fi connection for a device, then opens the
 * matching setup screen with the shared setup info. Wired is the default choice. On the Wi-Fi
 * path, one kind of Bluetooth gateway first needs the Bluetooth advertise permission and an
 * enabled adapter. If either is missing, a dialog is shown and mShouldAutoNext is set, so the
 * Bluetooth state receiver or the next onResume retries turnPageByType once. mStop keeps the
 * receiver from acting while the screen is stopped, and back or cancel open an exit prompt instead
 * of closing the screen.
 */
package com.dalvafen.device.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.ActivityX35SelectConnectBinding;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dialog.NearbyEquipmentPermissionDialog;
import com.dalvafen.device.dialog.X35OpenBluetoothDialog;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.modulesrc.SrcStringManager;

public class X35SelectConnectActivity extends BaseActivity {

    private ActivityX35SelectConnectBinding mBinding;
    private DeviceSetupInfo mSetupInfo;
    private CommonTipDialog mExitDialog;
    /**
     * Set when navigation was blocked by a missing permission or disabled Bluetooth. It is cleared
     * before each automatic retry, so each blocked attempt leads to one retry per trigger.
     */
    private boolean mShouldAutoNext;
    private BroadcastReceiver mBleReceiver;
    private X35OpenBluetoothDialog mOpenBleDialog;
    private NearbyEquipmentPermissionDialog mNearbyPermissionDialog;

    /**
     * True between onStop and the next onResume. While it is true, Bluetooth state broadcasts are
     * ignored and onResume performs the pending retry instead.
     */
    private boolean mStop;

    /**
     * 0 selects wired and 1 selects Wi-Fi. It starts at 0, so tapping next without choosing takes
     * the wired path.
     */
    private int connectType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityX35SelectConnectBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initData();
        initView();
        initEvent();
    }

    private void initView() {
        setODMColor(null);
    }

    private void initData() {
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
    }

    private void initEvent() {
        mBleReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mStop) {
                    return;
                }
                // Defaults to 0 when the extra is absent, which never equals STATE_ON, so such a
                // broadcast is ignored.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                if (blueState == BluetoothAdapter.STATE_ON && mShouldAutoNext) {
                    if (mOpenBleDialog != null && mOpenBleDialog.isShowing()) {
                        mOpenBleDialog.dismiss();
                    }
                    // Cleared before retrying; turnPageByType sets it again if the check still
                    // fails.
                    mShouldAutoNext = false;
                    turnPageByType();
                }
            }
        };
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered here and unregistered in onDestroy, so it stays active for the whole activity
        // lifetime, including while stopped.
        registerReceiver(mBleReceiver, filter);

        mBinding.nextTv.setOnClickListener(this::nextClick);
        mBinding.x35SelectConnectWiredLayout.setOnClickListener(this::connectLandLayoutClick);
        mBinding.x35SelectConnectWifiLayout.setOnClickListener(this::connectWiFiLayoutClick);
        mBinding.cancelTv.setOnClickListener(this::onClickCancel);
    }

    private void turnPageByType() {
        Intent intent;
        if (connectType == 1) {
            //wifi连接
            //关联蓝牙设备进入WiFi配置时权限判断
            if (!checkAddDevicePermission()) {
                return;
            }

            if (mSetupInfo != null) {
                // The Wi-Fi path marks the setup as QR type with Bluetooth pairing, while the
                // wired path only turns pairing off.
                mSetupInfo.setType(DeviceSetupType.QR);
                mSetupInfo.setUseBluePair(true);
            }
            intent = new Intent(this, X35ConfigWifiActivity.class);
        } else {
            //有线连接
            if (!checkID()) {
                return;
            }
            if (mSetupInfo != null) {
                mSetupInfo.setUseBluePair(false);
            }
            intent = new Intent(this, X35GatewayWiredActivity.class);
        }

        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
        // Starts the screen only if some activity resolves the intent; otherwise the tap does
        // nothing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    private boolean checkID() {
        return mSetupInfo != null && DeviceTool.isEseeId(mSetupInfo.getEseeId());
    }

    /**
     * Every condition must hold: setup info is present, it is a special remote protocol device,
     * and its code extra exists with device type 55 and the Bluetooth match ability.
     */
    private boolean isMonopolyBluetoothGateWay() {
        return (mSetupInfo != null
                && mSetupInfo.isSpecialRemoteProtocolDevice()
                && (mSetupInfo.getCodeExtra() != null
                && mSetupInfo.getCodeExtra().getDeviceType() == 55
                && mSetupInfo.getCodeExtra().hasAbilityBlueToothMatch()));
    }

    /**
     * Returns true to continue. Example: for that gateway with the permission granted but
     * Bluetooth off, it sets mShouldAutoNext, shows the enable dialog and returns false. When
     * Bluetooth turns on, the receiver dismisses the dialog and calls turnPageByType again, which
     * now passes.
     */
    private boolean checkAddDevicePermission() {
        if (!isMonopolyBluetoothGateWay()) {
            return true;
        }
        if (PermissionUtil.isHasBlueToothAdvertisePermission(this)) {
            BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null || bluetoothManager.getAdapter() == null || !bluetoothManager.getAdapter().isEnabled()) {
                mShouldAutoNext = true;
                showOpenBleDialog();
            } else {
                return true;
            }
        } else {
            mShouldAutoNext = true;
            showNearbyRequestDialog();
        }
        return false;
    }

    private void showOpenBleDialog() {
        // Built once with its listener and then reused; later calls only show it if it is hidden.
        if (mOpenBleDialog == null) {
            mOpenBleDialog = new X35OpenBluetoothDialog(this);
            mOpenBleDialog.show();
            mOpenBleDialog.setClickListener(new X35OpenBluetoothDialog.ClickListener() {
                @Override
                public void cancel() {
                    mOpenBleDialog.dismiss();
                }

                @Override
                public void confirm() {
                    // The enable request is sent only when the connect permission is held;
                    // otherwise confirm does nothing and the dialog stays open.
                    if (PermissionUtil.isHasBlueToothConnectPermission(X35SelectConnectActivity.this)) {
                        Intent opneBleIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(opneBleIntent, 2403);
                    }
                }
            });
        }
        if (!mOpenBleDialog.isShowing()) {
            mOpenBleDialog.show();
        }
    }

    private void showNearbyRequestDialog() {
        if (mNearbyPermissionDialog == null) {
            mNearbyPermissionDialog = new NearbyEquipmentPermissionDialog(this);
            mNearbyPermissionDialog.setEnableNearbyDeviceTips(getString(SrcStringManager.SRC_add_ble_scan_permission));
            mNearbyPermissionDialog.setListener(new NearbyEquipmentPermissionDialog.ClickListener() {
                @Override
                public void cancel() {
                    mNearbyPermissionDialog.dismiss();
                }

                @Override
                public void confirm() {
                    // Opens the permission settings page. On return, onResume sees mShouldAutoNext
                    // and retries navigation, which shows this dialog again if the permission is
                    // still missing.
                    PermissionUtil.gotoPermissionPage(X35SelectConnectActivity.this);
                }
            });
        }

        if (!mNearbyPermissionDialog.isShowing()) {
            mNearbyPermissionDialog.show();
        }
    }

    protected void nextClick(View v) {
        turnPageByType();
    }


    /**
     * Toggles the two selection marks so that only the current choice shows as selected.
     */
    protected void connectLandLayoutClick(View v) {
        connectType = 0;
        if (mBinding != null) {
            mBinding.x35SelectConnectWiredSelectIv.setVisibility(View.VISIBLE);
        }
        if (mBinding != null) {
            mBinding.x35SelectConnectWifiSelectIv.setVisibility(View.GONE);
        }
    }

    protected void connectWiFiLayoutClick(View v) {
        connectType = 1;

        if (mBinding != null) {
            mBinding.x35SelectConnectWiredSelectIv.setVisibility(View.GONE);
        }
        if (mBinding != null) {
            mBinding.x35SelectConnectWifiSelectIv.setVisibility(View.VISIBLE);
        }
    }

    protected void onClickCancel(View v) {
        onBackPressed();
    }

    /**
     * Replaces default back handling without calling super, so the screen only leaves through the
     * exit prompt's confirm action.
     */
    @Override
    public void onBackPressed() {
        if (mExitDialog == null) {
            mExitDialog = new CommonTipDialog(this);
            mExitDialog.show();
            mExitDialog.setCancelable(false);
            mExitDialog.setCanceledOnTouchOutside(false);
            mExitDialog.mContentTv.setText(SrcStringManager.SRC_add_Network_configura_exit_process);
            mExitDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    backToMain(1, false, 0);
                }

                @Override
                public void cancel(View v) {
                }

                @Override
                public void dismiss(boolean isCancel) {
                }
            });
            mExitDialog.setContentMargins(30, 25, 30, 25);
        }
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mStop = false;
        // Covers returning from the settings page or the Bluetooth enable request, and state
        // broadcasts that were skipped while the screen was stopped.
        if (mShouldAutoNext) {
            mShouldAutoNext = false;
            turnPageByType();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mStop = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBleReceiver != null) {
            unregisterReceiver(mBleReceiver);
            mBleReceiver = null;
        }
        // Any open dialog is dismissed and the reference dropped, so none is left attached to the
        // destroyed activity.
        if (mOpenBleDialog != null) {
            if (mOpenBleDialog.isShowing()) {
                mOpenBleDialog.dismiss();
            }
            mOpenBleDialog = null;
        }

        if (mNearbyPermissionDialog != null) {
            if (mNearbyPermissionDialog.isShowing()) {
                mNearbyPermissionDialog.dismiss();
            }
            mNearbyPermissionDialog = null;
        }
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_c56);
    }
}
