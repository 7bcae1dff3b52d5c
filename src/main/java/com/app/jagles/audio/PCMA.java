package com.app.jagles.audio;

/**
 * G.711 A-law (PCMA) coding of 16-bit linear PCM, and the level of a PCM block.
 */
public final class PCMA {

    private static final int[] SEG_END = {0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF, 0x1FFF, 0x3FFF, 0x7FFF};

    private PCMA() {
    }

    private static int linearToAlaw(int pcm) {
        int mask;
        pcm >>= 3;
        if (pcm >= 0) {
            mask = 0xD5;
        } else {
            mask = 0x55;
            pcm = -pcm - 1;
        }
        int seg = 0;
        while (seg < 8 && pcm > SEG_END[seg] >> 3) {
            seg++;
        }
        if (seg >= 8) {
            return 0x7F ^ mask;
        }
        int aval = seg << 4;
        aval |= seg < 2 ? (pcm >> 1) & 0x0F : (pcm >> seg) & 0x0F;
        return aval ^ mask;
    }

    private static int alawToLinear(int alaw) {
        alaw ^= 0x55;
        int t = (alaw & 0x0F) << 4;
        int seg = (alaw & 0x70) >> 4;
        switch (seg) {
            case 0:
                t += 8;
                break;
            case 1:
                t += 0x108;
                break;
            default:
                t += 0x108;
                t <<= seg - 1;
                break;
        }
        return (alaw & 0x80) != 0 ? t : -t;
    }

    /**
     * Codes samples into A-law bytes. length is the byte length of the PCM, so length / 2 samples
     * from offset are coded into out[0 .. length / 2).
     */
    public static void linear2alaw(short[] pcm, int offset, byte[] out, int length) {
        int count = Math.min(length / 2, Math.min(out.length, pcm.length - offset));
        for (int i = 0; i < count; i++) {
            out[i] = (byte) linearToAlaw(pcm[offset + i]);
        }
    }

    /**
     * Decodes the first length A-law bytes into 16-bit little-endian PCM of twice the length.
     */
    public static byte[] alaw2linear(byte[] alaw, int length) {
        byte[] pcm = new byte[length * 2];
        for (int i = 0; i < length; i++) {
            int sample = alawToLinear(alaw[i] & 0xFF);
            pcm[2 * i] = (byte) sample;
            pcm[2 * i + 1] = (byte) (sample >> 8);
        }
        return pcm;
    }

    /**
     * Level of a block in decibels: 10 * log10 of the mean square of its samples. length is the
     * byte length of the PCM; a silent block gives 0.
     */
    public static double calDecibelLevel2(short[] pcm, int length) {
        int count = Math.min(length / 2, pcm.length);
        if (count <= 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < count; i++) {
            sum += (double) pcm[i] * pcm[i];
        }
        double mean = sum / count;
        return mean > 1 ? 10 * Math.log10(mean) : 0;
    }
}
