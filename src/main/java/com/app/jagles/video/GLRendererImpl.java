/*
 * Draws one textured full-screen quad with OpenGL ES 2.0 and uses that same frame to save JPEG
 * snapshots and to feed an MP4 hardware encoder. Callers only set request fields through capture,
 * startRecord and stopRecord; drawFrame acts on them after drawing. performCapture reads the
 * pixels back once and then clears its request, while performRecord starts, feeds or stops the
 * encoder on every frame. Texture content comes from Bitmaps uploaded into the texture that
 * initTexture creates, or from native loaders in the JAVideo library. initGL must run on the GL
 * thread before the first drawFrame, because it builds the shader program and the encoder that
 * performRecord dereferences.
 */
package com.app.jagles.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.text.TextUtils;
import android.util.Log;

import com.app.jagles.HWCodec.GlUtil;
import com.app.jagles.HWCodec.HWMP4Encoder;
import com.app.jagles.HWCodec.HWPlayer;
import com.app.jagles.HWCodec.gles.EglCore;
import com.app.jagles.util.Memory;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.listener.RecordCallback;
import com.bravora.commonutils.pojo.VirtualSplicingParams;
import com.bravora.commonutils.utils.BitmapUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class GLRendererImpl implements GLRenderHelper.GLRenderer, HWPlayer.PresentAudioData {

    static {
        // The private native methods below are resolved from this library, so it must load before
        // any of them is called.
        System.loadLibrary("JAVideo");
    }

    private static String TAG = "GLRendererImpl";

    private int mProgramObject;

    /**
     * The corners are in triangle-strip order (bottom-left, bottom-right, top-left, top-right), so
     * a four-vertex GL_TRIANGLE_STRIP covers the whole clip space.
     */
    private final float[] mVerticesData = { -1.0f, -1.0f, 0.0f,  // Position 0
                    1.0f, -1.0f, 0.0f,  // Position 1
                    -1.0f, 1.0f, 0.0f,  // Position 2
                    1.0f, 1.0f, 0.0f   // Position 3
    };

    /**
     * The texture coordinates are flipped against the positions: the bottom-left vertex (-1,-1)
     * gets t=1. Row 0 of the uploaded image therefore appears at the top of the screen.
     */
    private final short[] mTexCoordsData = { 0, 1,     // TexCoord 0
                    1, 1,     // TexCoord 1
                    0, 0,     // TexCoord 2
                    1, 0      // TexCoord 3
    };


    private FloatBuffer mVertices;
    private ShortBuffer mTexCoords;

    private int mTexID;

    private int[] mTexIDs;

    private CaptureCallback mCaptureCallback;

    private int mWidth;
    private int mHeight;

    /**
     * This is the size used by the previous drawFrame; comparing it with mWidth is how drawFrame
     * detects a resize.
     */
    private int mLastWidth;
    private int mLastHeight;

    /**
     * When set by capture(withFrame), the snapshot is stretched horizontally by 9/4 before it is
     * saved.
     */
    private boolean mScale = false;
    private String mCaptureFileName = null;
    /**
     * This value is not interpreted here; it is only returned to CaptureCallback.onCapture, so the
     * caller can match the result to its request.
     */
    private int mCaptureRequest = 0;

    /**
     * performRecord reads this on every frame. Being volatile, a write made on another thread is
     * visible to the render thread.
     */
    private volatile boolean mRecordScreen = false;
    private String mRecordFileName = null;
    /**
     * Zero means no explicit size, so performRecord derives the recording size from the viewport.
     */
    private int mRecordWidth = 0;
    private int mRecordHeight = 0;
    private float mRecordRatio =1;
    private RecordCallback mRecordCallback;

    /**
     * This value is passed to the encoder's stopRecord when recording ends.
     */
    private boolean mSnapShotEnabled = false;

    private HWMP4Encoder mHWEncoder = null;

    public GLRendererImpl(Context context) {
        // glVertexAttribPointer reads from native memory, so the buffers are direct and in native
        // byte order. position(0) rewinds them after put, so GL reads from the first element.
        mVertices = ByteBuffer.allocateDirect(mVerticesData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mVertices.put(mVerticesData).position(0);
        mTexCoords = ByteBuffer.allocateDirect(mTexCoordsData.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        mTexCoords.put(mTexCoordsData).position(0);
    }

    @Override
    public void setCaptureCallback(CaptureCallback callback) {
        this.mCaptureCallback = callback;
    }

    @Override
    public void setRecordCallback(RecordCallback callback) {
        // Before initGL the encoder does not exist yet, so the callback is kept and initGL hands
        // it over.
        if (null != mHWEncoder) {
            mHWEncoder.setCallBack(callback);
        } else {
            mRecordCallback = callback;
        }
    }

    public void setViewport(int width, int height) {
        mWidth = width;
        mHeight = height;
        mLastWidth = width;
        mLastHeight = height;
    }


    /**
     * This must run with a current GL context. Calling it again replaces the encoder object and
     * its callback.
     */
    public void initGL() {
        comipleAndLinkProgram();
        mHWEncoder = new HWMP4Encoder();
        mHWEncoder.setCallBack(mRecordCallback);
    }


    /**
     * Only the current size changes here; mLastWidth keeps the old value, and drawFrame uses it to
     * notice the change.
     */
    public void resize(int w, int h) {
        mWidth = w;
        mHeight = h;
    }

    @Override
    public void capture(String fileName, int request, boolean withFrame) {
        mScale = withFrame;
        mCaptureFileName = fileName;
        mCaptureRequest = request;
    }

    @Override
    public void startRecord(String fileName) {
        mRecordFileName = fileName;
        mRecordScreen = true;
    }

    @Override
    public void startRecord(String fileName, int recordWidth, int recordHeight, float ratio) {
        // Stores the explicit size and ratio before the record flag is set.
        mRecordWidth = recordWidth;
        mRecordHeight = recordHeight;
        mRecordRatio = ratio;
        startRecord(fileName);
    }

    /**
     * Clearing the flag makes the next performRecord stop the encoder. Resetting the size and
     * ratio means a later startRecord(fileName) falls back to the viewport size.
     */
    @Override
    public void stopRecord(boolean performSnapShot) {
        mRecordScreen = false;
        mSnapShotEnabled = performSnapShot;
        mRecordWidth = 0;
        mRecordHeight = 0;
        mRecordRatio =1;
    }

    @Override
    public void drawFrame() {
        // After a width change, this frame still uses the previous size and the stored size
        // catches up. The new width applies from the next frame. A change in height only goes
        // through the else branch and applies at once.
        if (mWidth != mLastWidth) {
            GLES20.glViewport(0, 0, mLastWidth, mLastHeight);
            mLastWidth = mWidth;
            mLastHeight = mHeight;
        } else {
            GLES20.glViewport(0, 0, mWidth, mHeight);
        }
        // Clear the color buffer
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Use the program object
        GLES20.glUseProgram(mProgramObject);
        // Load the vertex position
        GLES20.glVertexAttribPointer(0, 3, GLES20.GL_FLOAT, false, 0, mVertices);
        GLES20.glEnableVertexAttribArray(0);
        // Attribute indices 0 and 1 match the locations bound before linking in
        // comipleAndLinkProgram.
        GLES20.glVertexAttribPointer(1, 2, GLES20.GL_SHORT, false, 0, mTexCoords);
        GLES20.glEnableVertexAttribArray(1);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexID);

        // Sampler unit 0 matches the GL_TEXTURE0 made active above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgramObject, "u_Texture"), 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Capture runs right after the draw, so glReadPixels sees the quad that was just drawn.
        performCapture();

        performRecord();
    }

    private void performCapture() {
        if (TextUtils.isEmpty(mCaptureFileName)) {
            return;
        }
        // The old file is removed first, so the file.exists() check in handleCaptureResult
        // reflects only this capture.
        new File(mCaptureFileName).delete();
        // Four bytes per RGBA pixel. For example, 1920×1080 gives 8,294,400 bytes.
        int count = mWidth * mHeight * 4;
        // When Memory.hasEnoughMemory returns false at any of the three checks, the capture is
        // abandoned but the callback still fires, reporting whether the file exists.
        if (!Memory.hasEnoughMemory(count)) {
            handleCaptureResult();
            return;
        }
        GLES20.glFlush();
        ByteBuffer buffer = ByteBuffer.allocateDirect(count);
        // With GL_RGBA and GL_UNSIGNED_BYTE the bytes come back as R,G,B,A per pixel, and
        // copyPixelsFromBuffer copies them straight into the ARGB_8888 bitmap.
        buffer.order(ByteOrder.BIG_ENDIAN);
        GLES20.glReadPixels(0, 0, mWidth, mHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        GlUtil.checkGlError("glReadPixels");
        ((Buffer) buffer).rewind();

        if (!Memory.hasEnoughMemory(count)) {
            handleCaptureResult();
            return;
        }
        Bitmap bitmap = null;
        BufferedOutputStream bos = null;
        try {
            bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buffer);

            try {
                if (Memory.hasEnoughMemory(count)) {
                    bos = new BufferedOutputStream(new FileOutputStream(mCaptureFileName));
                    Matrix matrix = new Matrix();
                    if (mScale) {
                        // For example, a 400-pixel-wide frame becomes 900 pixels wide, while its
                        // height stays the same.
                        matrix.setScale(9.0f / 4.0f, 1);
                    }
                    // GL rows are bottom-up, so flip vertically
                    matrix.postScale(1, -1);
                    // Bitmap.createBitmap applies the matrix, including the -1 vertical scale, and
                    // returns a new bitmap of the transformed size. The source bitmap is recycled
                    // separately below.
                    Bitmap scaleBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                                    true);
                    scaleBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                    scaleBitmap.recycle();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            bitmap.recycle();
        } finally {
            if (null != bos) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        handleCaptureResult();
    }

    /**
     * Success is judged only by whether the file exists. Clearing the name makes the capture
     * one-shot, so later frames skip performCapture.
     */
    private void handleCaptureResult() {
        if (null != mCaptureCallback) {
            File file = new File(mCaptureFileName);
            mCaptureCallback.onCapture(file.exists(), 0, mCaptureRequest);
        }
        mCaptureFileName = null;
    }


    @Override
    public void recordWithAudio(boolean isWithAudio) {
        if (null != mHWEncoder) {
            mHWEncoder.recordAudio(isWithAudio);
        }
    }

    @Override
    public void writeAudioFrame(byte[] data) {
        // Audio is passed on only while the encoder reports that it is recording. OnAudioData
        // instead checks the mRecordScreen flag.
        if (null != mHWEncoder && mHWEncoder.isRecording()) {
            mHWEncoder.writeAudioData(data);
        }
    }

    private void performRecord() {
        if (mRecordScreen) {
            // The encoder is started lazily on the first frame after startRecord and is then fed
            // on every frame while the flag stays set.
            if (!mHWEncoder.isRecording()) {
                int recordWidth = mWidth;
                int recordHeight = mHeight;
                // landscape output is recorded one pixel narrower than the viewport
                if (recordWidth>recordHeight) {
                    // For example, 1280×720 records at 1279×720, while a portrait or square
                    // viewport keeps its size.
                    recordWidth = recordWidth-1;
                }
                boolean fixScreenSize = true;
                // An explicit size from the four-argument startRecord replaces the viewport size,
                // and fixScreenSize becomes false. Both values must be positive for this to
                // happen.
                if ((mRecordWidth > 0) && (mRecordHeight > 0)) {
                    fixScreenSize = false;
                    recordWidth = mRecordWidth;
                    recordHeight = mRecordHeight;
                }
                // The EglCore is created from the EGL context current on this render thread.
                mHWEncoder.startRecord(recordWidth, recordHeight, mRecordFileName,
                                0, new EglCore(EGL14.eglGetCurrentContext(), 3),
                                fixScreenSize,
                                mRecordRatio
                );
            }
            // The listener redraws the same quad whenever the encoder calls it back for this
            // frame.
            mHWEncoder.writeFrame(0, mDrawFrameListener);
        } else {
            // Once the flag is cleared, the encoder is stopped once. Later frames see that it is
            // no longer recording and do nothing.
            if (mHWEncoder.isRecording()) {
                mHWEncoder.stopRecord(mSnapShotEnabled);
            }
        }
    }

    /**
     * This repeats drawFrame's draw steps but sets no viewport and does no capture or recording,
     * so whatever viewport is current when the encoder calls it stays in effect.
     */
    private final HWMP4Encoder.FrameDrawListener mDrawFrameListener = new HWMP4Encoder.FrameDrawListener() {
        @Override
        public void onDrawFrame() {
            // Clear the color buffer
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // Use the program object
            GLES20.glUseProgram(mProgramObject);
            // Load the vertex position
            GLES20.glVertexAttribPointer(0, 3, GLES20.GL_FLOAT, false, 0, mVertices);
            GLES20.glEnableVertexAttribArray(0);
            GLES20.glVertexAttribPointer(1, 2, GLES20.GL_SHORT, false, 0, mTexCoords);
            GLES20.glEnableVertexAttribArray(1);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexID);

            GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgramObject, "u_Texture"), 0);

            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        }
    };


    @Override
    public void OnAudioData(byte[] audioData) {
        // This dereferences mHWEncoder, so it relies on initGL having run before recording starts.
        if (mRecordScreen) {
            mHWEncoder.writeAudioData(audioData);
        }
    }

    /**
     * The new texture is left bound to GL_TEXTURE_2D. Later texImage2D calls in the
     * loadImageTexture methods upload into it, because those calls target the bound texture. The
     * array is kept so loadImageTexture can delete the texture.
     */
    public int initTexture() {
        int[] texs = new int[1];
        GLES20.glGenTextures(1, texs, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texs[0]);
        mTexID = texs[0];
        mTexIDs = texs;
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);

        // REPEAT wrapping has no visible effect here because every texture coordinate lies in
        // 0..1.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);

        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);

        // The clear color is transparent black, which drawFrame's glClear uses before drawing the
        // quad.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);

        return texs[0];
    }

    /**
     * Screen values other than 0, 1 and 2 load nothing. Each call passes 0 as presentCtx, and re
     * and length are handed to native code unchanged.
     */
    public void loadTexture(int width, int height, int re, long length, int screen) {
        // screen: 0 = full, 1 = left, 2 = right
        switch (screen) {
            case 0:
                nativeLoadGlTexture(0,width,height,re,length);
                break;
            case 1:
                nativeLoadGlTextureLeft(0,width,height,re,length);
                break;
            case 2:
                nativeLoadGlTextureRight(0,width,height,re,length);
                break;
        }
    }

    @Override
    public void updateScreenCutMode(boolean fitCenter) {
        nativeUpdateScreenCutMode(0,fitCenter);
    }

    @Override
    public void updateScreenDisplayParams(VirtualSplicingParams params) {
        // The four rectangles are packed into parallel arrays with a fixed index order: 0 is split
        // left, 1 is split right, 2 is full left and 3 is full right.
        float[] invertX = new float[4];
        float[] invertY = new float[4];
        float[] invertWidth = new float[4];
        float[] invertHeight = new float[4];
        invertX[0] = params.splitLeftParams.x;
        invertX[1] = params.splitRightParams.x;
        invertX[2] = params.fullLeftParams.x;
        invertX[3] = params.fullRightParams.x;

        invertY[0] = params.splitLeftParams.y;
        invertY[1] = params.splitRightParams.y;
        invertY[2] = params.fullLeftParams.y;
        invertY[3] = params.fullRightParams.y;

        invertWidth[0] = params.splitLeftParams.w;
        invertWidth[1] = params.splitRightParams.w;
        invertWidth[2] = params.fullLeftParams.w;
        invertWidth[3] = params.fullRightParams.w;

        invertHeight[0] = params.splitLeftParams.h;
        invertHeight[1] = params.splitRightParams.h;
        invertHeight[2] = params.fullLeftParams.h;
        invertHeight[3] = params.fullRightParams.h;

        nativeUpdateScreenDisplayScale(0,invertX,invertY,invertWidth,invertHeight);
    }

    private native void nativeLoadGlTexture(long presentCtx, int width, int height,int re,long length);

    private native void nativeLoadGlTextureLeft(long presentCtx, int width, int height,int re,long length);

    private native void nativeLoadGlTextureRight(long presentCtx, int width, int height,int re,long length);

    private native void nativeUpdateScreenDisplayScale(long presentCtx,float[] x,float[] y,float[] w,float[] h);

    private native void nativeUpdateScreenCutMode(long presentCtx,boolean autoCut);

    public void loadImageTexture(Bitmap bitmap) {
        // A null bitmap resets the texture. The old one is deleted and a fresh, empty one is
        // generated and bound, which also updates mTexID.
        if (null == bitmap) {
            GLES20.glDeleteTextures(1,mTexIDs,0);
            initTexture();
            return;
        }
        // Only the lower half of the bitmap is uploaded, and it replaces the whole texture image.
        Bitmap cropBitmap = cropBitmap(bitmap);
        if (null != cropBitmap) {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, cropBitmap, 0);
        }
    }

    public void loadImageTextureLeft(Bitmap bitmap, VirtualSplicingParams.Params params){
        if (bitmap == null) {
            return;
        }
        // The crop rectangle comes from params. When the crop returns null, nothing is uploaded
        // and the texture keeps its previous image.
        Bitmap croppedBitmap = BitmapUtil.getSplitBitmap(bitmap,params);
        if (croppedBitmap != null) {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, croppedBitmap, 0);
        }
    }

    public void loadImageTextureRight(Bitmap bitmap,VirtualSplicingParams.Params params) {
        if (bitmap == null) {
            return;
        }
        // This is the same upload as loadImageTextureLeft into the single bound texture; only the
        // params chosen by the caller differ.
        Bitmap croppedBitmap = BitmapUtil.getSplitBitmap(bitmap,params);
        if (croppedBitmap != null) {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, croppedBitmap, 0);
        }
    }


    /**
     * The result takes the rows from height/2 for height/2 rows. For example, 1920×2160 gives rows
     * 1080 to 2159 at 1920×1080, and an odd height such as 1081 starts at 540 and takes 540 rows,
     * leaving the last row out.
     */
    private Bitmap cropBitmap(Bitmap bitmap) {
        if (null == bitmap) {
            return null;
        }
        //可考虑使用GLUtils.texSubImage2D替换
        return Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() / 2, bitmap.getWidth(), bitmap.getHeight() / 2,
                        new Matrix(), true);
    }


    /**
     * The method returns 0 when the shader cannot be created or does not compile. In the compile
     * case the info log is written with Log.e and the shader is deleted.
     */
    private int loadShader(int type, String shaderSrc) {
        int shader;
        int[] compiled = new int[1];
        // Create the shader object
        shader = GLES20.glCreateShader(type);

        if (shader == 0) {
            return 0;
        }

        // Load the shader source
        GLES20.glShaderSource(shader, shaderSrc);
        // Compile the shader
        GLES20.glCompileShader(shader);

        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);

        if (compiled[0] == 0) {
            Log.e(TAG, GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    private void comipleAndLinkProgram() {
        int vertexShader;
        int fragmentShader;
        int programObject;
        int[] linked = new int[1];

        String vShaderStr = "attribute vec4 a_position;    \n" + "attribute vec2 a_texCoords; \n" + "varying vec2 v_texCoords; \n"
                        + "void main()                  \n" + "{                            \n"
                        + "   gl_Position = a_position;  \n" + "    v_texCoords = a_texCoords; \n" + "}                            \n";

        String fShaderStr = "precision mediump float;                     \n" + "uniform sampler2D u_Texture; \n" + "varying vec2 v_texCoords; \n"
                        + "void main()                                  \n"
                        + "{                                            \n"
                        + "  gl_FragColor = texture2D(u_Texture, v_texCoords) ;\n"
                        + "}                                            \n";

        vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vShaderStr);
        fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fShaderStr);

        programObject = GLES20.glCreateProgram();

        if (programObject == 0) {
            return;
        }

        GLES20.glAttachShader(programObject, vertexShader);
        GLES20.glAttachShader(programObject, fragmentShader);

        // Attribute locations take effect only if they are bound before glLinkProgram. Indices 0
        // and 1 are the ones drawFrame and the listener use.
        GLES20.glBindAttribLocation(programObject, 0, "a_position");
        GLES20.glBindAttribLocation(programObject, 1, "a_texCoords");

        GLES20.glLinkProgram(programObject);

        GLES20.glGetProgramiv(programObject, GLES20.GL_LINK_STATUS, linked, 0);
        // If linking fails, mProgramObject keeps its previous value, which is 0 before the first
        // successful link.
        if (linked[0] == 0) {
            Log.e(TAG, "Error linking program:");
            Log.e(TAG, GLES20.glGetProgramInfoLog(programObject));
            GLES20.glDeleteProgram(programObject);
            return;
        }

        mProgramObject = programObject;
    }
}
