package com.dalvafen.modulelogin.ad.bean;

/**
 * Cached state of the native-ad close policy: whether the server's policy changed since it was
 * last applied.
 */
public class NativeClosedPolyCacheBean {

    private boolean polyChanged;

    public boolean isPolyChanged() {
        return polyChanged;
    }

    public void setPolyChanged(boolean polyChanged) {
        this.polyChanged = polyChanged;
    }
}
