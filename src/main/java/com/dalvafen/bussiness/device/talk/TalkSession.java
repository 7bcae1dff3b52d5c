/*
 * Runs voice talk and audio file playback toward one camera over its parent device's connector.
 * call and sendAudioFile each open the device channel, set mBusy, and start a sender thread that
 * pushes audio packets through send until mBusy is cleared, the thread is interrupted or the audio
 * runs out. mBusy blocks a second session, and mSender lets hangup interrupt the running thread.
 * hangup clears mBusy before it closes the device channel. The sender thread reads mBusy and the
 * timestamp flag, so both are volatile.
 */
package com.dalvafen.bussiness.device.talk;

import android.content.Context;

import com.app.jagles.helper.voice.VoiceRecorder;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;

import java.io.IOException;
import java.io.InputStream;

/**
 * Two-way talk with one camera: call opens the device's speaker and sends the microphone (A-law,
 * 8 kHz mono, from VoiceRecorder) until hangup; sendAudioFile plays an A-law file on the device
 * instead. One talk or file at a time.
 */
public class TalkSession {

    private static final int SAMPLE_RATE = 8000;
    private static final int BITS_PER_SAMPLE = 16;
    private static final int CHANNELS = 1;
    /**
     * Audio payload type of live talk.
     */
    private static final int TYPE_TALK = 0;
    /**
     * Bytes of A-law audio per 20 ms frame.
     */
    private static final int FRAME_BYTES = 160;
    /**
     * Pacing for file playback: one 160-byte frame every 20 ms gives 8000 bytes a second, one byte
     * per sample at 8 kHz.
     */
    private static final long FRAME_MILLIS = 20;

    private final MonitorCamera mCamera;
    private final Context mContext;
    /**
     * Written by the caller's thread and read by the sender loop, which stops as soon as it turns
     * false.
     */
    private volatile boolean mBusy;
    private volatile boolean mTimestampForceZero;
    private volatile Thread mSender;

    public TalkSession(MonitorCamera camera, Context context) {
        mCamera = camera;
        mContext = context.getApplicationContext();
    }

    private VoiceRecorder recorder() {
        return VoiceRecorder.getDefault(SAMPLE_RATE);
    }

    public boolean isBusy() {
        return mBusy;
    }

    /**
     * Timestamps of the sent audio are all 0 (devices that record a video call need that).
     */
    public TalkSession audioTimestampForceZero(boolean forceZero) {
        mTimestampForceZero = forceZero;
        return this;
    }

    /**
     * Opens the call; the callback hears 0 on success, otherwise the connector's code.
     */
    public TalkSession call(boolean highDefinition, TalkSessionCallback callback) {
        MonitorDevice device = mCamera.getParentDevice();
        // -1 when a session is already running; the connector is not asked in that case.
        int ret = mBusy ? -1 : device.getConnector().call(device.getConnectKey(), mCamera.getChannel());
        VoiceRecorder recorder = recorder();
        // The recorder must exist and start talking. If the device call succeeded but the
        // microphone did not start, the channel is hung up again below and -1 is reported.
        if (ret == 0 && recorder != null && recorder.talk(highDefinition, false)) {
            mBusy = true;
            startSender(() -> {
                long start = System.currentTimeMillis();
                // Timestamps are milliseconds since the loop started. When the recorder has no
                // frame yet, the loop waits half a frame (10 ms) and polls again.
                while (mBusy && !Thread.currentThread().isInterrupted()) {
                    byte[] frame = recorder.readBuffer();
                    if (frame == null) {
                        sleep(FRAME_MILLIS / 2);
                        continue;
                    }
                    send(frame, frame.length, TYPE_TALK, System.currentTimeMillis() - start);
                }
            });
        } else if (ret == 0) {
            device.getConnector().hangup(device.getConnectKey(), mCamera.getChannel());
            ret = -1;
        }
        if (callback != null) {
            // Called on the caller's thread right after the sender has been started, not when the
            // first audio goes out.
            callback.onSessionListener(mCamera, ret);
        }
        return this;
    }

    /**
     * Push to talk: the microphone records only while enabled.
     */
    public void talk(boolean enable) {
        VoiceRecorder recorder = recorder();
        if (recorder == null) {
            return;
        }
        if (enable) {
            recorder.startTalkRecording();
        } else {
            recorder.stopTalkRecording();
        }
    }

    public void hangup() {
        // Read before clearing, so the device is hung up only when a call or a file was actually
        // open.
        boolean wasBusy = mBusy;
        mBusy = false;
        Thread sender = mSender;
        if (sender != null) {
            // Wakes the sender from its sleep so it notices the end at once instead of after its
            // next frame.
            sender.interrupt();
        }
        VoiceRecorder recorder = recorder();
        if (recorder != null) {
            recorder.clearBuffer();
        }
        if (wasBusy) {
            MonitorDevice device = mCamera.getParentDevice();
            device.getConnector().hangup(device.getConnectKey(), mCamera.getChannel());
        }
    }

    public void releaseTalk() {
        VoiceRecorder recorder = recorder();
        if (recorder != null) {
            recorder.releaseTalk();
        }
    }

    public void registerTalkingCallback(TalkingCallback callback) {
        VoiceRecorder recorder = recorder();
        if (recorder != null) {
            recorder.registerTalkingCallback(callback);
        }
    }

    public void changeVoice(int voiceType) {
        VoiceRecorder recorder = recorder();
        if (recorder != null) {
            recorder.changeVoice(voiceType);
        }
    }

    /**
     * Plays an A-law file on the device, in real time. sent hears 0 once the whole file went out
     * (otherwise an error code); finished is told afterwards either way, and may close the stream.
     *
     * @param type audio payload type of the file
     */
    public TalkSession sendAudioFile(InputStream stream, int type, TalkSessionCallback sent,
                                     TalkSessionCallback finished) {
        MonitorDevice device = mCamera.getParentDevice();
        // A busy session or a failed device call reports -1 to both callbacks on the caller's
        // thread.
        if (mBusy || device.getConnector().call(device.getConnectKey(), mCamera.getChannel()) != 0) {
            if (sent != null) {
                sent.onSessionListener(mCamera, -1);
            }
            if (finished != null) {
                finished.onSessionListener(mCamera, -1);
            }
            return this;
        }
        mBusy = true;
        startSender(() -> {
            int result = 0;
            byte[] frame = new byte[FRAME_BYTES];
            long timestamp = 0;
            try {
                int read;
                // Frames may be shorter than 160 bytes at the end of the file; only the bytes read
                // are sent. Timestamps advance 20 ms per frame (0, 20, 40, ...).
                while (mBusy && !Thread.currentThread().isInterrupted() && (read = stream.read(frame)) > 0) {
                    if (send(frame, read, type, timestamp) < 0) {
                        result = -1;
                        break;
                    }
                    timestamp += FRAME_MILLIS;
                    sleep(FRAME_MILLIS);
                }
                // Stopped by hangup rather than by reaching the end of the file, so the send
                // counts as failed.
                if (!mBusy || Thread.currentThread().isInterrupted()) {
                    result = -1;
                }
            } catch (IOException e) {
                result = -1;
            }
            // Hangs up only when the sender ended by itself; after hangup() the device channel has
            // already been closed there.
            if (mBusy && !Thread.currentThread().isInterrupted()) {
                mBusy = false;
                device.getConnector().hangup(device.getConnectKey(), mCamera.getChannel());
            }
            if (sent != null) {
                sent.onSessionListener(mCamera, result);
            }
            if (finished != null) {
                finished.onSessionListener(mCamera, result);
            }
        });
        return this;
    }

    private int send(byte[] data, int length, int type, long timestamp) {
        MonitorDevice device = mCamera.getParentDevice();
        return device.getConnector().sendAudioPacket(device.getConnectKey(), data, length,
                mTimestampForceZero ? 0 : timestamp, "", 0, type, SAMPLE_RATE, BITS_PER_SAMPLE, CHANNELS);
    }

    private void startSender(Runnable task) {
        Thread sender = new Thread(task, "TalkSender-" + mCamera.getConnectKey());
        // Keeps only the latest thread, the one hangup interrupts.
        mSender = sender;
        sender.start();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the sender loops, which test isInterrupted, stop.
            Thread.currentThread().interrupt();
        }
    }
}
