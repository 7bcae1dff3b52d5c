package com.ja.yr.module.collection.db.sqllite.listener;

import android.database.Cursor;

/**
 * Rows of a query, one onNext per row, then onFinish once.
 */
public interface QueryListener {
    void onNext(Cursor cursor);

    void onFinish();
}
