/*
 * Bound service that runs Bluetooth device discovery and publishes results to observers. onCreate
 * builds one result listener and attaches it to the Bluetooth manager in BLE mode and to a
 * receiver for found and discovery-finished broadcasts. Clients bind, call getService with a
 * context, which startScan needs, and then startScan. With setup info set, the device whose name
 * contains the device ID gets its address stored in that info, which is published. Otherwise
 * devices accepted by DeviceTool.isEseeDevice are gathered in a map keyed by address, and the
 * whole map is published.
 */
package com.dalvafen.device.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.receiver.bluetooth.BluetoothScanReceiver;
import com.dalvafen.device.receiver.bluetooth.JABluetoothManager;
import com.dalvafen.device.receiver.bluetooth.JABluetoothReceiverAbs;

import java.util.HashMap;

public class BlueToothScanService extends BaseScanService {

    private static final String TAG = "BlueToothScanService";
    private Context mContext;
    private BluetoothScanReceiver mReceiver;
    private JABluetoothManager mBluetoothManager;
    private BluetoothScanResult mScanResult;
    /**
     * Keyed by address, so a device found again replaces its entry instead of adding one; the
     * getter returns this same map, not a copy.
     */
    private HashMap<String, BluetoothDevice> bluetoothDeviceHashMap;

    /**
     * When non-null, scan handling switches from collecting devices to finding the one device
     * matching its ID.
     */
    private DeviceSetupInfo mSetupInfo;

    private BluetoothScanBinder bluetoothScanBinder = new BluetoothScanBinder();

    /**
     * Starts true; while true and Bluetooth is off, startScan reports -4 instead of scanning.
     */
    private boolean mRequestOpenBluetooth = true;
    /**
     * Blocks a second start; cleared only by stopScan.
     */
    private boolean isRunning;

    public void setmSetupInfo(DeviceSetupInfo deviceSetupInfo) {
        this.mSetupInfo = deviceSetupInfo;
    }

    public HashMap<String, BluetoothDevice> getBluetoothDeviceHashMap() {
        return bluetoothDeviceHashMap;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return bluetoothScanBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    private void init() {
        mObservable = new BlueTooScanObservable();
        bluetoothDeviceHashMap = new HashMap<>();
        if (mScanResult == null) {
            mScanResult = new BluetoothScanResult();
        }
        if (mBluetoothManager == null) {
            mBluetoothManager = JABluetoothManager.instance(getApplicationContext());
            mBluetoothManager.init(true);
            // In BLE mode results also come through the manager; classic discovery results arrive
            // through the receiver set up below.
            if (mBluetoothManager.isBLE()) {
                mBluetoothManager.setOnBluetoothChangedListener(mScanResult);
            }
        }

        if (mReceiver == null) {
            mReceiver = new BluetoothScanReceiver();
            mReceiver.setListener(mScanResult);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
            intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            // Registered once here and unregistered in onDestroy.
            registerReceiver(mReceiver, intentFilter);
        }
    }

    public void startScan() {
        if (isRunning) {
            return;
        }
        if (mRequestOpenBluetooth && !mBluetoothManager.isEnabled()) {
            mObservable.notifyChanged(-4);
            return;
        }

        if (mBluetoothManager == null) {
            return;
        }

        if (mContext == null) {
            return;
        }

        // If the manager's startScan returns true, the flag becomes false and isRunning true; if
        // it returns false, the flag stays true and isRunning false, so the next call checks
        // Bluetooth again and retries.
        mRequestOpenBluetooth = !mBluetoothManager.startScan(mContext);
        isRunning = !mRequestOpenBluetooth;
    }

    public void stopScan() {
        if (mBluetoothManager != null && isRunning) {
            mBluetoothManager.stopScan();
            isRunning = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopScan();
        // Stopping the scan first leaves no scan running once the receiver is gone.
        unregisterReceiver(mReceiver);
    }


    private class BlueTooScanObservable extends IObservable {
        @Override
        public void notifyChanged(Object object) {
            setChanged();
            // Setup info is forwarded unchanged; a device is added to the map and the whole map is
            // sent; any other value, such as -4, is forwarded as is.
            if (object instanceof DeviceSetupInfo){
                notifyObservers(object);
            }else if (object instanceof BluetoothDevice) {
                BluetoothDevice bluetoothDevice = (BluetoothDevice) object;
                bluetoothDeviceHashMap.put(bluetoothDevice.getAddress(), bluetoothDevice);
                notifyObservers(bluetoothDeviceHashMap);
            } else {
                notifyObservers(object);
            }
        }
    }

    public final class BluetoothScanBinder extends Binder {
        public BlueToothScanService getService(Context context) {
            // Storing the caller's context here is what lets startScan proceed; binding alone
            // leaves mContext null and startScan returns without scanning.
            mContext = context;
            return BlueToothScanService.this;
        }
    }

    private class BluetoothScanResult extends JABluetoothReceiverAbs {

        @Override
        public void onScan(BluetoothDevice device) {
            String name = device.getName();
            JALog.i(TAG, "onScanFound: name = " + name + ", address = " + device.getAddress() + ", type = " + device.getType());
            // Devices with this address are dropped before any filtering, so they never reach the
            // map or observers.
            if (device.getAddress().equals("00:00:00:00:00:00")) {
                return;
            }
            // In BLE mode only LE devices are accepted
            if (!mBluetoothManager.isBLE() || device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
                if (mSetupInfo != null) {
                    // A match needs a device of the scanned kind (LE in BLE mode, classic
                    // otherwise) whose name contains the device ID. A null name never matches.
                    if ((mBluetoothManager.isBLE() || device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC) && name != null && name.contains(mSetupInfo.getDeviceId())) {
                        mSetupInfo.setDeviceAddress(device.getAddress());
                        mObservable.notifyChanged(mSetupInfo);
                    }
                } else {
                    // Without setup info, a device is recorded only if DeviceTool accepts its
                    // name, which may be null.
                    if (DeviceTool.isEseeDevice(name)) {
                        mObservable.notifyChanged(device);
                    }
                }
            }
        }

    }


}
