package com.dalvafen.modulelogin.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes verification-code events between the gesture check and the screens that request a code.
 */
public class VerifyEvent {

    // The gesture check passed: args are the captcha token (String) and value (int).
    public static final String EVENT_REQUEST_SMS = "event_request_sms";
    // The gesture check was closed without passing.
    public static final String EVENT_REQUEST_CANCEL = "event_request_cancel";
    // The code was sent.
    public static final String EVENT_CODE_SUCCESS = "event_code_success";
    // The code was not sent: args are an optional message (String) and the error code (int).
    public static final String EVENT_CODE_FAIL = "event_code_fail";

    private static final VerifyEvent INSTANCE = new VerifyEvent();

    private final List<OnEventListener> mListeners = new ArrayList<>();

    public static VerifyEvent getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(OnEventListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void removeListener(OnEventListener listener) {
        mListeners.remove(listener);
    }

    public void post(String event, Object... args) {
        List<OnEventListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(mListeners);
        }
        for (OnEventListener listener : listeners) {
            listener.onEvent(event, args);
        }
    }

    public interface OnEventListener {
        void onEvent(String event, Object... args);
    }
}
