/*
 * Process-wide notifier for ICCID changes. Listeners register with addListener, and notifyChange
 * calls each of them in turn, on the caller's thread, with the device id, the old ICCID and the
 * new one.
 */
package com.dalvafen.modulelist.event;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells registered listeners that the ICCID of a device's SIM card changed.
 */
public class IccidRefreshEvent {

    private static final IccidRefreshEvent sInstance = new IccidRefreshEvent();

    /**
     * Iteration works on a snapshot, so a listener can add or remove listeners during notifyChange
     * without breaking the loop.
     */
    private final CopyOnWriteArrayList<OnIccidRefreshListener> mListeners = new CopyOnWriteArrayList<>();

    public static IccidRefreshEvent getInstance() {
        return sInstance;
    }

    public void addListener(OnIccidRefreshListener listener) {
        if (listener != null) {
            // addIfAbsent keeps a listener from being registered twice; a null listener is
            // ignored.
            mListeners.addIfAbsent(listener);
        }
    }

    public void removeListener(OnIccidRefreshListener listener) {
        mListeners.remove(listener);
    }

    public void notifyChange(String eseeId, String oldIccid, String iccid) {
        // An exception thrown by one listener stops the loop, so the remaining listeners are not
        // called.
        for (OnIccidRefreshListener listener : mListeners) {
            listener.iccidChange(eseeId, oldIccid, iccid);
        }
    }

    public interface OnIccidRefreshListener {
        void iccidChange(String eseeid, String old, String iccid);
    }
}
