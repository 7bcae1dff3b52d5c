/*
 * Checks the PCMA A-law encoder and decoder, BytesTransUtil's byte-to-short conversion,
 * AudioTransHelper's streaming file coder, and AudCore's level, voice-detection and pitch routines
 * against values built in each test.
 */
package com.app.jagles.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalvafen.moduleaudio.core.AudCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

/**
 * The A-law coding and PCM conversions that talk and the device's audio files rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioConversionTest {

    @Test
    public void alawCodesG711ValuesAndDecodesWithinItsStep() {
        short[] pcm = {0, 1000, -1000, 32767, -32768, 8};
        byte[] alaw = new byte[pcm.length];
        // The length argument is pcm.length * 2 = 12, the byte size of the six samples, and it
        // yields six A-law bytes.
        PCMA.linear2alaw(pcm, 0, alaw, pcm.length * 2);
        // G.711 A-law: silence codes to 0xD5 and the extremes to 0xAA / 0x2A.
        assertEquals((byte) 0xD5, alaw[0]);
        assertEquals((byte) 0xAA, alaw[3]);
        assertEquals((byte) 0x2A, alaw[4]);

        // alaw2linear returns little-endian bytes, which Bytes2Shorts turns back into one short
        // per A-law byte.
        short[] decoded = BytesTransUtil.Bytes2Shorts(PCMA.alaw2linear(alaw, alaw.length));
        for (int i = 0; i < pcm.length; i++) {
            // The tolerance is at least 16, or a sixteenth of the magnitude: 1000 allows 62 (1000
            // / 16 in integers), 32767 allows 2047, and 8 allows 16.
            int step = Math.max(16, Math.abs(pcm[i]) / 16);
            assertTrue("sample " + i, Math.abs(decoded[i] - pcm[i]) <= step);
            // Zero and positive samples must decode to non-negative values, and negative samples
            // to negative ones.
            assertEquals(Integer.signum(pcm[i]) >= 0, decoded[i] >= 0);
        }
        // Bytes are little endian.
        assertArrayEquals(new short[]{0x0201, -2}, BytesTransUtil.Bytes2Shorts(new byte[]{1, 2, (byte) 0xFE, (byte) 0xFF}));
    }

    @Test
    public void pcmFilesAreCodedWholeEvenWhenReadsSplitASample() throws Exception {
        // 9001 bytes hold 4500 whole samples and one trailing byte. The loop leaves that last byte
        // zero, and the coder must drop it.
        byte[] pcm = new byte[9001];
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            short s = (short) (Math.sin(i / 20.0) * 12000);
            pcm[i] = (byte) s;
            pcm[i + 1] = (byte) (s >> 8);
        }
        File out = File.createTempFile("talk", ".g711a");
        // Each read is capped at 1001 bytes, an odd count. The first chunk therefore ends in the
        // middle of a sample, and the next one begins there.
        ByteArrayInputStream in = new ByteArrayInputStream(pcm) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                // An odd-sized read leaves half a sample for the next one.
                return super.read(b, off, Math.min(len, 1001));
            }
        };
        assertTrue(AudioTransHelper.pcmToG711A(in, out.getPath()));
        byte[] coded = Files.readAllBytes(out.toPath());
        // The file has one A-law byte per 16-bit sample: 9001 / 2 = 4500.
        assertEquals(pcm.length / 2, coded.length);
        byte[] expected = new byte[pcm.length / 2];
        // The reference codes the whole buffer in one call. pcm.length - 1 = 9000 bytes covers the
        // 4500 samples without the odd byte.
        PCMA.linear2alaw(BytesTransUtil.Bytes2Shorts(pcm), 0, expected, pcm.length - 1);
        assertArrayEquals(expected, coded);
    }

    @Test
    public void levelsAndVoiceDetectionFollowTheSignal() {
        short[] silence = new short[160];
        short[] loud = new short[160];
        for (int i = 0; i < loud.length; i++) {
            loud[i] = (short) (i % 2 == 0 ? 3000 : -3000);
        }
        assertEquals(0, PCMA.calDecibelLevel2(silence, 320), 0);
        // Every sample has magnitude 3000, so the expected level is 20·log10(3000) ≈ 69.54. 320 is
        // the byte length of the 160 samples.
        assertEquals(20 * Math.log10(3000), PCMA.calDecibelLevel2(loud, 320), 1e-9);

        // The shorts are packed low byte first, the same order that BytesTransUtil reads.
        byte[] loudBytes = new byte[320];
        for (int i = 0; i < loud.length; i++) {
            loudBytes[2 * i] = (byte) loud[i];
            loudBytes[2 * i + 1] = (byte) (loud[i] >> 8);
        }
        AudCore core = AudCore.getsCore();
        // The handle is for 8000 Hz audio in 160-sample frames (20 ms at that rate). The 3 is
        // passed as is.
        long vad = core.createVadHandle(8000, 160, 3);
        // processVad is expected to return 1 for the loud frame, 0 for silence, and -1 once the
        // handle is destroyed.
        assertEquals(1, core.processVad(vad, loudBytes, 320, 0));
        assertEquals(0, core.processVad(vad, new byte[320], 320, 0));
        assertEquals(0, core.destroyVadHandle(vad));
        assertEquals(-1, core.processVad(vad, loudBytes, 320, 0));

        // Up an octave: twice the step, half the samples (320 in, 160 out).
        long touch = core.createSoundTouch(8000, 1, 1f, 12, 1f);
        // Lengths here are in bytes: 640 bytes in is 320 samples, and 320 bytes out is 160
        // samples.
        assertEquals(320, core.processSoundTouch(touch, new byte[640]).length);
        core.destroySoundTouch(touch);
    }
}
