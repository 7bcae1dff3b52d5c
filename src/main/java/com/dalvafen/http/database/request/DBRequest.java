package com.dalvafen.http.database.request;

import com.dalvafen.bussiness.bus.BusCallback;
import com.google.gson.Gson;

import java.io.IOException;

/**
 * One queued database request: its tag (which operation), its arguments and whom to answer. The
 * answer is a status (1 done, -1 failed) and the data as JSON text.
 */
public class DBRequest {
    private final int mTag;
    private BusCallback mCallback;
    Object[] args;

    public DBRequest(int tag) {
        mTag = tag;
    }

    public int getTag() {
        return mTag;
    }

    public void setCallback(BusCallback callback) {
        mCallback = callback;
    }

    public void callback(int status, Object data, IOException e) {
        if (mCallback != null) {
            String text = data == null || data instanceof String ? (String) data : new Gson().toJson(data);
            mCallback.onDataAvailable(status, text, e);
        }
    }
}
