package com.app.jagles.audio;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Converts recorded 16-bit PCM to A-law files that a device plays.
 */
public final class AudioTransHelper {

    private AudioTransHelper() {
    }

    /**
     * Reads the PCM stream to its end, writes it A-law coded to outPath and closes the stream.
     *
     * @return whether the file was written
     */
    public static boolean pcmToG711A(InputStream pcm, String outPath) {
        try (InputStream in = pcm; OutputStream out = new FileOutputStream(outPath)) {
            byte[] buffer = new byte[4096];
            byte[] coded = new byte[buffer.length / 2];
            int carry = -1;
            int read;
            while ((read = in.read(buffer, carry >= 0 ? 1 : 0, buffer.length - 1)) > 0) {
                int length = read;
                if (carry >= 0) {
                    buffer[0] = (byte) carry;
                    length++;
                    carry = -1;
                }
                if (length % 2 != 0) {
                    carry = buffer[length - 1] & 0xFF;
                    length--;
                }
                byte[] block = new byte[length];
                System.arraycopy(buffer, 0, block, 0, length);
                PCMA.linear2alaw(BytesTransUtil.Bytes2Shorts(block), 0, coded, length);
                out.write(coded, 0, length / 2);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
