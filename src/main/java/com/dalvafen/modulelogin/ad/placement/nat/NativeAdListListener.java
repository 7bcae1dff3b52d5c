/*
 * Logs every ad event of one child placement through JALog at debug level, and each line carries
 * the placement id given at construction. No event does anything else, so a subclass can override
 * single events and call super to keep the log line.
 */
package com.dalvafen.modulelogin.ad.placement.nat;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.ad.SimpleAdListener;

/**
 * Listener of one child of NativeListProxyAd: it logs each event with the child's placement id.
 */
public class NativeAdListListener extends SimpleAdListener {

    private static final String TAG = "NativeAdListListener";

    /**
     * Protected and final so subclasses can use the id in their own handling. A null id prints as
     * "null".
     */
    protected final String mPlacementId;

    public NativeAdListListener(String placementId) {
        mPlacementId = placementId;
    }

    @Override
    public void onAdReady() {
        // The message is built inside a lambda, so the string concatenation only runs if JALog
        // evaluates it.
        JALog.d(TAG, () -> "ready " + mPlacementId);
    }

    @Override
    public void onAdFailed(boolean unlock, String message) {
        // The unlock flag is not logged, only the placement id and the message.
        JALog.d(TAG, () -> "failed " + mPlacementId + ": " + message);
    }

    @Override
    public void onAdShow(boolean unlock, Object... args) {
        JALog.d(TAG, () -> "show " + mPlacementId);
    }

    @Override
    public void onAttachView(Object... args) {
        JALog.d(TAG, () -> "attach " + mPlacementId);
    }

    @Override
    public void onAdClick(String action) {
        JALog.d(TAG, () -> "click " + mPlacementId);
    }

    @Override
    public void onAdDismissed() {
        JALog.d(TAG, () -> "dismissed " + mPlacementId);
    }
}
