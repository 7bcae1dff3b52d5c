package com.dalvafen.bussiness.push;

/**
 * Told when a pusher has its registration id.
 */
public interface PushCallback {
    void onPusherAvailable(IPusher pusher);
}
