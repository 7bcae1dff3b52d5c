/*
 * Call order is startRecord, then writeFrame for each drawn frame and writeAudioData for each PCM
 * chunk, then stopRecord. drain moves encoded output into the muxer, which starts only once the
 * video track, and the audio track when an audio encoder exists, have been added. The EglCore
 * passed to startRecord is released by releaseAll, so the encoder owns it from then on, even when
 * startup fails. mRecording is volatile and gates every write.
 */
package com.app.jagles.HWCodec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;

import com.app.jagles.HWCodec.gles.EglCore;
import com.dalvafen.bussiness.listener.RecordCallback;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Records what is drawn on the GL thread into an MP4 file: frames are drawn again into the input
 * surface of an H.264 encoder, and the played audio (16-bit mono PCM at 8 kHz) goes to an AAC
 * encoder when recorded with audio.
 */
public class HWMP4Encoder {

    /**
     * Draws the current frame into the encoder's surface.
     */
    public interface FrameDrawListener {
        /**
         * Called with the encoder surface current and the viewport already set to the recording
         * size.
         */
        void onDrawFrame();
    }

    private static final String VIDEO_MIME = "video/avc";
    private static final String AUDIO_MIME = "audio/mp4a-latm";
    /**
     * Also the divisor for audio timestamps: samples / 8000 gives seconds.
     */
    private static final int AUDIO_SAMPLE_RATE = 8000;
    /**
     * Used only for the bit rate and the format hint. Video timestamps come from the wall clock.
     */
    private static final int FRAME_RATE = 15;
    /**
     * 0 means non-blocking dequeues, except for the final drain.
     */
    private static final int TIMEOUT_US = 0;

    private RecordCallback mCallback;
    private boolean mWithAudio;
    private volatile boolean mRecording;
    private String mPath;
    private EglCore mEglCore;
    private EGLSurface mEncoderSurface;
    private Surface mInputSurface;
    private MediaCodec mVideoEncoder;
    private MediaCodec mAudioEncoder;
    private MediaMuxer mMuxer;
    /**
     * -1 means the track has not been added to the muxer yet.
     */
    private int mVideoTrack = -1;
    private int mAudioTrack = -1;
    private boolean mMuxerStarted;
    private long mStartNanos;
    /**
     * Counts 16-bit samples queued so far. It drives audio timestamps.
     */
    private long mAudioSamples;
    private int mWidth;
    private int mHeight;

    public void setCallBack(RecordCallback callback) {
        mCallback = callback;
    }

    public void recordAudio(boolean withAudio) {
        mWithAudio = withAudio;
    }

    public boolean isRecording() {
        return mRecording;
    }

    /**
     * Starts on the GL thread, sharing the current context through eglCore.
     *
     * @param fixScreenSize round the size down to even values that encoders take
     * @param ratio         bits per pixel and frame of the bit rate
     */
    public void startRecord(int width, int height, String path, int rotation, EglCore eglCore,
                            boolean fixScreenSize, float ratio) {
        if (mRecording) {
            return;
        }
        // & ~1 clears the lowest bit, e.g. 721 becomes 720.
        mWidth = fixScreenSize ? width & ~1 : width;
        mHeight = fixScreenSize ? height & ~1 : height;
        mPath = path;
        mEglCore = eglCore;
        try {
            MediaFormat format = MediaFormat.createVideoFormat(VIDEO_MIME, mWidth, mHeight);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            // Bit rate = width*height*15*ratio, with 0.2 when ratio is not positive. For example,
            // 1280x720 gives 921,600*15*0.2 = 2,764,800 bps.
            format.setInteger(MediaFormat.KEY_BIT_RATE, (int) (mWidth * mHeight * FRAME_RATE * (ratio > 0 ? ratio : 0.2f)));
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            // Asks for a key frame every second.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            mVideoEncoder = MediaCodec.createEncoderByType(VIDEO_MIME);
            mVideoEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // MediaCodec requires createInputSurface between configure and start. Frames then
            // reach the encoder only through this surface.
            mInputSurface = mVideoEncoder.createInputSurface();
            mVideoEncoder.start();
            if (mWithAudio) {
                MediaFormat audio = MediaFormat.createAudioFormat(AUDIO_MIME, AUDIO_SAMPLE_RATE, 1);
                audio.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                audio.setInteger(MediaFormat.KEY_BIT_RATE, 32000);
                mAudioEncoder = MediaCodec.createEncoderByType(AUDIO_MIME);
                mAudioEncoder.configure(audio, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                mAudioEncoder.start();
            }
            mMuxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // The EGL window surface on the encoder's input surface lets writeFrame draw with
            // eglCore's context.
            mEncoderSurface = mEglCore.createWindowSurface(mInputSurface);
        } catch (IOException | RuntimeException e) {
            // Frees whatever was created, including eglCore. The caller hears onRecordStop with
            // false, onRecordStart is never called, and mRecording stays false.
            releaseAll();
            if (mCallback != null) {
                mCallback.onRecordStop(path, false);
            }
            return;
        }
        // Reset for every new recording, so nothing from a previous one leaks into the track ids
        // or timestamps.
        mVideoTrack = -1;
        mAudioTrack = -1;
        mMuxerStarted = false;
        mAudioSamples = 0;
        mStartNanos = System.nanoTime();
        mRecording = true;
        if (mCallback != null) {
            mCallback.onRecordStart();
        }
    }

    /**
     * Draws one frame into the encoder and returns to the caller's surface.
     */
    public void writeFrame(int rotation, FrameDrawListener listener) {
        if (!mRecording) {
            return;
        }
        // Saves the caller's EGL state so it can be restored after drawing into the encoder
        // surface. Without that, the caller's next draw would land in the recording.
        EGLDisplay display = EGL14.eglGetCurrentDisplay();
        EGLSurface draw = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
        EGLSurface read = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
        EGLContext context = EGL14.eglGetCurrentContext();
        mEglCore.makeCurrent(mEncoderSurface);
        android.opengl.GLES20.glViewport(0, 0, mWidth, mHeight);
        listener.onDrawFrame();
        // The presentation time is nanoseconds since startRecord.
        mEglCore.setPresentationTime(mEncoderSurface, System.nanoTime() - mStartNanos);
        mEglCore.swapBuffers(mEncoderSurface);
        EGL14.eglMakeCurrent(display, draw, read, context);
        // Non-blocking: takes only the output already ready after this frame.
        drain(mVideoEncoder, false, true);
    }

    public void writeAudioData(byte[] pcm) {
        if (!mRecording || mAudioEncoder == null) {
            return;
        }
        // When no input buffer is free, this chunk is dropped. Chunks longer than the buffer are
        // cut to fit.
        int index = mAudioEncoder.dequeueInputBuffer(TIMEOUT_US);
        if (index >= 0) {
            ByteBuffer buffer = mAudioEncoder.getInputBuffer(index);
            buffer.clear();
            int length = Math.min(buffer.remaining(), pcm.length);
            buffer.put(pcm, 0, length);
            // The timestamp comes from samples queued before this chunk. For example, after 1,600
            // bytes (800 samples), the next chunk is stamped 100,000 µs.
            long timeUs = mAudioSamples * 1000000L / AUDIO_SAMPLE_RATE;
            mAudioSamples += length / 2;
            mAudioEncoder.queueInputBuffer(index, 0, length, timeUs, 0);
        }
        drain(mAudioEncoder, false, false);
    }

    /**
     * Finishes the file; the callback hears whether it holds anything.
     *
     * @param snapshot a snapshot is taken with the stop; it changes nothing here
     */
    public void stopRecord(boolean snapshot) {
        if (!mRecording) {
            return;
        }
        // Cleared first, so writeFrame and writeAudioData stop feeding the encoders.
        mRecording = false;
        boolean saved;
        try {
            // Only the video encoder is sent end of stream, and the loop waits for it. Whatever
            // the audio encoder still holds is not written.
            mVideoEncoder.signalEndOfInputStream();
            drain(mVideoEncoder, true, true);
            // The recording counts as saved only if the muxer ever started.
            saved = mMuxerStarted;
        } catch (RuntimeException e) {
            saved = false;
        }
        releaseAll();
        if (!saved) {
            // Runs after releaseAll has closed the muxer, so the unusable output is deleted only
            // once nothing writes to it.
            new File(mPath).delete();
        }
        if (mCallback != null) {
            mCallback.onRecordStop(mPath, saved);
        }
    }

    private void drain(MediaCodec codec, boolean endOfStream, boolean video) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            // At end of stream, each dequeue waits up to 10 ms and try-again keeps looping until
            // the end-of-stream buffer arrives. Otherwise try-again returns at once.
            int index = codec.dequeueOutputBuffer(info, endOfStream ? 10000 : TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (video) {
                    mVideoTrack = mMuxer.addTrack(codec.getOutputFormat());
                } else {
                    mAudioTrack = mMuxer.addTrack(codec.getOutputFormat());
                }
                // Starts the muxer once the video track exists and either there is no audio
                // encoder or its track has been added too. Samples that come earlier are dropped
                // below.
                if (mVideoTrack >= 0 && (mAudioEncoder == null || mAudioTrack >= 0)) {
                    mMuxer.start();
                    mMuxerStarted = true;
                }
            } else if (index >= 0) {
                ByteBuffer data = codec.getOutputBuffer(index);
                boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                // Codec-config buffers are skipped because their data reached the muxer through
                // the format in addTrack.
                if (!config && mMuxerStarted && info.size > 0 && data != null) {
                    // Position and limit mark exactly the encoded bytes that the muxer writes.
                    data.position(info.offset);
                    data.limit(info.offset + info.size);
                    mMuxer.writeSampleData(video ? mVideoTrack : mAudioTrack, data, info);
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    private void releaseAll() {
        if (mVideoEncoder != null) {
            mVideoEncoder.release();
            mVideoEncoder = null;
        }
        if (mAudioEncoder != null) {
            mAudioEncoder.release();
            mAudioEncoder = null;
        }
        if (mMuxer != null) {
            // Calls stop only on a started muxer, because MediaMuxer throws when stopping one that
            // never started.
            if (mMuxerStarted) {
                mMuxer.stop();
            }
            mMuxer.release();
            mMuxer = null;
        }
        if (mEglCore != null) {
            // The EGL surface is released before eglCore itself and before the encoder input
            // surface it wraps.
            if (mEncoderSurface != null) {
                mEglCore.releaseSurface(mEncoderSurface);
                mEncoderSurface = null;
            }
            mEglCore.release();
            mEglCore = null;
        }
        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }
    }
}
