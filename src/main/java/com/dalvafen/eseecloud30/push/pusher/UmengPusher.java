package com.dalvafen.eseecloud30.push.pusher;

import android.content.Context;

/**
 * State comes from the base class and the registration broadcast, as with the other vendor
 * pushers.
 */
public class UmengPusher extends CommonPusher {

    protected UmengPusher(PushConfig config) {
        super(config);
    }

    @Override
    public String getRegId() {
        return null;
    }

    @Override
    public void disable() {

    }

    @Override
    public void enable() {

    }

    @Override
    public void cancelNotify(int id) {

    }

    @Override
    public boolean isPushStopped(Context context) {
        return false;
    }

}
