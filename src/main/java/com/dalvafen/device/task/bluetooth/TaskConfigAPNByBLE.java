package com.dalvafen.device.task.bluetooth;

import android.content.Context;
import android.text.TextUtils;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.receiver.bluetooth.JABluetoothReceiverAbs;
import com.dalvafen.device.task.TaskStateHelper;

import java.nio.charset.StandardCharsets;

/**
 * Sends a 4G camera the APN settings it reads from the APN QR code, over its Bluetooth link, in
 * the packets the Wi-Fi step uses (TaskSendWifiInfoByBT: 0xA0, type, count, index, length, up to
 * 14 bytes, checksum), with type 3 for the APN. The device's status frame (0xB0, 1 = taken,
 * 0 = refused) completes the step with the setup info or fails it; no answer is a timeout
 * (X35Connect4GDeviceActivity then offers the APN page again).
 * <p>
 * Arguments: setup info (its device address), [APN text; without it the step passes].
 */
public class TaskConfigAPNByBLE extends TaskSendDataByBT {

    private static final int REQUEST_PUT_APN = 1285745;
    private static final int MAX_PACKET_SIZE = 14;
    private static final byte TYPE_APN = 0x03;

    private DeviceSetupInfo mSetupInfo;
    private String mApn;

    public TaskConfigAPNByBLE(Context context, DeviceSetupTag setupTag, int timeout) {
        super(context, setupTag, timeout);
    }

    @Override
    protected JABluetoothReceiverAbs getBlueReceiver() {
        return new JABluetoothReceiverAbs() {
            @Override
            public void onDataReceived(byte[] array, int rssi) {
                if (!mIsRunning || array == null || array.length < 2 || array[0] != (byte) 0xb0) {
                    return;
                }
                if (array[1] == 0x01) {
                    updateState(TaskStateHelper.BLUETOOTH.RECEIVED);
                    requestComplete(mSetupInfo, true);
                } else if (array[1] == 0x00) {
                    updateState(TaskStateHelper.BLUETOOTH.CONFIG_FAILED);
                    requestError(null);
                }
            }
        };
    }

    @Override
    protected int getRequestCode() {
        return REQUEST_PUT_APN;
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        mSetupInfo = null;
        mApn = null;
        if (params != null && params.length > 0 && params[0] instanceof DeviceSetupInfo) {
            mSetupInfo = (DeviceSetupInfo) params[0];
        }
        if (params != null && params.length > 1 && params[1] instanceof String) {
            mApn = (String) params[1];
        }
        if (mSetupInfo == null) {
            return false;
        }
        // without APN text (none read from a code) there is nothing to send
        return TextUtils.isEmpty(mApn) || super.onTaskInit(params);
    }

    @Override
    protected void onTaskStart() {
        if (TextUtils.isEmpty(mApn)) {
            requestComplete(mSetupInfo, true);
            return;
        }
        mThread = new Thread(() -> {
            updateState(TaskStateHelper.BLUETOOTH.NO_RESPONSE);
            byte[] data = mApn.getBytes(StandardCharsets.UTF_8);
            int count = (data.length + MAX_PACKET_SIZE - 1) / MAX_PACKET_SIZE;
            for (int i = 0; i < count && mIsRunning; i++) {
                if (!mBluetoothManager.sendData(packet(data, count, i))) {
                    updateState(TaskStateHelper.BLUETOOTH.SEND_FAILED);
                    requestError(null);
                    return;
                }
                try {
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        mThread.start();
    }

    private static byte[] packet(byte[] data, int count, int index) {
        int cursor = index * MAX_PACKET_SIZE;
        int size = Math.min(MAX_PACKET_SIZE, data.length - cursor);
        byte[] packet = new byte[size + 6];
        packet[0] = (byte) 0xA0;
        packet[1] = TYPE_APN;
        packet[2] = (byte) (count < 2 ? 0 : count);
        packet[3] = (byte) (index + 1);
        packet[4] = (byte) size;
        System.arraycopy(data, cursor, packet, 5, size);
        int sum = 0;
        for (int i = 0; i < packet.length - 1; i++) {
            sum += packet[i];
        }
        packet[packet.length - 1] = (byte) -sum;
        return packet;
    }
}
