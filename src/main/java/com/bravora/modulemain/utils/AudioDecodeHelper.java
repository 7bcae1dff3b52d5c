/*
 * Decodes a source audio file on a worker thread into one mono 16 bit sample array at the asked
 * rate, writes it raw, then feeds the same samples to an AAC encoder and writes each encoded frame
 * behind its own ADTS header. startCapture first cancels any earlier run. The worker then calls
 * decodeToMono, writePcm and encodeAac in that order. The shared mStopped flag and the thread's
 * interrupt flag, both read by isStopped, let stopCapture cut the codec loops short. A run that
 * sees itself stopped at its checks skips onComplete and onError, though start() has already been
 * called.
 */
package com.bravora.modulemain.utils;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Turns an audio file into the two files a device takes as tone: 16 bit mono PCM at the asked
 * sample rate ("name.pcm") and the same sound as AAC-LC with ADTS headers ("name.aac"), both
 * beside the source. The work runs on its own thread; the listener gets the path of the AAC file,
 * the PCM file lies at the same path with ".pcm".
 */
public class AudioDecodeHelper {

    /**
     * Timeout of every dequeue call in microseconds (10 ms), so the codec loops come back often
     * enough to check isStopped even when no buffer is ready.
     */
    private static final long TIMEOUT_US = 10000;

    private AudioDecodeListener mListener;
    /**
     * Volatile because stopCapture writes it on the caller's thread while the worker reads it in
     * isStopped.
     */
    private volatile boolean mStopped;
    /**
     * Only the latest worker; stopCapture interrupts it and drops the reference without waiting
     * for it to end.
     */
    private Thread mThread;

    public void setAudioDecodeListener(AudioDecodeListener listener) {
        mListener = listener;
    }

    public void startCapture(String path, int sampleRate) {
        // The old worker stays stopped through its interrupt flag, which isStopped also reads,
        // because the next line clears the shared flag again.
        stopCapture();
        mStopped = false;
        mThread = new Thread(() -> {
            // Read once, so a later setAudioDecodeListener does not change which listener this run
            // reports to; every callback runs on this worker thread.
            AudioDecodeListener listener = mListener;
            if (listener != null) {
                listener.start();
            }
            try {
                // Only the last extension is replaced: "/sdcard/ring.mp3" gives "/sdcard/ring.pcm"
                // and "/sdcard/ring.aac".
                String base = path.contains(".") ? path.substring(0, path.lastIndexOf('.')) : path;
                String pcmPath = base + ".pcm";
                String aacPath = base + ".aac";
                short[] pcm = decodeToMono(path, sampleRate);
                // decodeToMono returns the samples gathered so far when its loop is cut short, so
                // nothing is written for a stopped run.
                if (isStopped()) {
                    return;
                }
                writePcm(pcm, pcmPath);
                // The PCM file is already on disk if encoding then throws and onError fires.
                encodeAac(pcm, sampleRate, aacPath);
                if (!isStopped() && listener != null) {
                    listener.onComplete(aacPath);
                }
            } catch (Exception e) {
                if (!isStopped() && listener != null) {
                    listener.onError();
                }
            }
        }, "AudioDecodeHelper");
        mThread.start();
    }

    public void stopCapture() {
        mStopped = true;
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
    }

    private boolean isStopped() {
        // isInterrupted does not clear the flag, so every later check still sees it.
        return mStopped || Thread.currentThread().isInterrupted();
    }

    /**
     * Decodes the first audio track, mixes it down to mono and resamples it linearly.
     */
    private short[] decodeToMono(String path, int targetRate) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(path);
        int track = -1;
        MediaFormat format = null;
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat f = extractor.getTrackFormat(i);
            String mime = f.getString(MediaFormat.KEY_MIME);
            // Takes only the first track whose MIME type is audio; other tracks are never
            // selected.
            if (mime != null && mime.startsWith("audio/")) {
                track = i;
                format = f;
                break;
            }
        }
        // The extractor is released here because the try/finally below does not cover this path.
        if (track < 0) {
            extractor.release();
            throw new IOException("no audio track");
        }
        extractor.selectTrack(track);
        int srcRate;
        int channels;
        MediaCodec decoder = null;
        ByteArrayOutputStream mono = new ByteArrayOutputStream();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        boolean outputDone = false;
        try {
            // Starting values from the container; INFO_OUTPUT_FORMAT_CHANGED replaces them with
            // what the decoder really outputs.
            srcRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            decoder.configure(format, null, null, 0);
            decoder.start();
            // Each pass feeds at most one input buffer and drains at most one output buffer; other
            // negative output codes simply loop again.
            while (!outputDone && !isStopped()) {
                if (!inputDone) {
                    int in = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (in >= 0) {
                        ByteBuffer buffer = decoder.getInputBuffer(in);
                        int size = extractor.readSampleData(buffer, 0);
                        // A negative size means the extractor is out of samples; an empty buffer
                        // flagged end of stream makes the decoder flush and later flag its last
                        // output buffer, which ends the loop.
                        if (size < 0) {
                            decoder.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int out = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat outFormat = decoder.getOutputFormat();
                    srcRate = outFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    channels = outFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                } else if (out >= 0) {
                    ByteBuffer buffer = decoder.getOutputBuffer(out);
                    // The slice starts at info.offset, so getShort offsets below count from the
                    // first valid byte; samples are read as interleaved 16 bit little-endian
                    // values.
                    buffer.position(info.offset);
                    buffer.limit(info.offset + info.size);
                    ByteBuffer le = buffer.slice().order(ByteOrder.LITTLE_ENDIAN);
                    // Bytes / 2 per sample / channels: 4096 bytes of stereo give 1024 frames,
                    // frame i reading byte offsets i*4 and i*4+2.
                    int frames = info.size / 2 / channels;
                    for (int i = 0; i < frames; i++) {
                        // Summing in an int keeps full scale input in range: 32767 + 32767 =
                        // 65534, and the average 32767 fits a short.
                        int sum = 0;
                        for (int c = 0; c < channels; c++) {
                            sum += le.getShort((i * channels + c) * 2);
                        }
                        short s = (short) (sum / channels);
                        // Low byte first, matching the little-endian read of the whole array after
                        // decoding.
                        mono.write(s & 0xFF);
                        mono.write((s >> 8) & 0xFF);
                    }
                    decoder.releaseOutputBuffer(out, false);
                    // The last buffer's samples are mixed before the end-of-stream flag stops the
                    // loop.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                    }
                }
            }
        } finally {
            // Runs on exceptions and on stop too; decoder stays null when createDecoderByType
            // threw.
            if (decoder != null) {
                decoder.stop();
                decoder.release();
            }
            extractor.release();
        }
        byte[] bytes = mono.toByteArray();
        short[] src = new short[bytes.length / 2];
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(src);
        // An empty result returns here, before src.length - 1 could become -1 below.
        if (srcRate == targetRate || src.length == 0) {
            return src;
        }
        // Long arithmetic: 441000 samples from 44100 to 8000 Hz is 441000 * 8000, past the int
        // range, giving 80000.
        int length = (int) ((long) src.length * targetRate / srcRate);
        short[] dst = new short[length];
        for (int i = 0; i < length; i++) {
            // Linear interpolation: for 44100 to 8000, i = 1 gives pos 5.5125, so the value is
            // src[5] + (src[6] - src[5]) * 0.5125; the min calls clamp at the last sample.
            double pos = (double) i * srcRate / targetRate;
            int p = (int) pos;
            double frac = pos - p;
            int a = src[Math.min(p, src.length - 1)];
            int b = src[Math.min(p + 1, src.length - 1)];
            dst[i] = (short) (a + (b - a) * frac);
        }
        return dst;
    }

    private void writePcm(short[] pcm, String path) throws IOException {
        // The order is set before asShortBuffer, so the view writes little-endian pairs into the
        // backing array that array() returns.
        ByteBuffer buffer = ByteBuffer.allocate(pcm.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.asShortBuffer().put(pcm);
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            out.write(buffer.array());
        }
    }

    private void encodeAac(short[] pcm, int sampleRate, String path) throws IOException {
        // Mono AAC-LC at 32000 bit/s; 8192 is the asked input buffer size, but each chunk below
        // follows the buffer's actual remaining space.
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 32000);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 8192);
        MediaCodec encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();
        byte[] data = new byte[pcm.length * 2];
        ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(pcm);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int offset = 0;
        boolean inputDone = false;
        boolean outputDone = false;
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            while (!outputDone && !isStopped()) {
                if (!inputDone) {
                    int in = encoder.dequeueInputBuffer(TIMEOUT_US);
                    if (in >= 0) {
                        ByteBuffer buffer = encoder.getInputBuffer(in);
                        buffer.clear();
                        // With 8192 byte buffers and 20000 data bytes the chunks are 8192, 8192
                        // and 3616, then size 0 queues end of stream.
                        int size = Math.min(buffer.remaining(), data.length - offset);
                        // Samples consumed so far over the rate: offset 16384 at 8000 Hz is 8192
                        // samples, 1024000 µs.
                        long ptsUs = (long) offset / 2 * 1000000L / sampleRate;
                        if (size <= 0) {
                            encoder.queueInputBuffer(in, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            buffer.put(data, offset, size);
                            offset += size;
                            encoder.queueInputBuffer(in, 0, size, ptsUs, 0);
                        }
                    }
                }
                int outIndex = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (outIndex >= 0) {
                    // Codec config data is not written; each ADTS header carries profile, rate and
                    // channel count instead.
                    boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                    if (!config && info.size > 0) {
                        ByteBuffer buffer = encoder.getOutputBuffer(outIndex);
                        // Seven header bytes without CRC, then the raw frame; the header's length
                        // field counts the header too.
                        byte[] frame = new byte[info.size + 7];
                        addAdtsHeader(frame, frame.length, sampleRate);
                        buffer.position(info.offset);
                        buffer.get(frame, 7, info.size);
                        out.write(frame);
                    }
                    encoder.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                    }
                }
            }
        } finally {
            // The output stream is closed by try-with-resources before this runs.
            encoder.stop();
            encoder.release();
        }
    }

    private static void addAdtsHeader(byte[] packet, int length, int sampleRate) {
        // ADTS sampling frequency index order; a rate not in the list is written as index 11, 8000
        // Hz.
        int[] rates = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
        int freqIdx = 11;
        for (int i = 0; i < rates.length; i++) {
            if (rates[i] == sampleRate) {
                freqIdx = i;
                break;
            }
        }
        int profile = 2; // AAC LC
        int chanCfg = 1; // mono
        // Sync word 0xFFF, MPEG-4, no CRC; profile stored as object type minus 1; 13 bit frame
        // length across bytes 3 to 5; buffer fullness 0x7FF across bytes 5 and 6; one raw data
        // block.
        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xF1;
        // For 8000 Hz and length 207: byte 2 = 64 + 44 = 0x6C, byte 3 = 0x40, byte 4 = 207 >> 3 =
        // 0x19, byte 5 = (7 << 5) + 0x1F = 0xFF.
        packet[2] = (byte) (((profile - 1) << 6) + (freqIdx << 2) + (chanCfg >> 2));
        packet[3] = (byte) (((chanCfg & 3) << 6) + (length >> 11));
        packet[4] = (byte) ((length & 0x7FF) >> 3);
        packet[5] = (byte) (((length & 7) << 5) + 0x1F);
        packet[6] = (byte) 0xFC;
    }

    public interface AudioDecodeListener {
        void start();

        void onComplete(String aacFilePath);

        void onError();
    }
}
