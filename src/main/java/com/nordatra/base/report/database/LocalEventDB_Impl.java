/*
 * Implements the Room database behind LocalEventDB at schema version 1, with a single local_event
 * table. createOpenHelper wires a RoomOpenHelper delegate that creates or drops the table, checks
 * on open that the on-disk schema matches the expected columns, and passes create, open and
 * destructive-migration events to registered callbacks. The other overrides tell Room there are no
 * views, shadow tables, type converters or auto-migrations, and hand out one lazily created
 * LocalEventDao_Impl per database.
 */
package com.nordatra.base.report.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LocalEventDB_Impl extends LocalEventDB {
    /**
     * Volatile so the unlocked fast-path read in LocalEventDao() sees a fully constructed DAO.
     */
    private volatile LocalEventDao _localEventDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate argument 1 is the schema version. The two strings after the delegate are
        // the identity and legacy hashes that Room compares with the value stored in
        // room_master_table.
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // eventTime is the only NOT NULL column; id autoincrements, so inserting a null id
                // creates a new row with a fresh key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `local_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `logStore` TEXT, `eventId` TEXT, `eventName` TEXT, `operation` TEXT, `content` TEXT, `eventTime` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema identity in the fixed row 42, so a later open can detect a
                // schema mismatch.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c05426519f3ce9a8f192c16613134ee2')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops the data without migrating it, and each callback is notified through
                // onDestructiveMigration after the drop.
                _db.execSQL("DROP TABLE IF EXISTS `local_event`");
                if (LocalEventDB_Impl.this.mCallbacks != null) {
                    int size = LocalEventDB_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < size; _i++) {
                        LocalEventDB_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (LocalEventDB_Impl.this.mCallbacks != null) {
                    int size = LocalEventDB_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < size; _i++) {
                        LocalEventDB_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored and the invalidation tracker initialized before user
                // callbacks run, so the callbacks already see a usable instance.
                LocalEventDB_Impl.this.mDatabase = _db;
                LocalEventDB_Impl.this.internalInitInvalidationTracker(_db);
                if (LocalEventDB_Impl.this.mCallbacks != null) {
                    int size = LocalEventDB_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < size; _i++) {
                        LocalEventDB_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Room's standard pre-migration step; this schema defines no FTS tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsLocalEvent = new HashMap<>(7);
                // Column arguments are name, type, notNull, primary key position, default value
                // and creation source; id is the only key column, at position 1.
                _columnsLocalEvent.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsLocalEvent.put("logStore", new TableInfo.Column("logStore", "TEXT", false, 0, null, 1));
                _columnsLocalEvent.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, 1));
                _columnsLocalEvent.put("eventName", new TableInfo.Column("eventName", "TEXT", false, 0, null, 1));
                _columnsLocalEvent.put("operation", new TableInfo.Column("operation", "TEXT", false, 0, null, 1));
                _columnsLocalEvent.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                _columnsLocalEvent.put("eventTime", new TableInfo.Column("eventTime", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysLocalEvent = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesLocalEvent = new HashSet<>(0);
                TableInfo _infoLocalEvent = new TableInfo("local_event", _columnsLocalEvent, _foreignKeysLocalEvent, _indicesLocalEvent);
                TableInfo _existingLocalEvent = TableInfo.read(_db, "local_event");
                // Any difference in columns, foreign keys or indices fails validation, and the
                // message lists both the expected and the found schema.
                if (!_infoLocalEvent.equals(_existingLocalEvent)) {
                    return new RoomOpenHelper.ValidationResult(false, "local_event(com.nordatra.base.report.database.LocalEventEntity).\n Expected:\n" + _infoLocalEvent + "\n Found:\n" + _existingLocalEvent);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c05426519f3ce9a8f192c16613134ee2", "2f2501f2c8413915990085ad543f7d87");
        // The factory from the configuration builds the actual SQLite helper, using the database
        // name that the builder was given.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Only local_event is tracked, so observers are notified only about changes to that table.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "local_event");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because the delete and VACUUM below block.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `local_event`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint runs, followed by VACUUM only when
            // no outer transaction is active, since VACUUM cannot run inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // The DAO needs no converters; the entry exists only to satisfy Room's check.
        _typeConvertersMap.put(LocalEventDao.class, LocalEventDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // There are no automatic migrations at this version, so the list is empty.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public LocalEventDao LocalEventDao() {
        LocalEventDao _result;
        // Double-checked: the unlocked read returns the cached DAO, and the synchronized block
        // creates it only once if several threads race on first use.
        if (this._localEventDao != null) {
            return this._localEventDao;
        }
        synchronized (this) {
            if (this._localEventDao == null) {
                this._localEventDao = new LocalEventDao_Impl(this);
            }
            _result = this._localEventDao;
        }
        return _result;
    }
}
