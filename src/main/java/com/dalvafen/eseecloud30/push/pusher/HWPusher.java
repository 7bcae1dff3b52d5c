/*
 * Pusher for HWConfig that keeps no id of its own: getRegId reads the id cached in UserCache, and
 * enable, disable, cancelNotify and isPushStopped do nothing.
 */
package com.dalvafen.eseecloud30.push.pusher;

import android.content.Context;

import com.dalvafen.bussiness.push.PushCallback;

public class HWPusher extends CommonPusher {

    protected HWPusher(PushConfig config) {
        super(config);
    }

    @Override
    public boolean register(PushCallback callback) {
        // Returns true even when the base refused because registration was already pending or
        // done.
        super.register(callback);
        return true;
    }

    @Override
    public void unregister() {
        super.unregister();
    }

    @Override
    public String getRegId() {
        return getDefaultRegId();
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
