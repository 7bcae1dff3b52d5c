package com.app.jagles.HWCodec;

/**
 * Hardware playback of media files.
 */
public class HWPlayer {

    /**
     * Receives the decoded audio of a played file.
     */
    public interface PresentAudioData {
        void OnAudioData(byte[] audioData);
    }
}
