/*
 * Pusher relying on CommonPusher for registration, state and id caching. It exposes its own mRegId
 * field as the id, and its enable, disable, cancelNotify and isPushStopped hooks do nothing.
 */
package com.dalvafen.eseecloud30.push.pusher;

import android.content.Context;

import com.dalvafen.bussiness.push.PushCallback;

public class OppoPusher extends CommonPusher {


    private String mRegId;

    protected OppoPusher(PushConfig config) {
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
        // This is the fallback onTokenAvailable caches when it is handed an empty id.
        return mRegId;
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
