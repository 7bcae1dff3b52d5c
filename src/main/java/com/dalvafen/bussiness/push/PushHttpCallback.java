/*
 * Callback that ends an asynchronous push request with a single success flag.
 */
package com.dalvafen.bussiness.push;

public interface PushHttpCallback {
    void onComplete(boolean success);
}
