/*
 * Keeps the state of a split-screen video view and each screen's frames, while drawing only a
 * cleared surface. Layout setters keep split mode, screen count, page and selection consistent
 * with each other, and a tap is mapped to a screen through the grid of the current split mode.
 * Scale and position requests write straight into each screen's object slots and report the
 * animation end at once. doTexture and setHardwareTexture store frames under a lock, and capture
 * reads them to save a JPEG. The JAVideo library supplies the native conversions and the media
 * player.
 */
package com.app.jagles.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.SparseArray;

import com.app.jagles.listener.AnimationCallback;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.listener.RecordCallback;
import com.dalvafen.bussiness.listener.RenderListener;
import com.dalvafen.bussiness.player.listener.SurfaceCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of the video view. It keeps the screen layout (split mode, pages, selection, display
 * mode), each screen's loading, aspect, scale and position, and each screen's last frame, which
 * capture saves. The YUV conversions run in the JAVideo library.
 */
public class GLVideoRender implements GLSurfaceView.Renderer {

    static {
        // Runs once when the class initializes, before any native method of this class can be
        // called.
        System.loadLibrary("JAVideo");
    }

    /**
     * Screens shown on one page for each split mode.
     */
    private static final int[] SPLIT_SCREEN_COUNT_OF_PAGE = {1, 4, 6, 8, 9, 13, 16, 2, 2};
    /**
     * Every per-screen array has this length, and clampScreen folds any index into 0..63.
     */
    private static final int MAX_SCREEN = 64;
    /**
     * Object slots per screen: slot 0 is position, slot 1 is scale, and slots 2 and 3 start at
     * zero.
     */
    private static final int OBJECT_TYPES = 4;

    /**
     * Connection context of the decoder that feeds hardware-decoded frames.
     */
    public static long conn;

    /**
     * Native parameter context of the conversions.
     */
    public long mParametricManager;

    private final Context mContext;
    private final boolean mDebug;
    /**
     * Guards mFrames and mImageTextures, which doTexture, setHardwareTexture, the image texture
     * methods and capture all touch.
     */
    private final Object mLock = new Object();

    private AnimationCallback mAnimationCallback;
    private RenderListener mRenderListener;
    private SurfaceCallback mSurfaceCallback;
    private CaptureCallback mCaptureCallback;
    private RecordCallback mRecordCallback;

    private int mWindowWidth;
    private int mWindowHeight;
    private int mSplitMode;
    /**
     * Kept at 1 or more, so getPageCount is never 0 and the page and selection clamps never go
     * below 0.
     */
    private int mScreenCount = 1;
    private int mPage;
    private int mSelectScreen;
    private int mDisplayMode;
    private int mScaleMax = 4;
    private int mBorderColor;
    private int mUnselectBorderColor;
    private float mForceTextureRatio;
    private boolean mX35Display;
    private boolean mRecording;
    private boolean mRecordWithAudio;
    private String mRecordPath;
    private boolean mDestroyed;

    private final boolean[] mLoading = new boolean[MAX_SCREEN];
    private final boolean[] mKeepAspect = new boolean[MAX_SCREEN];
    private final boolean[] mVisible = new boolean[MAX_SCREEN];
    private final float[] mVerticalOffset = new float[MAX_SCREEN];
    /**
     * Indexed as [screen][slot][x, y, z]; resetObject fills every slot.
     */
    private final float[][][] mObjects = new float[MAX_SCREEN][OBJECT_TYPES][];
    private final SparseArray<Bitmap> mImageTextures = new SparseArray<>();
    /**
     * Each frame is stored per key as [width, height], followed for RGBA frames by width * height
     * ARGB pixels.
     */
    private final SparseArray<int[]> mFrames = new SparseArray<>();
    /**
     * One content size is shared by all screens; the latest setKeepAspect call sets it.
     */
    private final int[] mAspect = new int[2];

    public GLVideoRender(Context context, boolean debug) {
        mContext = context;
        mDebug = debug;
        // The native context is made once per renderer, and DirectDestroy releases it.
        mParametricManager = nativeCreateParametricManager();
        for (int i = 0; i < MAX_SCREEN; i++) {
            resetObject(i);
            // Screens start visible, with position 0 and scale 1.
            mVisible[i] = true;
        }
    }

    private void resetObject(int index) {
        mObjects[index][0] = new float[]{0f, 0f, 0f};
        mObjects[index][1] = new float[]{1f, 1f, 1f};
        mObjects[index][2] = new float[]{0f, 0f, 0f};
        mObjects[index][3] = new float[]{0f, 0f, 0f};
    }

    private static int clampScreen(int index) {
        return Math.max(0, Math.min(MAX_SCREEN - 1, index));
    }

    // ---- GLSurfaceView.Renderer

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The callback is read once into a local, so clearing it elsewhere cannot null it between
        // the check and the call. Before the first onSurfaceChanged or setWindowSize, the sizes
        // passed are 0.
        SurfaceCallback callback = mSurfaceCallback;
        if (callback != null) {
            callback.onSurfaceCreated(mWindowWidth, mWindowHeight);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The size is stored before the callback runs, so tap handling and the callback see the
        // new size.
        setWindowSize(width, height);
        GLES20.glViewport(0, 0, width, height);
        SurfaceCallback callback = mSurfaceCallback;
        if (callback != null) {
            callback.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        RenderListener listener = mRenderListener;
        if (listener != null) {
            listener.beforeDraw();
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    // ---- callbacks

    public void setAnimationCallback(AnimationCallback callback) {
        mAnimationCallback = callback;
    }

    public void setRenderListener(RenderListener listener) {
        mRenderListener = listener;
    }

    public void setSurfaceCallback(SurfaceCallback callback) {
        mSurfaceCallback = callback;
    }

    public void setCaptureCallback(CaptureCallback callback) {
        mCaptureCallback = callback;
    }

    public void setRecordCallback(RecordCallback callback) {
        mRecordCallback = callback;
    }

    // ---- window and layout

    public void setWindowSize(int width, int height) {
        mWindowWidth = width;
        mWindowHeight = height;
    }

    public void changeSizeOnLayoutChanged(int width, int height) {
        setWindowSize(width, height);
    }

    public void setIsX35Display(boolean x35Display) {
        mX35Display = x35Display;
    }

    public void setScaleMax(int scaleMax) {
        mScaleMax = scaleMax;
    }

    public void setODMForceTextureRatio(float ratio) {
        mForceTextureRatio = ratio;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    public void setBorderColor(int selectColor, int unselectColor) {
        mBorderColor = selectColor;
        mUnselectBorderColor = unselectColor;
    }

    public void setDisplayMode(int mode) {
        mDisplayMode = mode;
    }

    public int getDisplayMode() {
        return mDisplayMode;
    }

    public void setWindowSplitMode(int splitMode) {
        // Modes outside the table are ignored, which leaves the mode and page unchanged.
        if (splitMode < 0 || splitMode >= SPLIT_SCREEN_COUNT_OF_PAGE.length) {
            return;
        }
        mSplitMode = splitMode;
        // The page is clamped to the new page count: with 9 screens on page 2 of mode 1, switching
        // to mode 4 (9 per page) gives 1 page, so the page falls back to 0.
        mPage = Math.min(mPage, getPageCount() - 1);
    }

    public int getWindowSplitMode() {
        return mSplitMode;
    }

    public void setScreenCount(int count) {
        // Example: 0 becomes 1 and 100 becomes 64, and the selection and page are then pulled into
        // the new range.
        mScreenCount = Math.max(1, Math.min(MAX_SCREEN, count));
        mSelectScreen = Math.min(mSelectScreen, mScreenCount - 1);
        mPage = Math.min(mPage, getPageCount() - 1);
    }

    public int getScreenCount() {
        return mScreenCount;
    }

    public int getPageCount() {
        int perPage = SPLIT_SCREEN_COUNT_OF_PAGE[mSplitMode];
        // Rounds up: 10 screens at 4 per page make (10 + 3) / 4 = 3 pages.
        return (mScreenCount + perPage - 1) / perPage;
    }

    public void setPage(int page) {
        // Pages out of range are ignored.
        if (page >= 0 && page < getPageCount()) {
            mPage = page;
            // The selection moves to the first screen of the page: page 2 in mode 1 selects screen
            // 8, or the last screen if there are fewer.
            mSelectScreen = Math.min(page * SPLIT_SCREEN_COUNT_OF_PAGE[mSplitMode], mScreenCount - 1);
        }
    }

    public int getPage() {
        return mPage;
    }

    public void selectScreen(int index) {
        // Indexes outside the screen count are ignored, while the per-screen setters clamp them
        // instead.
        if (index >= 0 && index < mScreenCount) {
            mSelectScreen = index;
        }
    }

    public int getSelectScreenIndex() {
        return mSelectScreen;
    }

    public void setObjectVisibility(boolean visible, int index) {
        // Out-of-range indexes are folded in, so -1 writes screen 0 and 70 writes screen 63.
        mVisible[clampScreen(index)] = visible;
    }

    // ---- loading and aspect

    public void showLoading(int index) {
        mLoading[clampScreen(index)] = true;
    }

    public void dismissLoading(int index) {
        mLoading[clampScreen(index)] = false;
    }

    public boolean isLoadingShow(int index) {
        return mLoading[clampScreen(index)];
    }

    public void enabledKeepAspect(boolean enable, int index) {
        mKeepAspect[clampScreen(index)] = enable;
    }

    public boolean isKeepAspectEnabled(int index) {
        return mKeepAspect[clampScreen(index)];
    }

    public void setKeepAspect(int contentWidth, int contentHeight, int index) {
        mAspect[0] = contentWidth;
        mAspect[1] = contentHeight;
        // Setting a size also turns keeping aspect on for that screen.
        mKeepAspect[clampScreen(index)] = true;
    }

    public void setTexutureVerticalOffset(float offset, int index) {
        mVerticalOffset[clampScreen(index)] = offset;
    }

    // ---- scale, position and animations: each lands on its target at once

    public float[] getObjectPosition(int type, boolean current, int index) {
        // Returns a copy, so callers cannot change the stored values; the type is clamped into
        // 0..3.
        return mObjects[clampScreen(index)][Math.max(0, Math.min(OBJECT_TYPES - 1, type))].clone();
    }

    public float[] getObjectScale(boolean current, int index) {
        // Scale lives in slot 1.
        return getObjectPosition(1, current, index);
    }

    private void endAnimation(int type) {
        AnimationCallback callback = mAnimationCallback;
        // Type 0 asks for no end report.
        if (callback != null && type != 0) {
            callback.onAnimationEnd(type);
        }
    }

    public void scale(float[] scale, int step, int duration, boolean loop, boolean inertia, int index,
                      boolean relative, int type) {
        float[] target = mObjects[clampScreen(index)][1];
        for (int i = 0; i < Math.min(3, scale.length); i++) {
            // Each axis is clamped to 1..mScaleMax, and relative mode multiplies: with a maximum
            // of 4, scale 1.5 on 2 gives 3, while 3 on 2 gives 4.
            target[i] = Math.max(1f, Math.min(mScaleMax, relative ? target[i] * scale[i] : scale[i]));
        }
        endAnimation(type);
    }

    public void scaleTo(float scale, float x, float y, int step, int duration, boolean loop, boolean inertia,
                        int index, boolean relative, int type) {
        float value = Math.max(1f, Math.min(mScaleMax, scale));
        // A new array is stored with the same clamped value on all three axes.
        mObjects[clampScreen(index)][1] = new float[]{value, value, value};
        endAnimation(type);
    }

    public void position(float x, float y, float z, int step, int duration, boolean loop, boolean inertia,
                         int index, boolean relative, int type) {
        float[] target = mObjects[clampScreen(index)][0];
        // Relative mode adds the offsets; no clamp applies to position.
        if (relative) {
            target[0] += x;
            target[1] += y;
            target[2] += z;
        } else {
            target[0] = x;
            target[1] = y;
            target[2] = z;
        }
        endAnimation(type);
    }

    public void transformObject(float[] values, int type, boolean relative, int index) {
        // The type picks the slot, clamped to 0..3. Relative mode adds rather than multiplies,
        // even for the scale slot, and the values are not clamped.
        float[] target = mObjects[clampScreen(index)][Math.max(0, Math.min(OBJECT_TYPES - 1, type))];
        for (int i = 0; i < Math.min(3, values.length); i++) {
            target[i] = relative ? target[i] + values[i] : values[i];
        }
    }

    public void startAnimation(float[] values, int step, int duration, boolean loop, int objectType,
                               boolean relative, int index, boolean inertia, int type) {
        // Unlike transformObject alone, this reports the end for a nonzero type.
        transformObject(values, objectType, relative, index);
        endAnimation(type);
    }

    public void stopAnimation() {
    }

    public void resetPosition(boolean anim, int duration) {
        for (int i = 0; i < MAX_SCREEN; i++) {
            // Resets every screen, not only those on the visible page.
            resetObject(i);
        }
    }

    // ---- touch

    public void doTapOrMouseDown(int x, int y) {
        // Without a known window size the grid cannot be computed, and the divisions below would
        // be by zero.
        if (mWindowWidth <= 0 || mWindowHeight <= 0) {
            return;
        }
        int perPage = SPLIT_SCREEN_COUNT_OF_PAGE[mSplitMode];
        // The grid has ceil(sqrt(perPage)) columns: mode 1 (4) gives 2 x 2 and mode 2 (6) gives 3
        // x 2. A tap at (500, 100) in 800 x 600 on page 0 of mode 1 gives column 1, row 0, screen
        // 1.
        int columns = (int) Math.ceil(Math.sqrt(perPage));
        int rows = (perPage + columns - 1) / columns;
        // Clamped, so a tap on the right or bottom edge stays in the last column or row.
        int column = Math.min(columns - 1, x * columns / mWindowWidth);
        int row = Math.min(rows - 1, y * rows / mWindowHeight);
        // A cell past the screen count leaves the selection as it is, through selectScreen's range
        // check.
        selectScreen(mPage * perPage + row * columns + column);
    }

    public void doTapOrMouseMove(int x, int y, boolean wallMode, int index) {
    }

    public void doTapOrMouseUp(int x, int y, boolean wallMode) {
    }

    public void doTapOrMouseWheel(float delta, int step, int x, int y, int index, boolean wallMode) {
        float[] target = mObjects[clampScreen(mSelectScreen)][1];
        // Zooms the selected screen: at scale 1, delta 1 with step 50 gives 1.5, clamped to
        // 1..mScaleMax.
        float value = Math.max(1f, Math.min(mScaleMax, target[0] + delta * step / 100f));
        mObjects[clampScreen(mSelectScreen)][1] = new float[]{value, value, value};
    }

    public void doDoubleTap(int wallMode, int scene, int index, int x, int type) {
        float[] target = mObjects[clampScreen(index)][1];
        // Toggles: a zoomed screen returns to 1, otherwise it zooms to 2, or to mScaleMax if that
        // is smaller.
        float value = target[0] > 1f ? 1f : Math.min(2f, mScaleMax);
        mObjects[clampScreen(index)][1] = new float[]{value, value, value};
        endAnimation(type);
    }

    // ---- textures

    /**
     * Keeps the frame of a screen: its size and, for an RGBA frame, its pixels.
     */
    public void doTexture(int width, int height, byte[] data, long rgba, int length, int frameType,
                          boolean hardware, int channel, int frameCount, long connCtx) {
        synchronized (mLock) {
            int[] pixels = null;
            // Pixels are kept only when data holds at least width * height RGBA bytes; otherwise
            // only the size is stored.
            if (data != null && data.length >= width * height * 4) {
                // Two leading ints hold width and height, then the pixels follow; capture reads
                // this layout from offset 2.
                pixels = new int[width * height + 2];
                ByteBuffer buffer = ByteBuffer.wrap(data);
                for (int i = 0; i < width * height; i++) {
                    int r = buffer.get() & 0xff;
                    int g = buffer.get() & 0xff;
                    int b = buffer.get() & 0xff;
                    int a = buffer.get() & 0xff;
                    // Repacks RGBA bytes into the ARGB int order that createBitmap expects for
                    // Bitmap.Config.ARGB_8888.
                    pixels[i + 2] = (a << 24) | (r << 16) | (g << 8) | b;
                }
            }
            if (pixels == null) {
                pixels = new int[2];
            }
            pixels[0] = width;
            pixels[1] = height;
            // Keyed by channel; a new array replaces the old one, so a frame taken by capture is
            // never changed afterwards.
            mFrames.put(channel, pixels);
        }
    }

    public void setHardwareTexture(int width, int height, int texture) {
        synchronized (mLock) {
            // Stores only the size, under the selected screen, so capture for that key saves
            // nothing and reports false.
            mFrames.put(mSelectScreen, new int[]{width, height});
        }
    }

    public void doOSDTexture(int width, int height, long pixels, int length) {
    }

    public void doOSDTexture2(String text) {
    }

    public void cleanTexture() {
        synchronized (mLock) {
            // Once frames are cleared, capture reports false until a new frame arrives.
            mFrames.clear();
        }
    }

    public void loadImageTexture(Bitmap bitmap, int type, int index) {
        synchronized (mLock) {
            mImageTextures.put(index, bitmap);
        }
    }

    public void removeImageTexture(int index) {
        synchronized (mLock) {
            mImageTextures.remove(index);
        }
    }

    public boolean isImageLoaded() {
        synchronized (mLock) {
            // True while any screen has an image bitmap.
            return mImageTextures.size() > 0;
        }
    }

    public void SetFishEyeParameters(int width, int height, float centerX, float centerY, float radiusX,
                                     float radiusY, float angleA, float angleB, int viewMode, byte[] parameter,
                                     int length, boolean convertFrame) {
    }

    public void CleanFishEyeParameterFlag(boolean once) {
    }

    public void CleanFishEyeParameterFlag(boolean once, long connCtx) {
    }

    // ---- capture and record

    /**
     * Saves the last RGBA frame of a screen as a JPEG; the callback tells whether a file was made.
     */
    public void capture(String path, int scene, int position) {
        int[] frame;
        synchronized (mLock) {
            // Only the reference is taken under the lock; because stored arrays are replaced and
            // never changed, compressing outside the lock stays consistent.
            frame = mFrames.get(position);
        }
        boolean saved = false;
        // A size-only frame, or no frame at all, skips the file and reports false.
        if (frame != null && frame.length > 2) {
            // The stride equals the width, and the pixels start at index 2.
            Bitmap bitmap = Bitmap.createBitmap(frame, 2, frame[0], frame[0], frame[1], Bitmap.Config.ARGB_8888);
            File file = new File(path);
            try (FileOutputStream out = new FileOutputStream(file)) {
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                saved = false;
            }
        }
        CaptureCallback callback = mCaptureCallback;
        if (callback != null) {
            // The callback runs on the caller's thread and gets the scene and position that were
            // passed in.
            callback.onCapture(saved, scene, position);
        }
    }

    public void startRecord(String path, int type) {
        mRecordPath = path;
        // Sets only the flag and path, and the start callback fires at once.
        mRecording = true;
        RecordCallback callback = mRecordCallback;
        if (callback != null) {
            callback.onRecordStart();
        }
    }

    public void startRecord(String path, int width, int height, int frameRate, float bitRate) {
        startRecord(path, 0);
    }

    public void stopRecord(boolean merge) {
        // Only a running recording stops, so the stop callback fires at most once per start.
        if (!mRecording) {
            return;
        }
        mRecording = false;
        RecordCallback callback = mRecordCallback;
        if (callback != null) {
            // Reports whether a file exists at the path.
            callback.onRecordStop(mRecordPath, new File(mRecordPath).exists());
        }
    }

    public boolean isRecording() {
        return mRecording;
    }

    public void recordWithAudio(boolean withAudio) {
        mRecordWithAudio = withAudio;
    }

    public void writeAudioFrame(byte[] data) {
    }

    public void destroy() {
        // Clears the frames but keeps the native context, which DirectDestroy releases.
        mDestroyed = true;
        cleanTexture();
    }

    public void DirectDestroy() {
        // Zeroed after release, so a second call does nothing.
        if (mParametricManager != 0) {
            nativeReleaseParametricManager(mParametricManager);
            mParametricManager = 0;
        }
    }

    // ---- media file player of the JAVideo library; it reports progress to its owner's
    // OnPlayfileProgress(int, int, boolean)

    public static native long GetNativeMediaPlayer(Object owner);

    public static native boolean CheckNativeMediaPlayerBusy(long handle);

    public static native void ReleaseNativeMediaPlayer(long handle);

    /**
     * Copies a media file to savePath in the given format.
     */
    public static native boolean NativeMediaPlayerDownload(long handle, String path, String savePath, int format,
                                                           int screenWidth, int screenHeight, int playerWidth,
                                                           int playerHeight, int camera3dType, float splitScale,
                                                           float wholeScale, int odmStyle);

    public static native void StopNativeMediaPlayerDownload(long handle);

    // ---- conversions in the JAVideo library

    private static native long nativeCreateParametricManager();

    private static native void nativeReleaseParametricManager(long manager);

    public native long nativeConvertYUV2RGBA(int width, int height, byte[] data, int length);

    public native long nativeOffsetData(long data, int length);

    public native long nativeV2hData(long manager, long data, int channel, int length, int width, int height);

    public native long nativeKeepAspectData(long manager, long data, int channel, int length, int width, int height);
}
