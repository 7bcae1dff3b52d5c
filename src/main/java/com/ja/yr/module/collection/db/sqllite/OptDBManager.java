/*
 * Runs table operations for the collection database on a shared thread pool, so every public data
 * method returns at once and its work happens later. Each task gets the helper through
 * getDBHelper, uses a read or write database from it, and calls closeDatabase in its finally
 * block. Inserts run as one transaction over the whole batch. Queries report rows through a
 * QueryListener. Update and delete results are not reported back, and exceptions inside tasks are
 * only printed.
 */
package com.ja.yr.module.collection.db.sqllite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ja.yr.module.collection.base.SchedulingUnit;
import com.ja.yr.module.collection.db.sqllite.listener.QueryListener;
import com.ja.yr.module.collection.db.sqllite.manager.ThreadPoolManager;

import java.util.List;

public class OptDBManager {
    private OptDBHelper dbHelper;
    private static OptDBManager instance;

    private OptDBManager() {

    }

    /**
     * Creates the manager lazily on first use and returns the same instance after that.
     */
    public static OptDBManager getInstance() {
        if (instance == null) {
            synchronized (OptDBManager.class) {
                if (instance == null) {
                    instance = new OptDBManager();
                }
            }
        }
        return instance;
    }

    /**
     * Re-fetches the helper from OptDBHelper.getInstance on every call and stores it in the shared
     * field. If there is no context, or getInstance throws, the value from the previous call is
     * returned, which is null before any call has succeeded.
     */
    public synchronized OptDBHelper getDBHelper() {
        Context context = SchedulingUnit.instance().getContext();
        if (context != null) {
            try {
                dbHelper = OptDBHelper.getInstance(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dbHelper;
    }

    /**
     * Null or empty arguments are ignored without queuing a task. The caller's list is read later
     * on a pool thread, so it must not be changed after this call.
     */
    public void insertOrUpdateData(String tableName, List<ContentValues> values) {
        if (TextUtils.isEmpty(tableName) || values == null || values.isEmpty())
            return;
        ThreadPoolManager.getInstance().getThreadPoolExecutor().execute(() -> {
            boolean isSuccess = true;
            OptDBHelper dbHelper = getDBHelper();
            SQLiteDatabase database = null;
            try {
                database = dbHelper.getWDatabase();
                database.beginTransaction();
                for (int i = 0; i < values.size(); i++) {
                    // replace deletes any row with the same primary key before inserting, so a row
                    // whose key is already stored overwrites that row instead of failing.
                    long rowId = database.replace(tableName, null, values.get(i));
                    // replace returns -1 on error. The first failing row stops the loop and the
                    // transaction is never marked successful, so endTransaction rolls back the
                    // whole batch, including rows that were already written.
                    if (rowId <= 0) {
                        isSuccess = false;
                        break;
                    }
                }
                if (isSuccess) {
                    database.setTransactionSuccessful();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs whether the insert succeeded or not, so the caller's list is always empty
                // once the task ends.
                values.clear();
                // The inTransaction check skips endTransaction when getWDatabase or
                // beginTransaction threw before any transaction started.
                if (database != null && database.inTransaction()) {
                    database.endTransaction();
                }
                if (dbHelper != null) {
                    dbHelper.closeDatabase();
                }
            }
        });
    }

    /**
     * Each row is passed to listener.onNext with the cursor already moved to that row, so the
     * listener must read values during the call and not keep the cursor. onFinish is called after
     * the rows on success and also in the exception path, so callers get an end signal either way.
     */
    public void queryData(String tableName, String selection, String[] selectionArgs, String orderBy, QueryListener listener) {
        ThreadPoolManager.getInstance().getThreadPoolExecutor().execute(() -> {
            OptDBHelper dbHelper = getDBHelper();
            Cursor cursor = null;
            try {
                SQLiteDatabase database = dbHelper.getRDatabase();
                cursor = database.query(tableName, null, selection, selectionArgs, null, null, orderBy);
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        listener.onNext(cursor);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                listener.onFinish();
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                listener.onFinish();
            } finally {
                if (dbHelper != null) {
                    dbHelper.closeDatabase();
                }
            }
        });
    }

    /**
     * The number of affected rows is discarded, so callers cannot tell whether any row matched
     * whereClause.
     */
    public void update(String tableName, String whereClause, String[] whereArgs, ContentValues values) {
        ThreadPoolManager.getInstance().getThreadPoolExecutor().execute(() -> {
            OptDBHelper dbHelper = getDBHelper();
            try {
                SQLiteDatabase database = dbHelper.getRDatabase();
                database.update(tableName, values, whereClause, whereArgs);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbHelper != null) {
                    dbHelper.closeDatabase();
                }
            }
        });
    }

    /**
     * With a null whereClause, SQLiteDatabase.delete removes every row in the table.
     */
    public void delete(String tableName, String whereClause, String[] whereArgs) {
        ThreadPoolManager.getInstance().getThreadPoolExecutor().execute(() -> {
            OptDBHelper dbHelper = getDBHelper();
            try {
                SQLiteDatabase database = dbHelper.getRDatabase();
                database.delete(tableName, whereClause, whereArgs);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbHelper != null) {
                    dbHelper.closeDatabase();
                }
            }
        });
    }
}
