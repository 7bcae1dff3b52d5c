/*
 * Drives an OpenGL ES 2 renderer on its own looper thread, and handles pinch, pan and double-tap
 * zoom by scaling and moving the pivot of the bound texture view. The constructor starts that
 * thread and posts EGL setup, renderer setup and the first draw tick. After that, frame buffers
 * and image paths arrive as messages, so every texture load and draw runs on the thread that owns
 * the EGL context. Draw ticks repeat every 40 ms but only draw after a load has set mShouldDraw.
 * Touch handling runs on the view's thread and only changes view properties, keeping mCurrentScale
 * and the pivot fractions so onViewLayout can reapply them.
 */
package com.app.jagles.video;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.app.jagles.util.ImageUtil;
import com.app.jagles.view.GLTextureView;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.listener.RecordCallback;
import com.dalvafen.bussiness.player.RenderLoad;
import com.dalvafen.bussiness.player.listener.OnRenderChangedListener;
import com.bravora.commonutils.pojo.VirtualSplicingParams;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Implements RenderLoad so a player can push frames and audio into it, and acts as the touch
 * listener that bindTextureViewGesture installs on the view.
 */
public class GLRenderHelper implements RenderLoad, View.OnTouchListener {
    public static final int LOAD_IMAGE_TEXTURE_ALL = 0; // 所有图，所有生效
    public static final int LOAD_IMAGE_TEXTURE_LEFT = 1; // 左边图，左边生效
    public static final int LOAD_IMAGE_TEXTURE_RIGHT = 2; // 右边图，右边生效

    /**
     * Double tap cycles through these values: scale 1 goes to 2, and 2 or anything above it goes
     * back to 1.
     */
    private static final int[] SCALE_VALUES = new int[]{1, 2};

    /**
     * Message codes handled on the GL thread; each code that loads content also sets mShouldDraw
     * so the next draw tick renders it.
     */
    private static final int MSG_LOAD_TEXTURE = 2;
    private static final int MSG_DRAW = 3;
    private static final int MSG_LOAD_IMAGE_TEXTURE = 5;
    private static final int MSG_LOAD_IMAGE_TEXTURE_LEFT = 6;
    private static final int MSG_LOAD_IMAGE_TEXTURE_RIGHT = 7;

    /**
     * Bundle keys shared by loadImageTextureLeft/Right and the handler cases that read them back.
     */
    private static final String PATH = "path";
    private static final String PARAMS = "params";
    /**
     * Pinch zoom is clamped to this range, and a scale equal to SCALE_MIN counts as not zoomed,
     * which turns panning off.
     */
    private static final float SCALE_MIN = 1.0f;
    private static final float SCALE_MAX = 10.0f;
    /**
     * EGL attribute values given as numbers; initGL uses them to request an OpenGL ES 2 config and
     * context.
     */
    private static final int EGL_OPENGL_ES2_BIT = 0x04;
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    /**
     * Looper thread that owns the EGL context; mGLHandler is bound to it, so every message and
     * post on the handler runs there in queue order.
     */
    private final HandlerThread mGLThread;
    private final Handler mGLHandler;

    private SurfaceTexture mSurfaceTexture;
    private EGL10 mEgl;
    private EGLDisplay mEglDisplay = EGL10.EGL_NO_DISPLAY;
    private EGLContext mEglContext = EGL10.EGL_NO_CONTEXT;
    private EGLSurface mEglSurface = EGL10.EGL_NO_SURFACE;
    private GLRenderer mRenderer;
    /**
     * Read and written only on the GL thread; it starts true so the first tick draws, drawFrame
     * clears it, and each load sets it again.
     */
    private boolean mShouldDraw = true;

    // 是否允许缩放，进入其它缩放模式时为false
    private boolean mScaleEnabled = true;
    // 是否不允许缩放的同时不允许转身，进入三镜头缩放模式时为true
    private boolean mTripleCameraZoom = false;

    /**
     * Pinch state: finger spacing and positions from the last POINTER_DOWN or MOVE, so each move
     * measures only the change since the previous event.
     */
    private double pointerDownDist = 0.0d;
    private float pointerDownX1 = 0.0f;
    private float pointerDownX2 = 0.0f;
    private float pointerDownY1 = 0.0f;
    private float pointerDownY2 = 0.0f;

    // 当前缩放比例
    private float mCurrentScale = SCALE_MIN;

    /**
     * Pivot as a fraction of the measured size, e.g. pivot 300 on a 1000 px view is 0.3; after a
     * relayout to 2000 px, onViewLayout turns it back into 600.
     */
    private float mCurrentPivotXPercent;
    private float mCurrentPivotYPercent;

    private GestureDetector mGesDetector;
    private GLTextureView mGlTextureView;
    private OnRenderChangedListener mListener;
    private MyGestureListener mMyGestureListener;

    /**
     * surfaceTexture must be non-null because its hash names the thread, and renderer must be a
     * GLRendererImpl because init and every texture load cast it to that type.
     */
    public GLRenderHelper(SurfaceTexture surfaceTexture, GLRenderer renderer) {
        this.mSurfaceTexture = surfaceTexture;
        this.mRenderer = renderer;
        mGLThread = new HandlerThread("GLProducer" + surfaceTexture.hashCode());
        mGLThread.start();
        mGLHandler = new Handler(mGLThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_LOAD_TEXTURE: {
                        ImageInfo imageInfo = (ImageInfo) msg.obj;
                        // ImageInfo carries pafter in offset and nOffset in mode, so loadTexture
                        // gets the values back in the same order updateBuffer received them.
                        loadTexture(imageInfo.width, imageInfo.height, imageInfo.offset, imageInfo.handle, imageInfo.mode);
                        mShouldDraw = true;
                        break;
                    }
                    case MSG_DRAW: {
                        if (mShouldDraw) {
                            drawFrame();
                        }
                        // Reposts itself whether or not it drew, giving a steady 40 ms tick of at
                        // most 25 frames a second; it stops once destory removes it and the looper
                        // quits.
                        sendEmptyMessageDelayed(MSG_DRAW, 40);
                        break;
                    }
                    case MSG_LOAD_IMAGE_TEXTURE: {
                        String imagePath = (String) msg.obj;
                        // The string is a file path; decoding it here keeps both the file read and
                        // the texture upload on the GL thread.
                        Bitmap bitmap = ImageUtil.loadBitmap(imagePath);
                        ((GLRendererImpl) mRenderer).loadImageTexture(bitmap);
                        mShouldDraw = true;
                        break;
                    }
                    case MSG_LOAD_IMAGE_TEXTURE_LEFT: {
                        // Reads the path and params that loadImageTextureLeft packed into the
                        // Bundle; the right-hand case below mirrors this one.
                        Bundle bundle = msg.getData();
                        String path = (String) bundle.getSerializable(PATH);
                        Bitmap bitmap = ImageUtil.loadBitmap(path);
                        VirtualSplicingParams.Params params = (VirtualSplicingParams.Params) bundle.getSerializable(PARAMS);
                        ((GLRendererImpl) mRenderer).loadImageTextureLeft(bitmap, params);
                        mShouldDraw = true;
                        break;
                    }
                    case MSG_LOAD_IMAGE_TEXTURE_RIGHT: {
                        Bundle bundle = msg.getData();
                        String path = (String) bundle.getSerializable(PATH);
                        Bitmap bitmap = ImageUtil.loadBitmap(path);
                        VirtualSplicingParams.Params params = (VirtualSplicingParams.Params) bundle.getSerializable(PARAMS);
                        ((GLRendererImpl) mRenderer).loadImageTextureRight(bitmap, params);
                        mShouldDraw = true;
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        // Posted before the constructor returns, so EGL and renderer setup run ahead of any load
        // message; MSG_DRAW is sent only if setup finishes without throwing.
        mGLHandler.post(new Runnable() {
            @Override
            public void run() {
                initGL();

                if (mRenderer != null) {
                    ((GLRendererImpl) mRenderer).initGL();
                    ((GLRendererImpl) mRenderer).initTexture();
                }
                mGLHandler.sendEmptyMessage(MSG_DRAW);
            }
        });
    }

    /**
     * Only width, height, pafter, handle and nOffset are forwarded; the byte array and the
     * remaining arguments are not read here.
     */
    @Override
    public void renderVideoTexture(int width, int height, byte[] data, long handle, int pafter, int size, boolean b, int nOffset,
                                   int type, int nLayout, long nPts_MS) {
        updateBuffer(width, height, pafter, handle, nOffset);
    }

    /**
     * 螺丝保位黑边
     *
     * @param needCut
     */
    public void updateScreenCutMode(boolean needCut) {
        // Runs on the caller's thread, not the GL thread; the same holds for the capture,
        // recording and audio calls below.
        mRenderer.updateScreenCutMode(needCut);
    }

    /**
     * 更新拼接参数
     *
     * @param screenParams
     */
    public void updateScreenDisplayParams(VirtualSplicingParams screenParams) {
        mRenderer.updateScreenDisplayParams(screenParams);
    }

    /**
     * 纯截图
     *
     * @param outputPath
     */
    public void capture(String outputPath, int position, boolean mirror) {
        mRenderer.capture(outputPath, position, mirror);
    }

    public void setCaptureCallback(CaptureCallback callback) {
        mRenderer.setCaptureCallback(callback);
    }

    /**
     * 录图录制
     *
     * @param outputPath
     */
    public void startRecording(String outputPath) {
        mRenderer.startRecord(outputPath);
    }

    /**
     * 默认录制
     *
     * @param outputPath
     */
    public void startRecording(String outputPath, int width, int height, float frameRate) {
        mRenderer.startRecord(outputPath, width, height, frameRate);
    }

    /**
     * 停止录制
     *
     * @param isConverting 视频是否需要转成模式后再保存
     */
    public void stopRecording(boolean isConverting) {
        mRenderer.stopRecord(isConverting);
    }

    public void setRecordCallback(RecordCallback callback) {
        mRenderer.setRecordCallback(callback);
    }

    //录制是否携带音频
    public void recordWithAudio(boolean withAudio) {
        mRenderer.recordWithAudio(withAudio);
    }

    /**
     * Only queues the path; the file is read and decoded later on the GL thread, so this returns
     * at once.
     */
    public void loadImageTexture(String bitmap) {
        Message msg = Message.obtain();
        msg.what = MSG_LOAD_IMAGE_TEXTURE;
        msg.obj = bitmap;
        mGLHandler.sendMessage(msg);
    }

    /**
     * Packs the path and splicing params into a Bundle under PATH and PARAMS for the GL thread to
     * apply to the left side.
     */
    public void loadImageTextureLeft(String bitmap, VirtualSplicingParams.Params params) {
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PATH, bitmap);
        bundle.putSerializable(PARAMS, params);
        msg.setData(bundle);
        msg.what = MSG_LOAD_IMAGE_TEXTURE_LEFT;
        mGLHandler.sendMessage(msg);
    }

    public void loadImageTextureRight(String bitmap, VirtualSplicingParams.Params params) {
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PATH, bitmap);
        bundle.putSerializable(PARAMS, params);
        msg.setData(bundle);
        msg.what = MSG_LOAD_IMAGE_TEXTURE_RIGHT;
        mGLHandler.sendMessage(msg);
    }

    /**
     * 写入音频帧
     *
     * @param audioData
     */
    @Override
    public void writeAudioFrame(byte[] audioData) {
        // A null audio buffer is dropped here and never reaches the renderer.
        if (audioData != null) {
            mRenderer.writeAudioFrame(audioData);
        }
    }

    /**********************************************************EGL 初始化*****************************************************************/

    private void initGL() {
        // Runs on the GL thread; each EGL step that fails throws a RuntimeException carrying the
        // EGL error text, which ends setup before the first draw tick is sent.
        mEgl = (EGL10) EGLContext.getEGL();
        mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (mEglDisplay == EGL10.EGL_NO_DISPLAY) {
            throw new RuntimeException("eglGetdisplay failed : " + GLUtils.getEGLErrorString(mEgl.eglGetError()));
        }
        int[] version = new int[2];
        if (!mEgl.eglInitialize(mEglDisplay, version)) {
            throw new RuntimeException("eglInitialize failed : " + GLUtils.getEGLErrorString(mEgl.eglGetError()));
        }
        // Requests an RGBA 8-8-8-8 config that supports ES 2 and window surfaces; only one
        // matching config is asked for, and configs[0] is used.
        int[] configAttribs = new int[]{
                EGL10.EGL_BUFFER_SIZE, 32,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
                EGL10.EGL_NONE
        };
        int[] configNums = new int[1];
        EGLConfig[] configs = new EGLConfig[1];
        if (!mEgl.eglChooseConfig(mEglDisplay, configAttribs, configs, 1, configNums)) {
            throw new RuntimeException("eglChooseConfig failed : " + GLUtils.getEGLErrorString(mEgl.eglGetError()));
        }

        //create context
        int[] contextAttribs = new int[]{
                EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL10.EGL_NONE
        };
        // The share context is EGL_NO_CONTEXT, so textures created here belong to this context
        // alone.
        mEglContext = mEgl.eglCreateContext(mEglDisplay, configs[0], EGL10.EGL_NO_CONTEXT, contextAttribs);

        //create EGL window surface
        mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, configs[0], mSurfaceTexture, null);

        if (mEglSurface == EGL10.EGL_NO_SURFACE || mEglContext == EGL10.EGL_NO_CONTEXT) {
            int error = mEgl.eglGetError();
            if (error == EGL10.EGL_BAD_NATIVE_WINDOW) {
                throw new RuntimeException("eglCreateWindowSurface returned  EGL_BAD_NATIVE_WINDOW. ");
            }
            throw new RuntimeException("eglCreateWindowSurface failed : " + GLUtils.getEGLErrorString(error));
        }

        // Binds the context to the current thread, which is why all GL work is routed through
        // mGLHandler rather than called directly.
        if (!mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext)) {
            throw new RuntimeException("eglMakeCurrent failed : " + GLUtils.getEGLErrorString(mEgl.eglGetError()));
        }
    }

    /**
     * Callable from any thread; each call queues a new ImageInfo, and the GL thread loads frames
     * in the order they arrive.
     */
    public void updateBuffer(int width, int height, int pafter, long handle, int nOffset) {
        Message msg = Message.obtain();
        ImageInfo imageInfo = new ImageInfo(width, height, pafter, handle, nOffset);
        msg.what = MSG_LOAD_TEXTURE;
        msg.obj = imageInfo;
        mGLHandler.sendMessage(msg);
    }

    /**
     * Destroys the context and then the surface, and resets both handles to their EGL_NO_ values.
     */
    private void destoryGL() {
        mEgl.eglDestroyContext(mEglDisplay, mEglContext);
        mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
        mEglContext = EGL10.EGL_NO_CONTEXT;
        mEglSurface = EGL10.EGL_NO_SURFACE;
    }

    private void loadTexture(int width, int height, int data, long handle, int nOffset) {
        ((GLRendererImpl) mRenderer).loadTexture(width, height, data, handle, nOffset);
    }

    /**
     * Renders through the renderer, then swaps buffers to present the frame on the SurfaceTexture;
     * the swap runs even when there is no renderer.
     */
    private void drawFrame() {
        if (mRenderer != null) {
            mRenderer.drawFrame();
        }
        mEgl.eglSwapBuffers(mEglDisplay, mEglSurface);

        mShouldDraw = false;
    }

    /**
     * Only pending texture and draw messages are removed explicitly. Quitting the looper drops
     * anything still queued after the teardown. The EGL context and surface are destroyed on the
     * GL thread before its looper quits, and the display is not terminated.
     */
    public void destory() {
        mGLHandler.removeMessages(MSG_LOAD_TEXTURE);
        mGLHandler.removeMessages(MSG_DRAW);
        mGLHandler.post(new Runnable() {
            @Override
            public void run() {
                destoryGL();
                mGLThread.quit();
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A disabled view or a missing renderer still consumes the event by returning true.
        if (!v.isEnabled() || mRenderer == null) {
            return true;
        }
        // One finger goes to the gesture detector; two fingers pinch and pan only while
        // mScaleEnabled is true, and events with three or more pointers are ignored.
        if (event.getPointerCount() == 1) {
            mGesDetector.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mMyGestureListener.onUp();
            }
        } else if (event.getPointerCount() == 2 && mScaleEnabled) {
            // Masking drops the pointer-index bits, so POINTER_DOWN matches whichever finger went
            // down second.
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    pointerDownX1 = event.getX(0);
                    pointerDownX2 = event.getX(1);
                    pointerDownY1 = event.getY(0);
                    pointerDownY2 = event.getY(1);
                    pointerDownDist = spacing(event);
                    break;
                case MotionEvent.ACTION_UP:
                    pointerDownX1 = 0.0f;
                    pointerDownY1 = 0.0f;
                    pointerDownX2 = 0.0f;
                    pointerDownY2 = 0.0f;
                    break;
                case MotionEvent.ACTION_MOVE:
                    double pointerMoveDist1 = event.getX(0) - pointerDownX1;
                    double pointerMoveDist2 = event.getX(1) - pointerDownX2;
                    double pointerMoveDist1Y = event.getY(0) - pointerDownY1;
                    double pointerMoveDist2Y = event.getY(1) - pointerDownY2;
                    // Pans only while zoomed: half the sum of the two fingers' offsets is their
                    // mean motion, negated so the pivot moves against the fingers, e.g. both
                    // fingers moving 10 px right gives offsetX -10.
                    if (mGlTextureView.getScaleX() > SCALE_MIN) {
                        setSelfPivot(-(float) (pointerMoveDist1 / 2.0 + pointerMoveDist2 / 2.0),
                                -(float) (pointerMoveDist1Y / 2.0 + pointerMoveDist2Y / 2.0));
                    }
                    pointerDownX1 = event.getX(0);
                    pointerDownX2 = event.getX(1);
                    pointerDownY1 = event.getY(0);
                    pointerDownY2 = event.getY(1);
                    // Both the spacing change and the finger offsets above are measured from the
                    // previous move, so each move event adds only the change since the last one.
                    // For example, on a view 1000 px wide, fingers moved 200 px wider take scale
                    // 1.0 to 1.2.
                    double pointerMoveDist = spacing(event) - pointerDownDist;
                    pointerDownDist = spacing(event);
                    float scale = (float) (mGlTextureView.getScaleX() + pointerMoveDist / v.getWidth());
                    // Clamped to SCALE_MIN..SCALE_MAX, e.g. 10.4 becomes 10 and 0.9 becomes 1.
                    if (scale < SCALE_MIN) {
                        setScale(SCALE_MIN);
                    } else if (scale > SCALE_MAX) {
                        setScale(SCALE_MAX);
                    } else {
                        setScale(scale);
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Keeps mCurrentScale in step with the view, so double tap and scroll see the result of a
     * pinch.
     */
    private void setScale(float scale) {
        mGlTextureView.setScaleX(scale);
        mGlTextureView.setScaleY(scale);
        mCurrentScale = scale;
    }

    /**
     * Distance between pointers 0 and 1, e.g. points (0,0) and (30,40) give 50; any other pointer
     * count gives 0.
     */
    private double spacing(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            float pointerMove1 = event.getX(0) - event.getX(1);
            float pointerMove2 = event.getY(0) - event.getY(1);
            return Math.sqrt((pointerMove1 * pointerMove1) + (pointerMove2 * pointerMove2));
        } else {
            return 0.0;
        }
    }

    /**
     * Adds the offset to the current pivot, then branches on the signs of the two coordinates to
     * pull them toward the view's bounds, e.g. (1200, -5) on a 1000x600 view becomes (1000, 0).
     */
    private void setSelfPivot(float offsetX, float offsetY) {
        float newPivotX = mGlTextureView.getPivotX() + offsetX;
        float newPivotY = mGlTextureView.getPivotY() + offsetY;
        if (newPivotX < 0 && newPivotY < 0) {
            newPivotX = 0;
            newPivotY = 0;
        } else if (newPivotX > 0 && newPivotY < 0) {
            if (newPivotX > mGlTextureView.getWidth()) {
                newPivotX = mGlTextureView.getWidth();
            }
            newPivotY = 0;
        } else if (newPivotX < 0 && newPivotY > 0) {
            if (newPivotY > mGlTextureView.getHeight()) {
                newPivotY = mGlTextureView.getHeight();
            }
            newPivotX = 0;
        } else {
            if (newPivotX > mGlTextureView.getWidth()) {
                newPivotX = mGlTextureView.getWidth();
            }
            if (newPivotY > mGlTextureView.getHeight()) {
                newPivotY = mGlTextureView.getHeight();
            }
        }
        mGlTextureView.setPivotX(newPivotX);
        mGlTextureView.setPivotY(newPivotY);
        // Stores the pivot as fractions so onViewLayout can restore it after the size changes.
        mCurrentPivotXPercent = newPivotX / mGlTextureView.getMeasuredWidth();
        mCurrentPivotYPercent = newPivotY / mGlTextureView.getMeasuredHeight();
    }

    /**
     * Callbacks for single-finger gestures; onTouch ignores the detector's return value, and
     * listeners are always given zeros as arguments.
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Called by onTouch on a single-finger ACTION_UP; it does nothing.
         */
        public void onUp() {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Double tap does nothing while scaling is off; in triple-camera zoom mode it only
            // notifies the listener, and otherwise it steps the scale first.
            if (mScaleEnabled) {
                if (mTripleCameraZoom) {
                    if (mListener != null) {
                        mListener.onDoubleClicked(0, 0, 0, 0);
                    }
                } else {
                    scaleToNextValue(e.getX(), e.getY());
                    if (mListener != null) {
                        mListener.onDoubleClicked(0, 0, 0, 0);
                    }
                }
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        /**
         * GestureDetector calls this only once no second tap follows, so one tap never sends both
         * a single-click and a double-click.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mRenderer == null) {
                return true;
            }

            if (mListener != null) {
                mListener.onSingleClicked(0, 0, 0, 0);
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Pans only while zoomed. The offset is the distance scrolled since the previous
            // scroll callback, and it is applied on the UI thread.
            if (mCurrentScale > SCALE_MIN) {
                mGlTextureView.post(new Runnable() {
                    @Override
                    public void run() {
                        setSelfPivot(distanceX, distanceY);
                    }
                });
            }
            return true;
        }
    }

    /**
     * Returns the first entry above mCurrentScale, or wraps to the first entry when none is
     * larger: 1 gives 2, 1.5 gives 2, and 2 or 3 gives 1.
     */
    private float getNextScale() {
        int i = 0;
        while (mCurrentScale >= SCALE_VALUES[i]) {
            i++;
            if (i == SCALE_VALUES.length) {
                i = 0;
                break;
            }
        }

        return SCALE_VALUES[i];
    }

    /**
     * mCurrentScale changes at once, so a quick second double tap steps from the new value; the
     * 500 ms animation and the pivot move run later on the view's thread.
     */
    private void scaleToNextValue(final float focusScreenX, final float focusScreenY) {
        float toScale = getNextScale();
        final float preScale = mCurrentScale;
        mCurrentScale = toScale;
        mGlTextureView.post(new Runnable() {
            @Override
            public void run() {
                // The animation runs from preScale, captured before the update, to whatever
                // mCurrentScale holds when the runnable runs.
                ObjectAnimator leftAnim = ObjectAnimator.ofFloat(mGlTextureView, "scaleX", preScale, mCurrentScale);
                ObjectAnimator rightAnim = ObjectAnimator.ofFloat(mGlTextureView, "scaleY", preScale, mCurrentScale);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(leftAnim, rightAnim);
                animatorSet.setDuration(500);
                animatorSet.start();

                // Centres the zoom on the tap point and stores it as fractions, the same way
                // setSelfPivot does.
                mGlTextureView.setPivotX(focusScreenX);
                mGlTextureView.setPivotY(focusScreenY);
                mCurrentPivotXPercent = focusScreenX / mGlTextureView.getMeasuredWidth();
                mCurrentPivotYPercent = focusScreenY / mGlTextureView.getMeasuredHeight();
            }
        });

    }

    /**
     * 重置缩放比例
     */
    public void resetScale() {
        // Only the scale returns to 1; the pivot and its stored fractions are left as they are.
        mGlTextureView.setScaleX(SCALE_MIN);
        mGlTextureView.setScaleY(SCALE_MIN);
        mCurrentScale = SCALE_MIN;
    }

    public void onViewLayout() {
        // 布局变化后重新应用当前的缩放比例和中心点
        if (mCurrentScale != SCALE_MIN) {
            // Posted to the view's queue, so the measured size is read when the runnable runs; at
            // scale 1 there is nothing to restore, so nothing is posted.
            mGlTextureView.post(new Runnable() {
                @Override
                public void run() {
                    mGlTextureView.setScaleX(mCurrentScale);
                    mGlTextureView.setScaleY(mCurrentScale);
                    mGlTextureView.setPivotX(mCurrentPivotXPercent * mGlTextureView.getMeasuredWidth());
                    mGlTextureView.setPivotY(mCurrentPivotYPercent * mGlTextureView.getMeasuredHeight());
                }
            });
        }
    }

    /**
     * Must be called before touch input, resetScale or onViewLayout, since those use
     * mGlTextureView; it replaces any touch listener already set on the view.
     */
    public void bindTextureViewGesture(GLTextureView textureView) {
        this.mGlTextureView = textureView;
        mMyGestureListener = new MyGestureListener();
        mGesDetector = new GestureDetector(mGlTextureView.getContext(), mMyGestureListener);
        mGlTextureView.setOnTouchListener(this);
    }

    /**
     * 设置是否允许缩放
     *
     * @param enabled
     */
    public void enableScale(boolean enabled) {
        // Gates pinch and double tap only; scroll panning depends on mCurrentScale alone.
        mScaleEnabled = enabled;
    }

    /**
     * Read only in onDoubleTap, and only while scaling is enabled.
     */
    public void enableTripleCameraZoom(boolean enabled) {
        mTripleCameraZoom = enabled;
    }

    public void setOnRenderChangedListener(OnRenderChangedListener listener) {
        this.mListener = listener;
    }

    /**
     * This helper calls drawFrame on the GL thread; it calls every other method on the thread that
     * called the matching helper method.
     */
    public interface GLRenderer {
        //draw 方法
        void drawFrame();

        void updateScreenCutMode(boolean needCut);

        void updateScreenDisplayParams(VirtualSplicingParams screenParams);

        void capture(String outputPath, int position, boolean mirror);

        void startRecord(String outputPath);

        void startRecord(String outputPath, int width, int height, float frameRate);

        void stopRecord(boolean isConverting);

        void setCaptureCallback(CaptureCallback callback);

        void setRecordCallback(RecordCallback callback);

        void recordWithAudio(boolean withAudio);

        void writeAudioFrame(byte[] audioData);
    }

    /**
     * Carries one frame's load arguments from updateBuffer to the GL thread as Message.obj.
     */
    class ImageInfo {
        int width;
        int height;
        int offset;
        long handle;
        int mode;

        public ImageInfo(int width, int height, int offset, long handle, int mode) {
            this.width = width;
            this.height = height;
            this.offset = offset;
            this.handle = handle;
            this.mode = mode;
        }
    }
}
