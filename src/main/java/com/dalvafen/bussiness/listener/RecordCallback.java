package com.dalvafen.bussiness.listener;

/**
 * Progress of a local recording.
 */
public interface RecordCallback {
    void onRecordStart();

    void onRecording(int duration, int channel);

    void onRecordStop(String fileName, boolean save);

    /**
     * The device stopped a recording it made itself; by default nothing more is done.
     */
    default void onRecordStopVideoStop(String fileName) {
    }
}
