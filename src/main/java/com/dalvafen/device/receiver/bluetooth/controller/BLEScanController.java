/*
 * Runs one app-wide BLE scan and turns each advertisement whose name passes
 * DeviceTool.isExtraEseeId into a ScanInfo, which goes to the single OnScanCallback given to
 * startScan. It also remembers the last BluetoothDevice seen for each device ID, so a later step
 * can look it up with getFoundDevice even after the scan stops. mScanning records whether this
 * controller started the scanner, so stopScan only stops a scan it began; release stops the scan
 * and drops the callback.
 */
package com.dalvafen.device.receiver.bluetooth.controller;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.util.SparseArray;

import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.pojo.CodeExtra;

import java.util.HashMap;
import java.util.Map;

/**
 * Scans for devices that advertise over BLE for network configuration. A device advertises its
 * extended code (see {@link CodeExtra}) as its name; its manufacturer data holds the scan
 * sequence number (byte 0) and, after a failed configuration, the failure code (byte 1).
 */
@SuppressLint("MissingPermission")
public class BLEScanController {

    private static BLEScanController sInstance;

    private final BluetoothAdapter mAdapter;
    private OnScanCallback mCallback;
    /**
     * Set when startScan hands the scan to the scanner; cleared by stopScan and by any scan
     * failure other than already started.
     */
    private boolean mScanning;
    /** The device each device ID was last found on; kept when the scan stops. */
    private final Map<String, BluetoothDevice> mFound = new HashMap<>();

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Results whose name is not an extended code come back null and reach neither the map
            // nor the callback.
            ScanInfo info = ScanInfo.from(result);
            if (info != null && info.mDevice != null) {
                // A later result for the same ID replaces the earlier device, so the map holds the
                // most recent one.
                mFound.put(info.mDeviceId, info.mDevice);
            }
            if (info != null && mCallback != null) {
                mCallback.scanResult(info);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // Already started means a scan with this same callback is still running, so the flag
            // stays set while the callback still hears of the failure.
            if (errorCode != ScanCallback.SCAN_FAILED_ALREADY_STARTED) {
                mScanning = false;
            }
            if (mCallback != null) {
                mCallback.scanFailed(errorCode);
            }
        }
    };

    private BLEScanController(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getApplicationContext()
                .getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = manager == null ? null : manager.getAdapter();
    }

    /**
     * The object is built once, from the first context passed in; contexts passed later are
     * ignored.
     */
    public static synchronized BLEScanController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BLEScanController(context);
        }
        return sInstance;
    }

    public boolean isScanning() {
        return mScanning;
    }

    public void startScan(OnScanCallback callback) {
        // The callback is stored before the checks, so even a failed start leaves it in place
        // until release clears it.
        mCallback = callback;
        if (mAdapter == null || !mAdapter.isEnabled() || mAdapter.getBluetoothLeScanner() == null) {
            if (callback != null) {
                // Failure is reported at once, on the caller's thread, with the internal error
                // code, and mScanning is not touched.
                callback.scanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
            }
            return;
        }
        mAdapter.getBluetoothLeScanner().startScan(mScanCallback);
        mScanning = true;
    }

    public void stopScan() {
        // The scanner is asked to stop only when this controller started it; the flag is cleared
        // in every case, even when Bluetooth is already off.
        if (mScanning && mAdapter != null && mAdapter.isEnabled() && mAdapter.getBluetoothLeScanner() != null) {
            mAdapter.getBluetoothLeScanner().stopScan(mScanCallback);
        }
        mScanning = false;
    }

    /**
     * @return the device a scan last found advertising that device ID, or null
     */
    public BluetoothDevice getFoundDevice(String deviceId) {
        return mFound.get(deviceId);
    }

    public void release() {
        stopScan();
        // Results that arrive after release no longer reach the old callback; mFound is not
        // cleared.
        mCallback = null;
    }

    public interface OnScanCallback {
        void scanResult(ScanInfo info);

        void scanFailed(int errorCode);
    }

    /**
     * A configurable device found by the scan.
     */
    public static class ScanInfo {
        private String mDeviceName;
        private String mDeviceId;
        private int mDeviceType;
        private int mSeq;
        private int mRssi;
        /**
         * Stays -1 until a manufacturer record of at least two bytes is read.
         */
        private int mUUIDExtraData = -1;
        private BluetoothDevice mDevice;

        static ScanInfo from(ScanResult result) {
            ScanRecord record = result.getScanRecord();
            // The name is taken from the scan record first and falls back to the name the system
            // holds for the device.
            String name = record != null && record.getDeviceName() != null ? record.getDeviceName()
                    : (result.getDevice() != null ? result.getDevice().getName() : null);
            if (!DeviceTool.isExtraEseeId(name)) {
                return null;
            }
            CodeExtra extra = new CodeExtra(name);
            ScanInfo info = new ScanInfo();
            info.mDeviceName = name;
            info.mDeviceId = extra.getEseeId();
            info.mDeviceType = extra.getDeviceType();
            info.mRssi = result.getRssi();
            info.mDevice = result.getDevice();
            // Only the first manufacturer entry is read, whatever its company id.
            SparseArray<byte[]> data = record == null ? null : record.getManufacturerSpecificData();
            if (data != null && data.size() > 0) {
                byte[] bytes = data.valueAt(0);
                if (bytes != null && bytes.length > 0) {
                    // Masking reads the byte as unsigned, so 0xFE gives 254 rather than -2; both
                    // values range from 0 to 255.
                    info.mSeq = bytes[0] & 0xFF;
                }
                if (bytes != null && bytes.length > 1) {
                    info.mUUIDExtraData = bytes[1] & 0xFF;
                }
            }
            return info;
        }

        public String getDeviceName() {
            return mDeviceName;
        }

        public String getDeviceId() {
            return mDeviceId;
        }

        public int getDeviceType() {
            return mDeviceType;
        }

        public int getSeq() {
            return mSeq;
        }

        public void setSeq(int seq) {
            mSeq = seq;
        }

        public int getRssi() {
            return mRssi;
        }

        public BluetoothDevice getDevice() {
            return mDevice;
        }

        /**
         * @return the failure code the device advertises after a failed configuration, 0 for
         * none, -1 when it advertises no such data
         */
        public int getUUIDExtraData() {
            return mUUIDExtraData;
        }
    }
}
