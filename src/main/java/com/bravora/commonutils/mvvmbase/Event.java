package com.bravora.commonutils.mvvmbase;

/**
 * Data posted through live data that must be handled once only (a rotation re-delivers the last
 * value, and the second reader gets null).
 */
public class Event<T> {

    private final T content;
    private boolean handled;

    public Event(T content) {
        this.content = content;
    }

    /**
     * The content the first time, null afterwards.
     */
    public synchronized T getContentInfNotHandled() {
        if (handled) {
            return null;
        }
        handled = true;
        return content;
    }
}
