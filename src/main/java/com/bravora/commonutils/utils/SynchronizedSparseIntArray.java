/*
 * Declares every method it overrides synchronized on this instance, so calls made through those
 * methods never interleave with each other.
 */
package com.bravora.commonutils.utils;

import android.util.SparseIntArray;

/**
 * A SparseIntArray that several threads may use at once.
 */
public class SynchronizedSparseIntArray extends SparseIntArray {

    @Override
    public synchronized int get(int key) {
        return super.get(key);
    }

    @Override
    public synchronized int get(int key, int valueIfKeyNotFound) {
        return super.get(key, valueIfKeyNotFound);
    }

    @Override
    public synchronized void put(int key, int value) {
        super.put(key, value);
    }

    @Override
    public synchronized void delete(int key) {
        super.delete(key);
    }

    @Override
    public synchronized int size() {
        return super.size();
    }

    @Override
    public synchronized void clear() {
        super.clear();
    }

    /**
     * Each call holds the lock only for itself. A loop over size() and keyAt(i) can see another
     * thread's put or delete between calls, so a caller that needs one consistent pass should wrap
     * the loop in synchronized on this array, which uses the same monitor.
     */
    @Override
    public synchronized int keyAt(int index) {
        return super.keyAt(index);
    }

    @Override
    public synchronized int valueAt(int index) {
        return super.valueAt(index);
    }

    @Override
    public synchronized int indexOfKey(int key) {
        return super.indexOfKey(key);
    }

    @Override
    public synchronized int indexOfValue(int value) {
        return super.indexOfValue(value);
    }

    @Override
    public synchronized void append(int key, int value) {
        super.append(key, value);
    }

    /**
     * The copy is taken while the lock is held, so it reflects one state of the array, but the
     * copy has its own monitor.
     */
    @Override
    public synchronized SparseIntArray clone() {
        return super.clone();
    }

    @Override
    public synchronized String toString() {
        return super.toString();
    }
}
