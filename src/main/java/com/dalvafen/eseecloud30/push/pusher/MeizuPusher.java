/*
 * Pusher created by MeizuConfig. Registration, state and id caching come from CommonPusher, and
 * its enable, disable, cancelNotify and isPushStopped hooks are empty.
 */
package com.dalvafen.eseecloud30.push.pusher;

import android.content.Context;

import com.dalvafen.bussiness.push.PushCallback;

public class MeizuPusher extends CommonPusher {

    private boolean mSupport;

    public MeizuPusher(PushConfig config) {
        super(config);
    }

    @Override
    public boolean register(PushCallback callback) {
        return super.register(callback);
    }

    @Override
    public void unregister() {
        super.unregister();
    }

    @Override
    public String getRegId() {
        // A null here means onTokenAvailable given an empty id caches null rather than an id.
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
