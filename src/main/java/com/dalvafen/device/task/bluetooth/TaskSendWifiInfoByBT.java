/*
 * Sends the user's Wi-Fi SSID and then its password to a device over Bluetooth as framed packets,
 * and listens for the device's reply. onTaskInit takes an access token and a DeviceSetupInfo.
 * onTaskStart starts a background thread that sends every SSID packet, then the password packets,
 * pausing after each packet. The inner receiver from getBlueReceiver checks reply frames and
 * reports configuration success or failure. It also rebuilds a device ID from ID frames, writes it
 * into mSetupInfo and then calls requestComplete.
 */
package com.dalvafen.device.task.bluetooth;

import android.content.Context;
import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.receiver.bluetooth.JABluetoothReceiverAbs;
import com.dalvafen.device.task.TaskStateHelper;

import java.io.UnsupportedEncodingException;

public class TaskSendWifiInfoByBT extends TaskSendDataByBT {

    private final static String TAG = "MyTaskSendWifiInfoByBT";
    private final static int REQUEST_PUT_INFO = 1285744;

    private DeviceSetupInfo mSetupInfo;
    private String mAccessToken;

    public TaskSendWifiInfoByBT(Context context, DeviceSetupTag setupTag, int setupType) {
        super(context, setupTag, setupType);
    }

    @Override
    protected JABluetoothReceiverAbs getBlueReceiver() {
        return new CChipBLEConnectResult();
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        super.onTaskInit(params);
        try {
            // params[0] is the access token and params[1] the setup info. A bad cast or a missing
            // index is caught, and init fails only when mSetupInfo is still null.
            mAccessToken = (String) params[0];
            mSetupInfo = (DeviceSetupInfo) params[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSetupInfo != null;
    }

    @Override
    protected void onTaskStart() {
        sendWifiInfoToDeviceByBluetooth();
    }

    private void sendWifiInfoToDeviceByBluetooth() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The state stays NO_RESPONSE while sending, until the receiver reports RECEIVED
                // or CONFIG_FAILED, or a send reports SEND_FAILED.
                updateState(TaskStateHelper.BLUETOOTH.NO_RESPONSE);
                // Password packets go out only if every SSID packet was sent; a failed send has
                // already reported its own error.
                if (!sendData(true, mSetupInfo.getUserWifi().getSSID())) {
                    return;
                }
                sendData(false, mSetupInfo.getUserWifi().getPassword());
            }
        }).start();
    }

    /**
     * Splits the bytes (platform default charset) into 14-byte chunks, rounding the count up. For
     * example, 30 bytes gives 30/14 = 2 plus a remainder, so 3 packets of 14, 14 and 2 bytes. An
     * empty string gives 0 packets and returns true without sending anything.
     */
    private boolean sendData(boolean isSSID, String data) {
        int mMaxPacketSize = 14;
        byte packetData[];
        byte[] dataArray = data.getBytes();
        int packetCount = dataArray.length / mMaxPacketSize;
        boolean isSuccess;
        if (dataArray.length % mMaxPacketSize != 0) {
            packetCount++;
        }
        for (int i = 0; i < packetCount; i++) {
            packetData = buildDataPacket(isSSID, dataArray, packetCount, i);
            isSuccess = mBluetoothManager.sendData(packetData);
            // The first failed packet stops the loop, so the remaining packets are never sent.
            if (!isSuccess) {
                updateState(TaskStateHelper.BLUETOOTH.SEND_FAILED);
                requestError(null);
                return false;
            } else {
                try {
                    // Waits 800 ms after each successful packet, the last one included; an
                    // interruption only cuts the wait short.
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                }
            }
        }
        return true;
    }

    /**
     * Frame layout is header 0xA0, type (1 for SSID, 2 for password), packet total (0 when there
     * is a single packet), 1-based index, payload length, payload, then a checksum byte, so a
     * frame is payload + 6 bytes long. For example, 30 bytes at index 2 gives cursor 28, size 2
     * and an 8-byte frame.
     */
    private byte[] buildDataPacket(boolean isSSID, byte[] dataArray, int packetCount, int index) {
        int mMaxPacketSize = 14;
        int cursor = index * mMaxPacketSize;
        int size = dataArray.length - cursor;
        if (size > mMaxPacketSize) {
            size = mMaxPacketSize;
        }
        byte[] packetData = new byte[size + 6];
        packetData[0] = (byte) 0xA0;
        packetData[1] = (byte) (isSSID ? 0x01 : 0x02);
        packetData[2] = (byte) (packetCount < 2 ? 0 : packetCount);
        packetData[3] = (byte) (index + 1);
        packetData[4] = (byte) size;
        System.arraycopy(dataArray, cursor, packetData, 5, size);
        // Sums the signed bytes before the checksum and stores the negated sum, so all bytes of
        // the frame add up to 0 modulo 256.
        int sum = 0;
        for (int i = 0; i < packetData.length - 1; i++) {
            sum += packetData[i];
        }
        packetData[packetData.length - 1] = (byte) (0 - sum);
        return packetData;
    }

    @Override
    protected int getRequestCode() {
        return REQUEST_PUT_INFO;
    }

    /** 接收监听 */
    private class CChipBLEConnectResult extends JABluetoothReceiverAbs {

        /**
         * DIDReceived becomes true once a full ID parses to a non-empty ID. DIDBuffer is a 20-byte
         * buffer created on the first ID frame, and bufferLength counts the bytes gathered in it
         * across frames.
         */
        private boolean DIDReceived = false;
        private byte[] DIDBuffer = null;
        private int bufferLength = 0;
        private boolean lookAsSuccess = false;

        @Override
        public void onDataReceived(byte[] array, int rssi) {
            // Frames that arrive after the task has stopped are dropped.
            if (!mIsRunning) {
                return;
            }
            if (!isPacketComplete(array)) {
                return;
            }
            // Byte 1 carries the result: 0x01 means configured and 0x00 means failed; any other
            // value is ignored.
            int result = array[1];
            if (result == 0x01) {
                lookAsSuccess = true;
                JALog.i(TAG, "onDataReceived: --> 配网成功");
                updateState(TaskStateHelper.BLUETOOTH.RECEIVED);
                // Once an ID has been taken, later success frames only update the state.
                if (!DIDReceived) {
                    parseDeviceId(array);
                }
            } else if (result == 0x00) {
                lookAsSuccess = false;
                JALog.i(TAG, "onDataReceived: --> 配网失败");
                updateState(TaskStateHelper.BLUETOOTH.CONFIG_FAILED);
                requestError(null);
            }
        }

        /**
         * An ID frame has 0x04 at byte 2, the frame total at byte 3, the index at byte 4 and the
         * payload length at byte 5, with the payload from byte 6. Chunks are appended in arrival
         * order. The index is used only to spot the last frame, not to place data.
         */
        private void parseDeviceId(byte[] array) {
            if (array[2] != 0x04) {
                JALog.i(TAG, "onDataReceived: --> 非ID包");
                return;
            }
            int total = array[3];
            int index = array[4];
            int length = array[5];
            if (bufferLength == 0 && DIDBuffer == null) {
                DIDBuffer = new byte[20];
            }
            // Rejects a negative length, a payload running past the frame, or an overflow of the
            // 20-byte buffer. The frame is dropped, but bytes already gathered are kept.
            if (length < 0 || 6 + length > array.length || bufferLength + length > DIDBuffer.length) {
                JALog.i(TAG, "onDataReceived: --> ID包长度错误");
                return;
            }
            System.arraycopy(array, 6, DIDBuffer, bufferLength, length);
            bufferLength += length;
            // For example, with total 2, the frame with index 1 is only buffered and the frame
            // with index 2 triggers decoding.
            boolean isLastPacket = total <= 1 || total == index;
            if (!isLastPacket) {
                JALog.i(TAG, "onDataReceived: --> 配网成功，ID包不完整");
            } else {
                try {
                    String originId = new String(DIDBuffer, 0, bufferLength, "utf-8");
                    String eseeId = DeviceTool.getEseeIdFromSSID(originId);
                    // If no ID can be derived, the task still completes successfully but
                    // mSetupInfo keeps its old IDs.
                    DIDReceived = !TextUtils.isEmpty(eseeId);
                    if (DIDReceived) {
                        JALog.i(TAG, "onDataReceived: --> 配网成功，ID包完整，ID:" + originId + ", " + eseeId);
                        mSetupInfo.setEseeId(eseeId);
                        // The device ID is the raw string without its first three characters, the
                        // serial is the whole string, and the device password is cleared.
                        mSetupInfo.setDeviceId(originId.substring(3));
                        mSetupInfo.setSerialId(originId);
                        mSetupInfo.setDevicePassword("");
                        requestComplete(null, true);
                    } else {
                        JALog.i(TAG, "onDataReceived: --> 配网成功，ID包不完整，ID不完整");
                        requestComplete(null, true);
                    }
                } catch (UnsupportedEncodingException e) {
                    JALog.i(TAG, "onDataReceived: --> 配网成功，ID包不完整，ID不完整");
                    requestComplete(null, true);
                }
            }
        }

        /**
         * A valid frame is at least 8 bytes long and starts with 0xB0. Failure frames (byte 1 ==
         * 0) pass without a checksum check. Other frames must hold a checksum at index length + 6
         * equal to the negated sum of bytes 0 to length + 5. For example, length 2 sums bytes
         * 0..7, reads the checksum at index 8 and needs at least 9 bytes.
         */
        private boolean isPacketComplete(byte[] array) {
            if (array == null || array.length < 8 || array[0] != (byte) 0xb0) {
                return false;
            } else if (array[1] == 0x00) {
                return true;
            }
            if (array[5] < 0 || array[5] + 6 >= array.length) {
                return false;
            }
            int sum = 0;
            for (int i = 0; i < array[5] + 6; i++) {
                sum += array[i];
            }
            byte validValue = (byte) (0 - sum);
            return validValue == array[array[5] + 6];
        }
    }
}
