package com.dalvafen.bussiness.ad;

/**
 * An AdListener that ignores every event; a user overrides the ones it wants.
 */
public class SimpleAdListener implements AdListener {
    @Override
    public void onAdReady() {
    }

    @Override
    public void onAdFailed(boolean unlock, String message) {
    }

    @Override
    public void onAdShow(boolean unlock, Object... args) {
    }

    @Override
    public void onAttachView(Object... args) {
    }

    @Override
    public void onAdClick(String action) {
    }

    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onAdReward() {
    }

    @Override
    public void onAdLoading(String url, String click) {
    }
}
