package com.dalvafen.bussiness.listener;

/**
 * Answer of a connector command, keyed by connect string.
 */
public interface CommandResultListener {
    void onCommandResult(String connectKey, int status, int index);

    /**
     * Global connect status hook. Returning true consumes the event.
     */
    default boolean handleConnectStatus(String connectKey, int status, int index) {
        return false;
    }
}
