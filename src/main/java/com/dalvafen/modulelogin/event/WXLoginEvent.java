/*
 * Keeps at most one WXLoginListener for the whole process. The screen that waits for a third-party
 * sign-in registers itself here to hear success or failure. Setting another listener replaces the
 * earlier one, and null clears it.
 */
package com.dalvafen.modulelogin.event;

/**
 * Holds the one screen that waits for the result of a third-party sign-in.
 */
public class WXLoginEvent {

    private static final WXLoginEvent INSTANCE = new WXLoginEvent();

    private WXLoginListener mWXLoginListener;

    public static WXLoginEvent getInstance() {
        return INSTANCE;
    }

    public WXLoginListener getWXLoginListener() {
        return mWXLoginListener;
    }

    public void setWXLoginListener(WXLoginListener listener) {
        mWXLoginListener = listener;
    }

    public interface WXLoginListener {
        void wxLoginSuccessCallback(int authFrom, boolean allowRequest);

        void wxLoginFailCallback(int authFrom, Object... params);
    }
}
