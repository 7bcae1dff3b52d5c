package com.dalvafen.bussiness.device.talk;

/**
 * Receives the level of the voice being recorded for talk.
 */
public interface TalkingCallback {
    void talking(double decibel);

    String returnCallBackId();
}
