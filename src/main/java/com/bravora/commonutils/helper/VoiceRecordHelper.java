/*
 * Records microphone audio on a background thread until stopped. startRecord checks the new
 * AudioRecord, raises mRecording and starts a worker that opens the file, starts capture and
 * writes each chunk it reads while the flag holds. stopRecord lowers the flag and waits up to one
 * second for that worker, which alone stops and releases the recorder.
 */
package com.bravora.commonutils.helper;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.bravora.commonutils.utils.FileUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Records the microphone as raw PCM (8 kHz, mono, 16 bit, what the G.711 conversion takes) into
 * the download folder's PushAudioRecord.pcm, from startRecord to stopRecord.
 */
public class VoiceRecordHelper {

    public static final String RECORD_FILE = "PushAudioRecord.pcm";
    private static final int SAMPLE_RATE = 8000;

    /**
     * Volatile because stopRecord clears it while the worker's loop reads it on another thread;
     * the worker also clears it when opening, starting or writing fails.
     */
    private volatile boolean mRecording;
    private Thread mThread;

    public static VoiceRecordHelper create() {
        return new VoiceRecordHelper();
    }

    public boolean isRecording() {
        return mRecording;
    }

    @SuppressLint("MissingPermission")
    public synchronized void startRecord() {
        if (mRecording) {
            return;
        }
        // getMinBufferSize returns a negative error code for an unsupported format, which max
        // turns into 1024.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 1024);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // A recorder that failed to initialize is released at once and nothing records;
        // isRecording stays false.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            return;
        }
        mRecording = true;
        String path = FileUtil.getDownloadAudio(RECORD_FILE);
        mThread = new Thread(() -> {
            byte[] buffer = new byte[bufferSize];
            // Opened without append, so each recording overwrites the previous file.
            try (OutputStream out = new FileOutputStream(path)) {
                record.startRecording();
                while (mRecording) {
                    int read = record.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        out.write(buffer, 0, read);
                    }
                }
            } catch (IOException | IllegalStateException e) {
                mRecording = false;
            } finally {
                try {
                    record.stop();
                } catch (IllegalStateException ignored) {
                    // never started
                }
                record.release();
            }
        }, "VoiceRecord");
        mThread.start();
    }

    public synchronized void stopRecord() {
        mRecording = false;
        if (mThread != null) {
            try {
                // After one second mThread is dropped even if the worker is still inside a read;
                // the worker then exits at its next flag check.
                mThread.join(1000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mThread = null;
        }
    }
}
