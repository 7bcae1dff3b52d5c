/*
 * Hands each bus request to a DBRequestRunner that runs on its own daemon thread started here.
 * doRequest passes no callback, so nothing answers the caller; doRequestForResult passes the
 * caller's callback along with the tag and arguments.
 */
package com.dalvafen.http.database;

import android.content.Context;

import com.dalvafen.bussiness.bus.BusCallback;
import com.dalvafen.bussiness.bus.DataAdapter;
import com.dalvafen.http.database.request.DBRequestRunner;

/**
 * DataBus's adapter to the local databases: every request is queued to one runner thread.
 */
public class DBDataAdapter implements DataAdapter {
    private final DBRequestRunner mRunner;

    public DBDataAdapter(Context context) {
        mRunner = new DBRequestRunner(context);
        Thread thread = new Thread(mRunner, "DBRequestRunner");
        // Daemon, so this worker thread does not by itself keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void doRequest(int requestTag, Object... params) {
        mRunner.request(requestTag, null, params);
    }

    @Override
    public void doRequestForResult(int requestTag, BusCallback callback, Object... params) {
        mRunner.request(requestTag, callback, params);
    }
}
