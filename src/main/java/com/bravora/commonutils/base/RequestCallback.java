package com.bravora.commonutils.base;

/**
 * Result of an asynchronous request: success tells whether obj holds a result.
 */
public interface RequestCallback<T> {

    void result(boolean success, T obj);
}
