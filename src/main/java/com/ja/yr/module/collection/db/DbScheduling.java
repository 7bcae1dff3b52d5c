/*
 * Holds the single DbOperation for the process, so all callers share one instance and one
 * getUserId lock.
 */
package com.ja.yr.module.collection.db;

/**
 * Entry to the collection database's operations.
 */
public class DbScheduling {

    private static final DbScheduling INSTANCE = new DbScheduling();
    private final DbOperation mOperation = new DbOperation();

    public static DbScheduling getInstance() {
        return INSTANCE;
    }

    public DbOperation getOperation() {
        return mOperation;
    }
}
