/*
 * Callback receiving a progress time, msTime, and an endFile integer.
 */
package com.dalvafen.bussiness.player.listener;

public interface OnPlayProgressListener {
    void onProgress(int msTime, int endFile);
}
