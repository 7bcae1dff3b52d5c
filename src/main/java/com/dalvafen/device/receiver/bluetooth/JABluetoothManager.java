package com.dalvafen.device.receiver.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.SystemClock;

import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The phone's Bluetooth: scans (BLE or classic discovery) and a GATT link to one device, over
 * which data is written and from which notified data goes to the listener.
 */
@SuppressLint("MissingPermission")
public class JABluetoothManager {

    /** Milliseconds a write waits for the link that connect() opens to come up. */
    private static final long LINK_TIMEOUT = 10 * 1000;

    /** Client characteristic configuration descriptor. */
    private static final UUID CCC_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static JABluetoothManager sInstance;

    private final Context mContext;
    private final BluetoothAdapter mAdapter;
    private boolean mBLE;
    private JABluetoothReceiverAbs mListener;
    private volatile BluetoothGatt mGatt;
    private volatile BluetoothGattCharacteristic mWriteCharacteristic;
    /** Found on discovery; handed to mWriteCharacteristic once the descriptors are written. */
    private volatile BluetoothGattCharacteristic mFoundWriteCharacteristic;
    /** GATT takes one request at a time, so the descriptors are written one after another. */
    private final Queue<BluetoothGattDescriptor> mPendingDescriptors = new ConcurrentLinkedQueue<>();
    private int mRssi;

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (mListener != null && result.getDevice() != null) {
                mListener.onScan(result.getDevice());
            }
        }
    };

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                mWriteCharacteristic = null;
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattCharacteristic write = null;
            mPendingDescriptors.clear();
            for (BluetoothGattService service : gatt.getServices()) {
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    int props = c.getProperties();
                    if (write == null && (props & (BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                        write = c;
                    }
                    if ((props & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        gatt.setCharacteristicNotification(c, true);
                        BluetoothGattDescriptor d = c.getDescriptor(CCC_DESCRIPTOR);
                        if (d != null) {
                            mPendingDescriptors.add(d);
                        }
                    }
                }
            }
            mFoundWriteCharacteristic = write;
            writeNextDescriptor(gatt);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            writeNextDescriptor(gatt);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (mListener != null) {
                mListener.onDataReceived(characteristic.getValue(), mRssi);
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            mRssi = rssi;
        }
    };

    /**
     * Writes the next pending descriptor; when none is left, the link is ready and waiting writes
     * go on.
     */
    private void writeNextDescriptor(BluetoothGatt gatt) {
        BluetoothGattDescriptor d;
        while ((d = mPendingDescriptors.poll()) != null) {
            d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (gatt.writeDescriptor(d)) {
                return;
            }
        }
        synchronized (this) {
            mWriteCharacteristic = mFoundWriteCharacteristic;
            notifyAll();
        }
    }

    private JABluetoothManager(Context context) {
        mContext = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = manager == null ? null : manager.getAdapter();
    }

    public static synchronized JABluetoothManager instance(Context context) {
        if (sInstance == null) {
            sInstance = new JABluetoothManager(context);
        }
        return sInstance;
    }

    /**
     * @param ble scan for BLE devices rather than classic ones
     */
    public void init(boolean ble) {
        mBLE = ble;
    }

    public boolean isBLE() {
        return mBLE;
    }

    public boolean isEnabled() {
        return mAdapter != null && mAdapter.isEnabled();
    }

    public void setOnBluetoothChangedListener(JABluetoothReceiverAbs listener) {
        mListener = listener;
    }

    /**
     * @return true when the scan started
     */
    public boolean startScan(Context context) {
        if (!isEnabled()) {
            return false;
        }
        if (mBLE) {
            if (mAdapter.getBluetoothLeScanner() == null) {
                return false;
            }
            mAdapter.getBluetoothLeScanner().startScan(mScanCallback);
            return true;
        }
        return mAdapter.startDiscovery();
    }

    public void stopScan() {
        if (!isEnabled()) {
            return;
        }
        if (mBLE) {
            if (mAdapter.getBluetoothLeScanner() != null) {
                mAdapter.getBluetoothLeScanner().stopScan(mScanCallback);
            }
        } else {
            mAdapter.cancelDiscovery();
        }
    }

    /**
     * Opens the GATT link to the device with that address.
     */
    public boolean connect(String address) {
        if (!isEnabled() || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        disconnect();
        BluetoothDevice device = mAdapter.getRemoteDevice(address);
        mGatt = device.connectGatt(mContext, false, mGattCallback);
        return mGatt != null;
    }

    public synchronized void disconnect() {
        if (mGatt != null) {
            mGatt.close();
            mGatt = null;
        }
        mWriteCharacteristic = null;
        notifyAll();
    }

    /**
     * Writes one packet to the connected device. A link comes up a moment after connect(): the
     * write waits (at most LINK_TIMEOUT) for the GATT callback that finds where to write.
     *
     * @return false when no link is open or the write failed
     */
    public boolean sendData(byte[] data) {
        BluetoothGatt gatt;
        BluetoothGattCharacteristic characteristic;
        synchronized (this) {
            long end = SystemClock.elapsedRealtime() + LINK_TIMEOUT;
            long left;
            while (mGatt != null && mWriteCharacteristic == null && (left = end - SystemClock.elapsedRealtime()) > 0) {
                try {
                    wait(left);
                } catch (InterruptedException e) {
                    return false;
                }
            }
            gatt = mGatt;
            characteristic = mWriteCharacteristic;
        }
        if (gatt == null || characteristic == null) {
            return false;
        }
        characteristic.setValue(data);
        return gatt.writeCharacteristic(characteristic);
    }
}
