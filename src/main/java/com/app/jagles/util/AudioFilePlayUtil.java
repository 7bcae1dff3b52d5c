/*
 * Plays a raw audio stream through a VideoAudioTrack on a background thread, optionally expanding
 * A-law data to linear PCM first. The constructor creates and initialises the track. startPlay
 * reads the stream in chunks on a new thread and starts the track. stopPlay raises a shared
 * volatile flag that the loop checks after each read. Listener callbacks other than onStart are
 * posted to the main thread.
 */
package com.app.jagles.util;

import android.os.Handler;
import android.os.Looper;

import com.app.jagles.audio.PCMA;
import com.app.jagles.audio.VideoAudioTrack;

import java.io.InputStream;

public class AudioFilePlayUtil {

    private VideoAudioTrack mAudioTrack;
    private Thread mPlayThread;
    /**
     * Volatile so that a stopPlay call from another thread is seen by the play loop on its next
     * pass.
     */
    private volatile boolean mStop;
    /**
     * Bound to the main looper, so posted listener callbacks run on the UI thread rather than the
     * play thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mPlaying;

    public AudioFilePlayUtil(int sampleRateInHz, int audioformat, int channelConfig) {
        mAudioTrack = new VideoAudioTrack(sampleRateInHz, audioformat, channelConfig);
        mAudioTrack.init();
    }

    /**
     * Every callback is empty by default, so a caller overrides only the ones it needs.
     */
    public abstract static class OnCompletionListener {
        public void onStart() {
        }

        public void onCompletion() {
        }

        public void onStop() {
        }

        public void onError(Exception e) {
        }
    }

    /**
     * onStart runs synchronously on the caller's thread. Resetting mStop keeps an earlier stop
     * from ending this playback at once.
     */
    public void startPlay(boolean isALaw, final InputStream in, final OnCompletionListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        mStop = false;
        mPlayThread = new Thread() {
            @Override
            public void run() {
                try {
                    byte[] buff = new byte[1024];
                    int length;
                    mPlaying = true;
                    // Each pass reads up to 1024 bytes. For example, a 2500-byte stream gives
                    // reads of 1024, 1024 and 452 bytes, then -1.
                    while ((length = in.read(buff)) != -1) {
                        // On stop, the chunk just read is dropped, and onStop is posted instead of
                        // onCompletion.
                        if (mStop) {
                            in.close();
                            mPlaying = false;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onStop();
                                    }
                                }
                            });
                            return;
                        }
                        if (isALaw) {
                            // A-law input is expanded to linear PCM first. The returned array is
                            // played, and the next read fills buff again.
                            byte[] pcm = PCMA.alaw2linear(buff, length);
                            mAudioTrack.playAudioTrack(pcm, 0, pcm.length);
                        } else {
                            mAudioTrack.playAudioTrack(buff, 0, length);
                        }
                    }
                    in.close();
                    mPlaying = false;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onCompletion();
                            }
                        }
                    });
                } catch (final Exception e) {
                    // Any exception from reading or playback closes the stream quietly and is
                    // reported through onError.
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                    mPlaying = false;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(e);
                            }
                        }
                    });
                }
            }
        };
        mPlayThread.start();
        // Runs on the caller's thread right after the play thread starts.
        mAudioTrack.play();
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void stopPlay() {
        mStop = true;
        // The interrupt is sent only while the thread is RUNNABLE; otherwise the thread relies on
        // seeing mStop.
        if (mPlayThread != null && mPlayThread.getState() == Thread.State.RUNNABLE) {
            mPlayThread.interrupt();
        }
        if (mAudioTrack != null) {
            mAudioTrack.stop();
        }
    }
}
