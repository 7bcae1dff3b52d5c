package com.dalvafen.device.task.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.receiver.bluetooth.JABluetoothManager;
import com.dalvafen.device.receiver.bluetooth.JABluetoothReceiverAbs;
import com.dalvafen.device.receiver.bluetooth.controller.BLEScanController;
import com.dalvafen.device.task.base.BaseTask;

/**
 * Base of the steps that send data to the device over its Bluetooth link: it opens the link to
 * the device address of the setup info, else to the device a BLE scan found under the setup's ID,
 * and routes the device's replies to getBlueReceiver(). Writes wait for the link to come up.
 */
public abstract class TaskSendDataByBT extends BaseTask {

    protected JABluetoothManager mBluetoothManager;

    public TaskSendDataByBT(Context context, DeviceSetupTag setupTag, int timeout) {
        super(context, setupTag, timeout);
    }

    /**
     * @return the listener of the device's replies
     */
    protected abstract JABluetoothReceiverAbs getBlueReceiver();

    /**
     * @return the code the request is sent under
     */
    protected abstract int getRequestCode();

    @Override
    protected boolean onTaskInit(Object... params) {
        mBluetoothManager = JABluetoothManager.instance(mContext);
        mBluetoothManager.setOnBluetoothChangedListener(getBlueReceiver());
        if (params != null) {
            for (Object param : params) {
                if (param instanceof DeviceSetupInfo) {
                    DeviceSetupInfo info = (DeviceSetupInfo) param;
                    BluetoothDevice scanned = BLEScanController.getInstance(mContext).getFoundDevice(info.getEseeId());
                    mBluetoothManager.connect(info.getDeviceAddress() == null && scanned != null
                            ? scanned.getAddress() : info.getDeviceAddress());
                }
            }
        }
        return true;
    }

    @Override
    protected void onTaskStop() {
        if (mBluetoothManager != null) {
            mBluetoothManager.setOnBluetoothChangedListener(null);
            mBluetoothManager.disconnect();
        }
    }
}
