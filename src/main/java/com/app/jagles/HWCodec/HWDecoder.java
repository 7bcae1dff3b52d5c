/*
 * Call order: initSurface makes both texture names, the SurfaceTexture and the Surface, and must
 * come before init, which sizes the offscreen texture and starts the codec on that Surface.
 * inputCompressBuffer then queues frames and releases finished ones with render on. The
 * SurfaceTexture listener sets mFrameAvailable, which the renderer polls with GetUpdateSurface
 * before calling UpdateSurfaceImage and then Draw. captureImage reads back what Draw put into the
 * framebuffer, and release frees everything. mInited gates the decoding methods, and
 * inputCompressBuffer and release share the object lock, so the codec is not freed in the middle
 * of a queue.
 */
package com.app.jagles.HWCodec;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import com.bravora.commonutils.pojo.Size;
import com.dalvafen.bussiness.listener.CaptureCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Decodes an H.264/H.265 stream with the phone's hardware decoder into a surface texture, and
 * draws each new picture into an offscreen texture (mOffscreenTexture) that the renderer shows.
 * Everything but inputCompressBuffer runs on the GL thread.
 */
public class HWDecoder {

    private static final String AVC = "video/avc";
    private static final String HEVC = "video/hevc";

    /**
     * Passes positions through unchanged and multiplies each texture coordinate by uTexMatrix.
     * That lets Draw apply the SurfaceTexture transform or the caller's own matrix.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n"
                    + "attribute vec4 aTexCoord;\n"
                    + "uniform mat4 uTexMatrix;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "  gl_Position = aPosition;\n"
                    + "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
                    + "}\n";
    /**
     * A decoder surface can only be sampled through samplerExternalOES, which needs the
     * GL_OES_EGL_image_external extension line at the top of the shader.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = texture2D(sTexture, vTexCoord);\n"
                    + "}\n";
    /**
     * Four interleaved vertices of x, y, u, v, drawn as a triangle strip: bottom-left (-1,-1)
     * takes texel (0,0), then bottom-right, top-left and top-right, which covers the whole
     * viewport.
     */
    private static final float[] QUAD = {-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f};

    /**
     * The texture that holds the last drawn picture.
     */
    public int mOffscreenTexture;

    private final float[] mTexMatrix = new float[16];
    /**
     * glVertexAttribPointer needs a direct buffer in native byte order: 16 floats, or 64 bytes.
     * put leaves the position at the end, which is why Draw sets it before each pointer call.
     */
    private final FloatBuffer mQuad = ByteBuffer.allocateDirect(QUAD.length * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer().put(QUAD);
    private int mOesTexture;
    private int mFramebuffer;
    private int mProgram;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private MediaCodec mCodec;
    /**
     * Written by the SurfaceTexture listener, which need not run on the GL thread, and read by the
     * renderer, hence volatile.
     */
    private volatile boolean mFrameAvailable;
    /**
     * Set again by every init, so the decoder callback fires once after each start.
     */
    private boolean mFirstOutput;
    /**
     * Read without the lock by isInited and Draw on other threads, hence volatile.
     */
    private volatile boolean mInited;
    private int mWidth;
    private int mHeight;
    private DecoderCallback mDecoderCallback;
    private CaptureCallback mCaptureCallback;
    private MediaPlayer.OnErrorListener mErrorListener;

    /**
     * @return the largest size the AVC hardware decoder takes, or null without one
     */
    public static Size checkSupportSize() {
        // The upper bounds of widths and heights are taken separately, so the pair is not itself
        // checked with isSizeSupported the way canSupport checks its pair.
        MediaCodecInfo.VideoCapabilities capabilities = capabilities(AVC);
        if (capabilities == null) {
            return null;
        }
        return new Size(capabilities.getSupportedWidths().getUpper(), capabilities.getSupportedHeights().getUpper());
    }

    /**
     * Asks the first AVC decoder only. It is false when no such decoder is listed.
     */
    public static boolean canSupport(int width, int height) {
        MediaCodecInfo.VideoCapabilities capabilities = capabilities(AVC);
        return capabilities != null && capabilities.isSizeSupported(width, height);
    }

    /**
     * Scans decoders in the order MediaCodecList gives them and returns the capabilities of the
     * first one that lists the MIME type, compared without case. Returns null when none does.
     */
    private static MediaCodecInfo.VideoCapabilities capabilities(String mime) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime)) {
                    return info.getCapabilitiesForType(type).getVideoCapabilities();
                }
            }
        }
        return null;
    }

    public void setDecoderCallback(DecoderCallback callback) {
        mDecoderCallback = callback;
    }

    public void setCaptureCallback(CaptureCallback callback) {
        mCaptureCallback = callback;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        mErrorListener = listener;
    }

    public boolean isInited() {
        return mInited;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * Makes the surface texture that the decoder puts its pictures into.
     */
    public void initSurface() {
        // Both names come from one call: index 0 becomes the external OES texture the decoder
        // writes to, and index 1 becomes the 2D texture that Draw renders into.
        int[] textures = new int[2];
        GLES20.glGenTextures(2, textures, 0);
        mOesTexture = textures[0];
        mOffscreenTexture = textures[1];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mOesTexture);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        mSurfaceTexture = new SurfaceTexture(mOesTexture);
        // Only raises the flag. The GL-side update is left to UpdateSurfaceImage on the GL thread.
        mSurfaceTexture.setOnFrameAvailableListener(texture -> mFrameAvailable = true);
        // The Surface wraps the SurfaceTexture so that MediaCodec can render into it in init.
        mSurface = new Surface(mSurfaceTexture);
        mProgram = GlUtil.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    /**
     * Uses mSurface and mOffscreenTexture, so initSurface must have run first on the same GL
     * context.
     */
    public void init(int width, int height, boolean hevc) throws IOException {
        mWidth = width;
        mHeight = height;
        int[] framebuffers = new int[1];
        GLES20.glGenFramebuffers(1, framebuffers, 0);
        mFramebuffer = framebuffers[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mOffscreenTexture);
        // Allocates width*height RGBA storage with no data. Draw later attaches this texture to
        // mFramebuffer as its colour target.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        String mime = hevc ? HEVC : AVC;
        mCodec = MediaCodec.createDecoderByType(mime);
        // The format carries only MIME type and size. Passing mSurface makes released output
        // buffers go straight to the SurfaceTexture.
        mCodec.configure(MediaFormat.createVideoFormat(mime, width, height), mSurface, null, 0);
        mCodec.start();
        mFirstOutput = true;
        // Set last, so inputCompressBuffer only touches the codec after start has returned.
        mInited = true;
    }

    /**
     * Queues one compressed frame and renders whatever the decoder has finished.
     */
    public synchronized void inputCompressBuffer(byte[] data, int size) {
        if (!mInited) {
            return;
        }
        try {
            // Waits up to 10,000 µs (10 ms) for a free input buffer. If none frees up, this frame
            // is not queued, and the loop below still drains output.
            int index = mCodec.dequeueInputBuffer(10000);
            if (index >= 0) {
                ByteBuffer buffer = mCodec.getInputBuffer(index);
                buffer.clear();
                // If size exceeds the buffer's remaining space, put throws
                // BufferOverflowException. The RuntimeException catch below then reports it to the
                // error listener.
                buffer.put(data, 0, size);
                // The timestamp is wall-clock microseconds (nanoTime / 1000), so frames are
                // ordered by when they arrive.
                mCodec.queueInputBuffer(index, 0, size, System.nanoTime() / 1000, 0);
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int out;
            // A timeout of 0 takes every output that is ready without waiting. Any negative
            // status, such as try-again or format-changed, ends the loop.
            while ((out = mCodec.dequeueOutputBuffer(info, 0)) >= 0) {
                // Rendering the buffer to the surface is what later triggers the frame-available
                // listener.
                mCodec.releaseOutputBuffer(out, true);
                // If no callback is set yet, mFirstOutput stays true, so a callback set later
                // still hears the next output.
                if (mFirstOutput && mDecoderCallback != null) {
                    mFirstOutput = false;
                    mDecoderCallback.onDecoderAvailable();
                }
            }
        } catch (RuntimeException e) {
            // The listener is read once into a local. onError receives a null player, since no
            // MediaPlayer is involved.
            MediaPlayer.OnErrorListener listener = mErrorListener;
            if (listener != null) {
                listener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public boolean GetUpdateSurface() {
        return mFrameAvailable;
    }

    /**
     * Must run on the GL thread. The flag is cleared before updateTexImage, so a frame that
     * arrives during the update sets it again and is not missed.
     */
    public void UpdateSurfaceImage() {
        mFrameAvailable = false;
        mSurfaceTexture.updateTexImage();
        mSurfaceTexture.getTransformMatrix(mTexMatrix);
    }

    /**
     * Draws the latest picture into mOffscreenTexture.
     *
     * @param matrix texture transform, or null for the surface texture's own
     */
    public void Draw(float[] matrix) {
        if (!mInited) {
            return;
        }
        // Attaches the offscreen texture on every draw, so no attachment from init has to survive
        // between calls.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                mOffscreenTexture, 0);
        // The viewport is the decoded size from init, so one texel of the offscreen texture holds
        // one decoded pixel.
        GLES20.glViewport(0, 0, mWidth, mHeight);
        GLES20.glUseProgram(mProgram);
        int position = GLES20.glGetAttribLocation(mProgram, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
        mQuad.position(0);
        // The stride of 16 bytes is four floats. Position reads from float 0 and texCoord from
        // float 2 of each vertex.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, mQuad);
        GLES20.glEnableVertexAttribArray(position);
        mQuad.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, mQuad);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "uTexMatrix"), 1, false,
                matrix != null ? matrix : mTexMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mOesTexture);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Restores the default framebuffer so that the renderer's next draw goes to the screen.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Saves the latest picture, scaled, as a JPEG; the callback hears the result with the request.
     */
    public void captureImage(String path, int requestId, float scale, int width, int height) {
        boolean saved = false;
        if (mInited) {
            // Needs 4 bytes per pixel, e.g. 1280x720 needs 3,686,400 bytes. It reads mFramebuffer,
            // which holds the offscreen texture only after Draw has run once.
            ByteBuffer pixels = ByteBuffer.allocateDirect(mWidth * mHeight * 4).order(ByteOrder.nativeOrder());
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffer);
            GLES20.glReadPixels(0, 0, mWidth, mHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(pixels);
            Matrix flip = new Matrix();
            // glReadPixels returns the bottom row first, so the rows are flipped vertically before
            // saving.
            flip.preScale(1f, -1f);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, mWidth, mHeight, flip, false);
            // A positive width or height wins. Otherwise the decoded size is scaled, e.g. 1280 at
            // scale 0.5 gives 640.
            int targetWidth = width > 0 ? width : Math.round(mWidth * scale);
            int targetHeight = height > 0 ? height : Math.round(mHeight * scale);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
            try (FileOutputStream out = new FileOutputStream(path)) {
                saved = scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                saved = false;
            }
        }
        // The callback is told even when nothing was saved, with false. The second argument is
        // always 0.
        if (mCaptureCallback != null) {
            mCaptureCallback.onCapture(saved, 0, requestId);
        }
    }

    public synchronized void release() {
        // Cleared first, so inputCompressBuffer and Draw return early. The lock keeps this from
        // running while a frame is being queued.
        mInited = false;
        if (mCodec != null) {
            try {
                mCodec.stop();
            } catch (IllegalStateException ignored) {
                // already stopped after an error
            }
            // Releases the codec before the Surface it renders to, which is freed further down.
            mCodec.release();
            mCodec = null;
        }
        if (mFramebuffer != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{mFramebuffer}, 0);
            mFramebuffer = 0;
        }
        if (mProgram != 0) {
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }
        // Must run on the GL thread with the context current. Ids are zeroed, so a second release
        // deletes nothing.
        if (mOesTexture != 0 || mOffscreenTexture != 0) {
            GLES20.glDeleteTextures(2, new int[]{mOesTexture, mOffscreenTexture}, 0);
            mOesTexture = 0;
            mOffscreenTexture = 0;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
    }
}
