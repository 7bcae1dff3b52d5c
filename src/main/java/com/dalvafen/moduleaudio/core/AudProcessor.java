package com.dalvafen.moduleaudio.core;

/**
 * Processes recorded talk frames (16-bit little-endian mono PCM) as configured: a fixed gain,
 * automatic gain towards a target level, and echo suppression that damps the frame while the
 * level of the recent frames (the echo tail) is far above it.
 */
public final class AudProcessor {

    private static final AudProcessor sInstance = new AudProcessor();
    private static final double AGC_TARGET_RMS = 3000;

    private AudConfig mConfig;
    private int mFrameSize;
    private boolean mStarted;
    private double[] mTailLevels;
    private int mTailIndex;

    private AudProcessor() {
    }

    public static AudProcessor getInstance() {
        return sInstance;
    }

    /**
     * @return 0, or -1 for a config without a positive sample rate
     */
    public synchronized int config(AudConfig config) {
        if (config == null || config.sampleRate <= 0) {
            return -1;
        }
        mConfig = config;
        return 0;
    }

    /**
     * @return 0, or -1 when not configured or the frame size is not a whole number of samples
     */
    public synchronized int start(int frameSize) {
        if (mConfig == null || frameSize <= 0 || frameSize % 2 != 0) {
            return -1;
        }
        mFrameSize = frameSize;
        int frameMillis = Math.max(1, frameSize / 2 * 1000 / mConfig.sampleRate);
        mTailLevels = new double[Math.max(1, mConfig.echo / frameMillis)];
        mTailIndex = 0;
        mStarted = true;
        return 0;
    }

    public synchronized byte[] process(byte[] frame) {
        if (!mStarted) {
            return frame;
        }
        int count = frame.length / 2;
        double sum = 0;
        for (int i = 0; i < count; i++) {
            short s = (short) ((frame[2 * i] & 0xFF) | (frame[2 * i + 1] << 8));
            sum += (double) s * s;
        }
        double rms = count > 0 ? Math.sqrt(sum / count) : 0;
        double factor = Math.pow(10, mConfig.gain / 20.0);
        if (mConfig.agc != 0 && rms > 0) {
            factor *= AGC_TARGET_RMS / rms;
        }
        if (mConfig.echo > 0) {
            double tailMax = 0;
            for (double level : mTailLevels) {
                tailMax = Math.max(tailMax, level);
            }
            mTailLevels[mTailIndex] = rms;
            mTailIndex = (mTailIndex + 1) % mTailLevels.length;
            if (tailMax > 4 * rms) {
                factor *= 0.25;
            }
        }
        if (factor == 1.0) {
            return frame;
        }
        byte[] out = new byte[frame.length];
        for (int i = 0; i < count; i++) {
            short s = (short) ((frame[2 * i] & 0xFF) | (frame[2 * i + 1] << 8));
            int v = (int) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(s * factor)));
            out[2 * i] = (byte) v;
            out[2 * i + 1] = (byte) (v >> 8);
        }
        return out;
    }

    public synchronized int stop() {
        mStarted = false;
        mTailLevels = null;
        return 0;
    }
}
