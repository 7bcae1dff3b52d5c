/*
 * Implements LocalEventDao over Room with prepared SQL. The constructor builds two adapters that
 * bind entity fields to statements: the insertion adapter writes all seven columns with INSERT OR
 * REPLACE, and the deletion adapter binds only the id. insert and delete each run their adapter in
 * a transaction of their own, while getAll reads every row of local_event into new
 * LocalEventEntity objects.
 */
package com.nordatra.base.report.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocalEventDao_Impl implements LocalEventDao {
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<LocalEventEntity> __deletionAdapterOfLocalEventEntity;
    private final EntityInsertionAdapter<LocalEventEntity> __insertionAdapterOfLocalEventEntity;

    public LocalEventDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLocalEventEntity = new EntityInsertionAdapter<LocalEventEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, LocalEventEntity value) {
                // A null id binds NULL, so AUTOINCREMENT assigns a new key; a set id replaces the
                // existing row with that key because of OR REPLACE.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id.longValue());
                }
                // Each text column binds NULL for a null field, because bindString cannot take
                // null.
                if (value.logStore == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.logStore);
                }
                if (value.eventId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.eventId);
                }
                if (value.eventName == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.eventName);
                }
                if (value.operation == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.operation);
                }
                if (value.content == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.content);
                }
                // eventTime is a primitive long, so a value is always bound and the column's NOT
                // NULL rule is always met.
                stmt.bindLong(7, value.eventTime);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `local_event` (`id`,`logStore`,`eventId`,`eventName`,`operation`,`content`,`eventTime`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfLocalEventEntity = new EntityDeletionOrUpdateAdapter<LocalEventEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, LocalEventEntity value) {
                // Deletion matches on id alone. For an entity whose id is null, this binds NULL,
                // and because NULL equals nothing, no row is deleted.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id.longValue());
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `local_event` WHERE `id` = ?";
            }
        };
    }

    @Override
    public void insert(final LocalEventEntity entity) {
        // Throws if a coroutine-based transaction is active, since this blocking call cannot join
        // it.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfLocalEventEntity.insert(entity);
            // If insert throws, this line is skipped, so endTransaction in finally rolls the write
            // back and leaves the table unchanged.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(final LocalEventEntity entity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfLocalEventEntity.handle(entity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<LocalEventEntity> getAll() {
        String _sql = "select * from local_event";
        // The query takes zero bind arguments, and the pooled statement is released in finally.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and null means no cancellation
        // signal is used.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column indices are looked up by name once and throw if a column is missing, so a
            // schema mismatch fails here instead of producing wrong values.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfLogStore = CursorUtil.getColumnIndexOrThrow(_cursor, "logStore");
            int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
            int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "operation");
            int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTime");
            // Sized to the row count up front, so the list never grows while it is filled.
            List<LocalEventEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpLogStore = null;
                if (!_cursor.isNull(_cursorIndexOfLogStore)) {
                    _tmpLogStore = _cursor.getString(_cursorIndexOfLogStore);
                }
                String _tmpEventId = null;
                if (!_cursor.isNull(_cursorIndexOfEventId)) {
                    _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
                }
                String _tmpEventName = null;
                if (!_cursor.isNull(_cursorIndexOfEventName)) {
                    _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
                }
                String _tmpOperation = null;
                if (!_cursor.isNull(_cursorIndexOfOperation)) {
                    _tmpOperation = _cursor.getString(_cursorIndexOfOperation);
                }
                String _tmpContent = null;
                if (!_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                // Read with no null check, because the column is NOT NULL.
                long _tmpEventTime = _cursor.getLong(_cursorIndexOfEventTime);
                LocalEventEntity _item = new LocalEventEntity(_tmpLogStore, _tmpEventId, _tmpEventName, _tmpOperation, _tmpContent, _tmpEventTime);
                // The constructor does not take id, so it is set afterwards from the row.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.id = null;
                } else {
                    _item.id = Long.valueOf(_cursor.getLong(_cursorIndexOfId));
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even if reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Empty because the DAO uses no type converters; LocalEventDB_Impl reports this list to Room.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
