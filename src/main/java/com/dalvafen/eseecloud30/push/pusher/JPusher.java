/*
 * Pusher whose platform hooks are empty and which reports no id of its own. Registration, state
 * and id caching come entirely from CommonPusher.
 */
package com.dalvafen.eseecloud30.push.pusher;

import android.content.Context;

import com.dalvafen.bussiness.push.PushCallback;

public class JPusher extends CommonPusher {

    private boolean mSupport;

    protected JPusher(PushConfig config) {
        super(config);
    }

    @Override
    public boolean register(PushCallback callback) {
        return super.register(callback);
    }

    @Override
    public void unregister() {
        // disable runs before the base clears the cached id and detaches the receivers; it is
        // empty in this class.
        disable();
        super.unregister();
    }

    @Override
    public String getRegId() {
        // Because this is null, onTokenAvailable given an empty id would pass null to the
        // UserCache.
        return null;
    }

    @Override
    public void clearBadge() {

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
