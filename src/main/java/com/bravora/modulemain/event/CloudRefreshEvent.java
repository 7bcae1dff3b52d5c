package com.bravora.modulemain.event;

import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered listeners about cloud state changes: whether the cloud store is supported,
 * how many cloud and 4G devices the list holds, and a device's customer store address.
 */
public class CloudRefreshEvent {

    public interface OnCloudRefreshListener {

        void onCloudRefreshResult(boolean cloudSupport);

        default void onTabRefreshResult(List<DeviceWrapper> list, int cloud, int iot) {
        }

        default void onCustomerStoreRefreshResult(String uid, String storeUrl) {
        }
    }

    private static final CloudRefreshEvent INSTANCE = new CloudRefreshEvent();

    private final List<OnCloudRefreshListener> mListeners = new CopyOnWriteArrayList<>();

    public static CloudRefreshEvent getInstance() {
        return INSTANCE;
    }

    public void addOnCloudRefreshListener(OnCloudRefreshListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeOnCloudRefreshListener(OnCloudRefreshListener listener) {
        mListeners.remove(listener);
    }

    public void notifyCloudRefreshResult(boolean cloudSupport) {
        for (OnCloudRefreshListener listener : mListeners) {
            listener.onCloudRefreshResult(cloudSupport);
        }
    }

    public void notifyTabRefreshResult(List<DeviceWrapper> list, int cloud, int iot) {
        for (OnCloudRefreshListener listener : mListeners) {
            listener.onTabRefreshResult(list, cloud, iot);
        }
    }

    public void notifyCustomerStoreRefreshResult(String uid, String storeUrl) {
        for (OnCloudRefreshListener listener : mListeners) {
            listener.onCustomerStoreRefreshResult(uid, storeUrl);
        }
    }
}
