/*
 * Wraps one stream-mode AudioTrack for music output. init must run before play and playAudioTrack;
 * until then play does nothing and playAudioTrack returns -1.
 */
package com.app.jagles.audio;

import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays PCM through an AudioTrack in stream mode.
 */
public class VideoAudioTrack {

    private final int mSampleRate;
    private final int mAudioFormat;
    private final int mChannelConfig;
    private AudioTrack mAudioTrack;

    public VideoAudioTrack(int sampleRateInHz, int audioFormat, int channelConfig) {
        mSampleRate = sampleRateInHz;
        mAudioFormat = audioFormat;
        mChannelConfig = channelConfig;
    }

    public void init() {
        // Calling init again releases the old track before making a new one.
        if (mAudioTrack != null) {
            mAudioTrack.release();
        }
        int bufferSize = AudioTrack.getMinBufferSize(mSampleRate, mChannelConfig, mAudioFormat);
        // The buffer is at least 2048 bytes, even when getMinBufferSize returns an error code
        // below zero.
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate, mChannelConfig, mAudioFormat,
                Math.max(bufferSize, 2048), AudioTrack.MODE_STREAM);
    }

    public void play() {
        if (mAudioTrack != null) {
            mAudioTrack.play();
        }
    }

    public int playAudioTrack(byte[] data, int offset, int length) {
        return mAudioTrack != null ? mAudioTrack.write(data, offset, length) : -1;
    }

    public void stop() {
        if (mAudioTrack != null) {
            mAudioTrack.stop();
        }
    }
}
