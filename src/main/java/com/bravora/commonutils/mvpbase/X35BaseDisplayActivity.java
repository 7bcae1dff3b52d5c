/*
 * Base for display activities that lets other code query call, recording and playback state. Every
 * query here returns false or null and cancelCall does nothing, so a subclass must override each
 * one it needs.
 */
package com.bravora.commonutils.mvpbase;

import androidx.viewbinding.ViewBinding;

public abstract class X35BaseDisplayActivity<VB extends ViewBinding> extends BaseMVPActivity<VB> {

    /**
     * Public bundle keys for callers building this screen's extras; nothing in this class reads
     * them.
     */
    public static final String BUNDLE_IS_OPEN = "is_open";
    public static final String BUNDLE_IS_SAME_DEVICE = "is_same_device";
    public static final String BUNDLE_IS_ACTIVE = "active_call";

    public boolean isRecording() {
        return false;
    }

    public boolean isLivePlay() {
        return false;
    }

    public boolean isVideoCalling() {
        return false;
    }

    public boolean isTalkCalling() {
        return false;
    }

    public boolean isOneKeyCalling() {
        return false;
    }

    public String getCurrentDeviceId() {
        return null;
    }

    public void cancelCall(
            boolean isAutoReject, String reason, int type
    ) {

    }
}
