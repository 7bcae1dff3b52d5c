package com.dalvafen.bussiness.listener;

/**
 * Result of a snapshot request.
 */
public interface CaptureCallback {
    void onCapture(boolean success, int streamType, int channel);
}
