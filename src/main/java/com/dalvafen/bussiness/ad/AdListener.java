/*
 * Callbacks through which one ad placement reports readiness, loading, failure, showing, view
 * attachment, clicks, dismissal and reward.
 */
package com.dalvafen.bussiness.ad;

/**
 * Events of one ad placement.
 */
public interface AdListener {
    void onAdReady();

    void onAdFailed(boolean unlock, String message);

    void onAdShow(boolean unlock, Object... args);

    void onAttachView(Object... args);

    void onAdClick(String action);

    void onAdDismissed();

    void onAdReward();

    void onAdLoading(String url, String click);
}
