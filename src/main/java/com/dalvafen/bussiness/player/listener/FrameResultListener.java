/*
 * Callback receiving one frame's timestamp, duration and channel.
 */
package com.dalvafen.bussiness.player.listener;

public interface FrameResultListener {
    void onFrame(long timestamp, int duration, int channel);
}
