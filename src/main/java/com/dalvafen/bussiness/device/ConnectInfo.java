/*
 * Per-connect-string state: a volatile native handle, the last connect status keyed by index, and
 * three copy-on-write lists of event, vcon and record entries. The add methods skip null entries
 * and entries already present, so each entry appears once in its list. The getters return the
 * lists themselves, not copies, and those lists can be iterated while entries are added or
 * removed.
 */
package com.dalvafen.bussiness.device;

import android.util.SparseIntArray;

import com.dalvafen.bussiness.device.dispatcher.DeviceEventDispatchEntry;
import com.dalvafen.bussiness.device.dispatcher.RecordEventDispatchEntry;
import com.dalvafen.bussiness.device.dispatcher.VconEventDispatchEntry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the connector keeps per connect string: the native handle, the last connect status per
 * index and the entries that receive the device's events.
 */
public class ConnectInfo {

    public volatile long mHandle;

    /**
     * Keyed by connection index, with the last status reported for that index as the value.
     */
    public final SparseIntArray status = new SparseIntArray();

    private final List<DeviceEventDispatchEntry> mEventEntries = new CopyOnWriteArrayList<>();
    private final List<VconEventDispatchEntry> mVconEntries = new CopyOnWriteArrayList<>();
    private final List<RecordEventDispatchEntry> mRecordEntries = new CopyOnWriteArrayList<>();

    public void addEventEntry(DeviceEventDispatchEntry entry) {
        if (entry != null && !mEventEntries.contains(entry)) {
            mEventEntries.add(entry);
        }
    }

    public void removeEventEntry(DeviceEventDispatchEntry entry) {
        mEventEntries.remove(entry);
    }

    public void addVconEntry(VconEventDispatchEntry entry) {
        if (entry != null && !mVconEntries.contains(entry)) {
            mVconEntries.add(entry);
        }
    }

    /**
     * Takes an Object, matching the plain-Object entry that Connector.unregisterVcon receives.
     */
    public void removeVconEntry(Object entry) {
        mVconEntries.remove(entry);
    }

    public void addRecordEntry(RecordEventDispatchEntry entry) {
        if (entry != null && !mRecordEntries.contains(entry)) {
            mRecordEntries.add(entry);
        }
    }

    public List<DeviceEventDispatchEntry> getEventEntries() {
        return mEventEntries;
    }

    public List<VconEventDispatchEntry> getVconEntries() {
        return mVconEntries;
    }

    public List<RecordEventDispatchEntry> getRecordEntries() {
        return mRecordEntries;
    }
}
