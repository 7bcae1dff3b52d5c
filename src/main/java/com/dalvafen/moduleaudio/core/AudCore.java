package com.dalvafen.moduleaudio.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Voice activity detection and voice changing of 16-bit little-endian mono PCM, each through a
 * handle made by its create call.
 */
public final class AudCore {

    private static final AudCore sCore = new AudCore();

    /**
     * RMS a block must exceed to count as voice, per VAD mode 0 (least aggressive) to 3.
     */
    private static final int[] VAD_THRESHOLDS = {200, 400, 700, 1000};

    private final Map<Long, int[]> mVadHandles = new HashMap<>();
    private final Map<Long, double[]> mSoundTouchHandles = new HashMap<>();
    private long mNextHandle = 1;

    private AudCore() {
    }

    public static AudCore getsCore() {
        return sCore;
    }

    public synchronized long createVadHandle(int sampleRate, int frameSize, int mode) {
        if (sampleRate <= 0 || frameSize <= 0 || mode < 0 || mode >= VAD_THRESHOLDS.length) {
            return 0;
        }
        long handle = mNextHandle++;
        mVadHandles.put(handle, new int[]{sampleRate, frameSize, mode});
        return handle;
    }

    /**
     * @return 1 when the samples of buffer[offset, offset + length) hold voice, 0 when not, -1
     * for an unknown handle
     */
    public synchronized int processVad(long handle, byte[] buffer, int length, int offset) {
        int[] vad = mVadHandles.get(handle);
        if (vad == null) {
            return -1;
        }
        int count = Math.min(length, buffer.length - offset) / 2;
        if (count <= 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < count; i++) {
            int p = offset + 2 * i;
            short s = (short) ((buffer[p] & 0xFF) | (buffer[p + 1] << 8));
            sum += (double) s * s;
        }
        return Math.sqrt(sum / count) > VAD_THRESHOLDS[vad[2]] ? 1 : 0;
    }

    public synchronized int destroyVadHandle(long handle) {
        return mVadHandles.remove(handle) != null ? 0 : -1;
    }

    /**
     * A voice changer that plays the samples faster by rate * tempo * 2^(pitch / 12): the pitch
     * moves by pitch semitones and the output gets shorter or longer by the same factor.
     */
    public synchronized long createSoundTouch(int sampleRate, int channels, float tempo, int pitch, float rate) {
        if (sampleRate <= 0 || channels != 1) {
            return 0;
        }
        long handle = mNextHandle++;
        // {step, read position carried over to the next block}
        mSoundTouchHandles.put(handle, new double[]{tempo * rate * Math.pow(2, pitch / 12.0), 0});
        return handle;
    }

    public synchronized byte[] processSoundTouch(long handle, byte[] buffer) {
        double[] state = mSoundTouchHandles.get(handle);
        if (state == null) {
            return buffer;
        }
        int count = buffer.length / 2;
        double step = state[0];
        double position = state[1];
        int outCount = (int) Math.max(0, Math.ceil((count - 1 - position) / step));
        byte[] out = new byte[outCount * 2];
        for (int i = 0; i < outCount; i++) {
            int index = (int) position;
            double frac = position - index;
            short a = sample(buffer, index);
            short b = index + 1 < count ? sample(buffer, index + 1) : a;
            int v = (int) Math.round(a + (b - a) * frac);
            out[2 * i] = (byte) v;
            out[2 * i + 1] = (byte) (v >> 8);
            position += step;
        }
        state[1] = Math.max(0, position - count);
        return out;
    }

    private static short sample(byte[] buffer, int index) {
        return (short) ((buffer[2 * index] & 0xFF) | (buffer[2 * index + 1] << 8));
    }

    public synchronized int destroySoundTouch(long handle) {
        return mSoundTouchHandles.remove(handle) != null ? 0 : -1;
    }
}
