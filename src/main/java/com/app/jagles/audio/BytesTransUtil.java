/*
 * Turns little-endian byte pairs into 16-bit samples; an odd trailing byte is dropped.
 */
package com.app.jagles.audio;

/**
 * Byte and sample conversions of 16-bit little-endian PCM.
 */
public final class BytesTransUtil {

    private BytesTransUtil() {
    }

    public static short[] Bytes2Shorts(byte[] buffer) {
        short[] samples = new short[buffer.length / 2];
        for (int i = 0; i < samples.length; i++) {
            // The low byte is masked unsigned and the high byte keeps the sign: 0x34, 0xF2 gives
            // 0xF234.
            samples[i] = (short) ((buffer[2 * i] & 0xFF) | (buffer[2 * i + 1] << 8));
        }
        return samples;
    }
}
