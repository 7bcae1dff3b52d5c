package com.dalvafen.device.task.bluetooth;

import android.content.Context;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.receiver.bluetooth.JABluetoothManager;
import com.dalvafen.device.receiver.bluetooth.JABluetoothReceiverAbs;
import com.dalvafen.device.task.base.BaseTask;

/**
 * Base of the steps that send data to the device over its Bluetooth link: it opens the link to
 * the device address of the setup info and routes the device's replies to getBlueReceiver().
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
                    mBluetoothManager.connect(((DeviceSetupInfo) param).getDeviceAddress());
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
