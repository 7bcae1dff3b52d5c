package com.dalvafen.bussiness.bus;

import java.io.IOException;

/**
 * Answer of a DataBus request.
 *
 * @param <T> type of the requested record, for typed requesters
 */
public interface BusCallback<T> {
    void onDataAvailable(int errorId, String data, IOException e);
}
