/*
 * Surface size callback; implementers may skip onSurfaceChanged, which does nothing by default.
 */
package com.dalvafen.bussiness.player.listener;

public interface SurfaceCallback {
    void onSurfaceCreated(int width, int height);

    default void onSurfaceChanged(int width, int height) {
    }
}
