package com.dalvafen.bussiness.bus;

/**
 * Serves the requests that DataBus forwards.
 */
public interface DataAdapter {
    void doRequest(int requestTag, Object... params);

    void doRequestForResult(int requestTag, BusCallback callback, Object... params);
}
