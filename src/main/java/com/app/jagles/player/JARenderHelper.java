/*
 * Connects a GL surface view to its GLVideoRender. It turns touches into taps, pans, flings,
 * pinches and double taps, and it tracks per-channel frame sizes, the split layout and the current
 * page. Capture, record, texture and loading calls are passed on to the renderer. onTouch sends
 * the raw press and release to the renderer first, then routes single-pointer events to
 * MyGestureListener and multi-pointer events to MyScaleGestureListener. Split and page changes run
 * in two steps: an animation is started with a tag, and onAnimationEnd commits the change on the
 * view's thread when the renderer hands that tag back. Zoom state is shared through mIsBlowUp and
 * mLastBlowGain, and setLastBlowGain keeps the auto-scroll anchor and step in line with the last
 * zoom.
 */
package com.app.jagles.player;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.app.jagles.listener.AnimationCallback;
import com.app.jagles.util.ImageUtil;
import com.app.jagles.video.GLVideoRender;
import com.app.jagles.view.ILoadingMask;
import com.app.jagles.view.JAGLSurfaceView;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.listener.RecordCallback;
import com.dalvafen.bussiness.listener.RenderListener;
import com.dalvafen.bussiness.player.RenderLoad;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.bussiness.player.listener.OnRenderChangedListener;
import com.dalvafen.bussiness.player.listener.OnSplitModeChangeListener;
import com.dalvafen.bussiness.player.listener.SurfaceCallback;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.utils.BitmapUtil;
import com.bravora.commonutils.utils.TimeoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds one GLVideoRender, created in the constructor and dropped by release(). Entry points
 * guarded by isReleased() return early after that.
 */
public class JARenderHelper implements RenderPipe, RenderLoad, View.OnTouchListener, AnimationCallback {
    /**
     * Tags passed to renderer animations and handed back through onAnimationEnd. 1 commits a
     * double-tap split change, 2 commits a fling page change, and 3 reports the zoom after a
     * double tap in a non-zero display mode.
     */
    private static final int DOUBLE_ANI_END = 1;
    private static final int ROTATE_ANI_END = 2;
    private static final int DOUBLE_CLICK_ANI_END = 3;
    /**
     * Upper bound on channels. The per-channel arrays below have this size, and setScreenCount and
     * the texture loaders clamp to it.
     */
    private static final int MAX_CHN_COUNT = 64;

    /**
     * When set, pinches in display mode 0 go to the listener's onCustomScaleChange instead of
     * zooming the renderer. The pinch-in lower-bound check is also skipped.
     */
    private boolean mHandleTouchScale;
    /**
     * Set after a double tap in a non-zero display mode. The next confirmed single tap, or
     * DOUBLE_CLICK_ANI_END, clears it and reports the resulting zoom.
     */
    private volatile boolean mDoubleClickAni;
    /**
     * Created lazily by scaleScreen to repeat a zoom step every 120 ms. Its queue is emptied in
     * release().
     */
    private Handler mScaleHandler;
    public GLVideoRender mRender;

    /**
     * Set when setSplit runs during a double-tap animation, so the pending DOUBLE_ANI_END skips
     * its own split change. The end handler clears it.
     */
    private boolean mIgnoreChangeSplit;
    private JAGLSurfaceView mView;
    private OnRenderChangedListener mListener;
    private int mScreenCount = 1;
    /**
     * Last known frame size per channel. It is filled by the texture loaders, setHardwareTexture
     * and renderVideoTexture, and updateAspectStatus applies it as the keep-aspect size.
     */
    private final Size[] mFrameSizes = new Size[64];
    /**
     * Per-channel flag set by saveThumb and read by isThumbSaved. Nothing in this class clears it.
     */
    private final boolean[] mSaveFlags = new boolean[64];
    /**
     * Marks channels whose frames came through view modes 3 or 4 in renderVideoTexture. In
     * landscape these channels never keep aspect.
     */
    private final boolean[] mChannelSplicing = new boolean[64];
    /**
     * Set as soon as a multi-pointer event arrives and cleared on ACTION_UP. While it is set, the
     * single-pointer down and up that end a pinch are not sent to the renderer as a tap.
     */
    private boolean mIsDoubleFingerClick = false;

    private boolean mScrollEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mDoubleClickEnabled = true;
    /**
     * mIsBlowUp means the selected screen is zoomed above 1. mIsMulitBlowUp means a multi-screen
     * preset cycle has reset to 1, and preset blow-ups stay blocked until it is cleared.
     */
    private boolean mIsBlowUp;
    private boolean mIsMulitBlowUp;
    /**
     * Preset double-tap zoom levels: every value after the first one given to setScaleParams. Null
     * until a list with more than one value arrives.
     */
    private float[] mScaleParams;
    /**
     * Zoom last reported through onScaleZoomBack. New scales are compared with it to suppress
     * repeat reports and to pick the next preset.
     */
    private float mLastBlowGain = 1.0f;
    private boolean mTripleCameraZoom = false;
    private boolean mEnableChangeScreen = true;


    private boolean mWallMode = false;
    private boolean mSingleScreen = false;
    /**
     * mLastSplitMode is the multi-screen layout a double tap returns to from split 0.
     * mPreviousPage and mNewPage hold a fling's pages until ROTATE_ANI_END commits the new one.
     */
    private int mLastSplitMode = 0, mPreviousPage = 0, mNewPage = 0;
    /**
     * Pending double-tap split change, read by onAnimationEnd: the mode it starts from, the target
     * mode and the index of the tapped screen.
     */
    private int mPreviousSplitMode = 0, mCurrentSplitMode = 0, mSplitScreenIndex = 0;
    private OnSplitModeChangeListener mOnSplitListener;
    /**
     * Rows are slots of the current page, filled by resetScaleAndPositionStatus. 16 rows cover the
     * largest page (SPLIT_7), and a scale row of all zeros means no snapshot was ever taken for
     * that slot.
     */
    private final float[][] mPosArray = new float[16][3]; //记录各个分屏原始位置的值
    private final float[][] mScaleArray = new float[16][3]; //记录各个分屏原始放大值
    private boolean mShowOSD = true;
    /**
     * Zoom cap, read from JAODMManager in the constructor and pushed to the renderer when the
     * surface is created. It bounds calcScaleValues and the non-preset double-tap zoom.
     */
    private int mScaleMax = 8;
    /**
     * One-shot request: the next queued video frame clears the fish-eye parameter flag before it
     * is drawn.
     */
    private boolean mCleanFishParamsFlagOnce;

    /**
     * Frames drawn since showLoading last used the loading mask. Once it passes 15, the mask is
     * hidden for the drawing channel.
     */
    private int mRenderFrameCnt = 0;
    private boolean mIsX35Style = false;
    private float mX35VerticalOffset = 0.0f;
    private float mDefaultScale = 1.0f;
    /**
     * Both arrays are indexed by split mode. The first gives screens per page; the second gives
     * grid rows and is used only by calcScrollOfferValue.
     */
    private final static int[] SplitScreenCountOfPage = {1, 4, 6, 8, 9, 13, 16, 2, 2};
    private final static int[] ScreenRowCountOfPage = {2, 2, 3, 4, 3, 4, 4, 1, 2};
    /**
     * Each cell is {x, y, width, height} on a 12 by 12 grid spanning the view. SPLIT_n is split
     * mode n-1, and its cell count equals SplitScreenCountOfPage for that mode. For example,
     * SPLIT_3 is one 8 by 8 cell plus five 4 by 4 cells.
     */
    private final static int[][] SPLIT_1 = {{0, 0, 12, 12}};
    private final static int[][] SPLIT_2 = {{0, 0, 6, 6}, {6, 0, 6, 6}, {0, 6, 6, 6}, {6, 6, 6, 6},};
    private final static int[][] SPLIT_3 = {{0, 0, 8, 8}, {8, 0, 4, 4}, {8, 4, 4, 4}, {0, 8, 4, 4}, {4, 8, 4, 4}, {8, 8, 4, 4},};
    private final static int[][] SPLIT_4 = {{0, 0, 9, 9}, {9, 0, 3, 3}, {9, 3, 3, 3}, {9, 6, 3, 3}, {0, 9, 3, 3}, {3, 9, 3, 3}, {6, 9, 3, 3}, {9, 9, 3, 3},};
    private final static int[][] SPLIT_5 = {{0, 0, 4, 4}, {4, 0, 4, 4}, {8, 0, 4, 4}, {0, 4, 4, 4}, {4, 4, 4, 4}, {8, 4, 4, 4}, {0, 8, 4, 4}, {4, 8, 4, 4}, {8, 8, 4, 4},};
    private final static int[][] SPLIT_6 = {{0, 0, 3, 3}, {3, 0, 3, 3}, {6, 0, 3, 3}, {9, 0, 3, 3}, {0, 3, 3, 3}, {3, 3, 6, 6}, {9, 3, 3, 3}, {0, 6, 3, 3}, {9, 6, 3, 3}, {0, 9, 3, 3}, {3, 9, 3, 3}, {6, 9, 3, 3}, {9, 9, 3, 3},};
    private final static int[][] SPLIT_7 = {{0, 0, 3, 3}, {3, 0, 3, 3}, {6, 0, 3, 3}, {9, 0, 3, 3}, {0, 3, 3, 3}, {3, 3, 3, 3}, {6, 3, 3, 3}, {9, 3, 3, 3}, {0, 6, 3, 3}, {3, 6, 3, 3}, {6, 6, 3, 3}, {9, 6, 3, 3}, {0, 9, 3, 3}, {3, 9, 3, 3}, {6, 9, 3, 3}, {9, 9, 3, 3},};
    /**
     * SPLIT_8 stacks two full-width halves. SPLIT_9 places two 6 by 6 squares side by side in the
     * middle band, rows 3 to 9.
     */
    private final static int[][] SPLIT_8 = {{0, 0, 12, 6}, {0, 6, 12, 6}};
    private final static int[][] SPLIT_9 = {{0, 3, 6, 6}, {6, 3, 6, 6}};
    private final static List<int[][]> ALL_SPLIT_LIST = new ArrayList<>(9);

    /**
     * Auto-scroll drag anchor (mMaxX, mMaxY) and per-tick step in pixels, recomputed by
     * initMoveParams from the last zoom.
     */
    private int mMaxX = 0, mMaxY = 0, xStep = 0, yStep = 0;
    /**
     * Edge reports from the auto-scroll handler go out only while this is set. scrollIntercept(15)
     * clears it.
     */
    private boolean mIsEdgeCallback = false;
    /**
     * Last direction given to scrollIntercept. A different direction drops the queued steps of the
     * old one.
     */
    private int mLastScrollAction = -1;
    /**
     * Number of ticks initMoveParams divides the drag anchor into.
     */
    private static final float STEP_NUM = 20;

    static {
        // Filled once in split-mode order, so get(splitMode) in calcClickScreenIndex returns that
        // mode's cells.
        if (ALL_SPLIT_LIST.isEmpty()) {
            ALL_SPLIT_LIST.add(SPLIT_1);
            ALL_SPLIT_LIST.add(SPLIT_2);
            ALL_SPLIT_LIST.add(SPLIT_3);
            ALL_SPLIT_LIST.add(SPLIT_4);
            ALL_SPLIT_LIST.add(SPLIT_5);
            ALL_SPLIT_LIST.add(SPLIT_6);
            ALL_SPLIT_LIST.add(SPLIT_7);
            ALL_SPLIT_LIST.add(SPLIT_8);
            ALL_SPLIT_LIST.add(SPLIT_9);
        }
    }

    /**
     * Horizontal distance each object slides during an animated fling. calcScrollOfferValue
     * computes it once, and it is cleared on surface change. Being static, it is shared by every
     * instance.
     */
    private static Float sOffsetValOfWholeScreen = null;

    // message what: 0 top, 1 bottom, 2 left, 3 right, 15 edge
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Each direction message performs one synthetic drag of one step from the anchor and
        // reposts itself every 40 ms until the edge is reached. The edge test uses the position
        // read before this tick's drag.
        @Override
        public void dispatchMessage(Message msg) {
            float[] cps = mRender.getObjectPosition(0, true, 0);
            float currentPosX = cps[0];
            float currentPosY = cps[1];
            // Type 3 values serve as the scroll limit on each axis. The image is at an edge when
            // its type 0 position reaches plus or minus that limit.
            cps = mRender.getObjectPosition(3, true, 0);
            float scrollMaxX = cps[0];
            float scrollMaxY = cps[1];
            switch (msg.what) {
                case 0:
                    mRender.doTapOrMouseDown(mMaxX, mMaxY);
                    // Top drags downwards by yStep. The other cases mirror this for their own
                    // side.
                    mRender.doTapOrMouseMove(mMaxX, mMaxY + yStep, mWallMode, 0);
                    mRender.doTapOrMouseUp(mMaxX, mMaxY + yStep, mWallMode);

                    if (currentPosY <= -scrollMaxY) {
                        JALog.v("scrollIntercept2", () -> "到达上边缘");
                        onScrollToEdge(0);
                    } else {
                        mHandler.sendEmptyMessageDelayed(0, 40);
                    }
                    break;
                case 1:
                    mRender.doTapOrMouseDown(mMaxX, mMaxY);
                    mRender.doTapOrMouseMove(mMaxX, mMaxY - yStep, mWallMode, 0);
                    mRender.doTapOrMouseUp(mMaxX, mMaxY - yStep, mWallMode);

                    if (currentPosY >= scrollMaxY) {
                        JALog.v("scrollIntercept2", () -> "到达下边缘");
                        onScrollToEdge(1);
                    } else {
                        mHandler.sendEmptyMessageDelayed(1, 40);
                    }
                    break;
                case 2:
                    mRender.doTapOrMouseDown(mMaxX, mMaxY);
                    mRender.doTapOrMouseMove(mMaxX + xStep, mMaxY, mWallMode, 0);
                    mRender.doTapOrMouseUp(mMaxX + xStep, mMaxY, mWallMode);

                    if (currentPosX <= -scrollMaxX) {
                        JALog.v("scrollIntercept2", () -> "到达左边缘");
                        onScrollToEdge(2);
                    } else {
                        mHandler.sendEmptyMessageDelayed(2, 40);
                    }
                    break;
                case 3:
                    mRender.doTapOrMouseDown(mMaxX, mMaxY);
                    mRender.doTapOrMouseMove(mMaxX - xStep, mMaxY, mWallMode, 0);
                    mRender.doTapOrMouseUp(mMaxX - xStep, mMaxY, mWallMode);

                    if (currentPosX >= scrollMaxX) {
                        JALog.v("scrollIntercept2", () -> "到达右边缘");
                        onScrollToEdge(3);
                    } else {
                        mHandler.sendEmptyMessageDelayed(3, 40);
                    }
                    break;
                case 15:
                    // Clears every queued step, including any still pending for a direction.
                    mHandler.removeCallbacksAndMessages(null);
                    break;
            }
        }
    };

    private final MyGestureListener mMyGestureListener;
    private final GestureDetector mGesDetector;
    private final ScaleGestureDetector mScaleGestureDetector;


    /**
     * Binds the renderer to the view and makes this object both its touch listener and its
     * animation callback. Every layout change pushes the new size to the renderer.
     */
    public JARenderHelper(JAGLSurfaceView view, boolean debug) {
        super();
        mRender = new GLVideoRender(view.getContext(), debug);
        mRender.setAnimationCallback(this);
        mView = view;
        mView.setRenderer(mRender);
        mView.setOnTouchListener(this);
        mView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                mRender.changeSizeOnLayoutChanged(right - left, bottom - top);
                mRender.setWindowSize(right - left, bottom - top);
            }
        });
        // MyGestureListener reads mView in its constructor, so it must be built after mView is
        // assigned.
        mMyGestureListener = new MyGestureListener();
        mGesDetector = new GestureDetector(view.getContext(), mMyGestureListener);
        mScaleGestureDetector = new ScaleGestureDetector(view.getContext(), new MyScaleGestureListener());

        mScaleMax = JAODMManager.mJAODMManager.getJaPreviewPlayback().getScaleMax();
    }

    /**
     * Cancels the cruise timer, queued auto-scroll steps and zoom repeats before dropping the
     * renderer and view. Afterwards isReleased() is true, and calls guarded by it do nothing.
     */
    public void release() {
        TimeoutManager.getInstance().removeTask(mCruiseTimerTag);
        mHandler.removeCallbacksAndMessages(null);
        mRender.destroy();
        mRender.DirectDestroy();
        mRender = null;
        mView = null;
        if (null != mScaleHandler) {
            mScaleHandler.removeCallbacksAndMessages(null);
            mScaleHandler = null;
        }
    }

    public boolean isReleased() {
        return mRender == null || mView == null;
    }

    /**
     * Consumes every event. The raw press and release go to the renderer as a tap before the
     * detectors run, unless a pinch has been seen since the last release.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!v.isEnabled() || mRender == null) {
            return true;
        }
        // The window size is refreshed on every event, before any tap is forwarded.
        mRender.setWindowSize(v.getWidth(), v.getHeight());
        // While an animation flag is set, touches are swallowed for up to 3 s after
        // mLastAnimationChangedTime. After that the flags are force-cleared, so a missing end
        // callback does not block input for good.
        if (mIsOnPageAnimation || mIsOnDoubleAnimation || mIsOnSplitAnimation) {
            if (System.currentTimeMillis() - mLastAnimationChangedTime <= 3000) {
                return true;
            } else {
                mIsOnPageAnimation = false;
                mIsOnDoubleAnimation = false;
                mIsOnSplitAnimation = false;
            }
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getPointerCount() == 1 && !mIsDoubleFingerClick) {
                    mRender.doTapOrMouseDown((int) event.getX(), (int) event.getY());
                }
                // A press stops the cruise timer, and a release re-arms it while cruise is on.
                // Cruising therefore resumes 5 s after the last touch.
                TimeoutManager.getInstance().cancelTask(mCruiseTimerTag);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                if (event.getPointerCount() == 1 && !mIsDoubleFingerClick) {
                    mRender.doTapOrMouseUp((int) event.getX(), (int) event.getY(), mWallMode);
                }
                if (mCruiseEnabled) {
                    TimeoutManager.getInstance().doTask(mCruiseTimerTag);
                }
                mIsDoubleFingerClick = false;
                break;
            default:
                break;
        }

        // onUp is called after the detector has seen ACTION_UP, because GestureDetector's listener
        // has no up callback. Multi-pointer events reach the pinch detector only while scale is
        // enabled.
        if (event.getPointerCount() == 1) {
            mGesDetector.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mMyGestureListener.onUp();
            }
        } else {
            mIsDoubleFingerClick = true;
            if (mScaleEnabled) {
                mScaleGestureDetector.onTouchEvent(event);
            }
        }

        return true;
    }

    /**
     * Handles single-pointer gestures. Scroll direction is reported to the listener only while the
     * image sits at its scroll limit on the moving axis. A stop (direction 0) is reported 400 ms
     * after the finger lifts.
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final int SCALE_DURATION = 600;
        private float mDownPosX;
        private float mDownPosY;
        private boolean mGoingStop = false;
        // 0 none, 1 left, 2 right, 3 up, 4 down
        private int mScrollDirection = 0;
        /**
         * Dead zone of 15 dp around the down point, converted to pixels. No direction is taken
         * inside it.
         */
        private float mFactorScrollOffset;
        /**
         * Runs 400 ms after lift unless new directional movement cancels it. It resets the
         * direction to 0 and reports that.
         */
        private Runnable mStopRunnable = new Runnable() {
            @Override
            public void run() {
                mScrollDirection = 0;
                if (mListener != null) {
                    mListener.onScroll(mScrollDirection);
                }
            }
        };

        MyGestureListener() {
            mFactorScrollOffset = DisplayUtil.dp2px(mView.getContext(), 15.0f);
        }

        /**
         * Stores the down point, from which calcScrollDirection measures its offsets.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            mDownPosX = e.getX();
            mDownPosY = e.getY();
            return false;
        }

        /**
         * Schedules the stop only if a direction is active. mGoingStop keeps later dead-zone moves
         * from resetting the direction before the runnable does.
         */
        void onUp() {
            if (mScrollDirection != 0) {
                mGoingStop = true;
                mView.postDelayed(mStopRunnable, 400);
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Page flings apply only in display mode 0, when not zoomed and with scrolling
            // enabled.
            if (!mScrollEnabled || mIsBlowUp || mRender.getDisplayMode() != 0) {
                return true;
            }

            if (!mEnableChangeScreen) {
                if (mListener != null) {
                    mListener.onDisableChangeScreenCallback();
                }
                return true;
            }

            // Thresholds: at least 100 px/s horizontally, at least 200 px of horizontal travel,
            // and more horizontal than vertical travel. Vertical travel uses raw screen
            // coordinates; horizontal uses view coordinates.
            float offsetY = Math.abs(e2.getRawY() - e1.getRawY());
            float offsetX = Math.abs(e1.getX() - e2.getX());
            if (Math.abs(velocityX) < 100
                    || offsetX  < 200
                    || offsetX < offsetY) {
                return true;
            }

            int page;
            final int size = mRender.getPageCount();
            if (size <= 1) {
                return true;
            }
            page = mRender.getPage();
            int newPage;
            boolean isLeftFling;
            // A finger moving left goes to the next page, wrapping from the last page to 0. Moving
            // right goes back, wrapping from 0 to the last. With 3 pages on page 2, a left swipe
            // gives page 0. isLeftFling is true for the rightward swipe.
            if (e1.getX() > e2.getX()) {
                newPage = page + 1;
                isLeftFling = false;
                if (newPage >= size) {
                    newPage = 0;
                }
            } else {
                newPage = page - 1;
                isLeftFling = true;
                if (newPage < 0) {
                    newPage = size - 1;
                }
            }

            if (mListener != null) {
                mListener.onFling();
            }
            // Starts only the slide animation. The page is committed when ROTATE_ANI_END arrives.
            changePage(page, newPage, size, isLeftFling, true);
            return true;
        }


        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // When zoomed or in a non-zero display mode, the drag pans the selected screen.
            // Direction tracking runs only for a single screen in mode 0.
            if (mIsBlowUp || mRender.getDisplayMode() != 0) {
                mRender.doTapOrMouseMove((int) e2.getX(), (int) e2.getY(), mWallMode, mRender.getSelectScreenIndex());
                if (mScreenCount == 1 && mRender.getDisplayMode() == 0) {
                    calcScrollDirection(e2.getX(), e2.getY());
                }
            } else {
                if (mScreenCount == 1) {
                    calcScrollDirection(e2.getX(), e2.getY());
                }
            }
            return true;
        }

        /**
         * Directions: 0 inside the dead zone; 1 (left) or 2 (right) when horizontal travel
         * dominates; 3 (up) or 4 (down) otherwise. With a 45 px dead zone, dx = -60 and dy = 20
         * give 1. Any directional move cancels a pending stop.
         */
        private void calcScrollDirection(float singleTapUpX, float singleTapUpY) {
            if (mListener == null) {
                return;
            }

            int currentDirection;
            float offsetX = singleTapUpX - mDownPosX;
            float offsetY = singleTapUpY - mDownPosY;
            boolean horizontal = false;
            boolean vertical = false;
            float initialViewX = Math.abs(offsetX);
            float initialViewY = Math.abs(offsetY);


            if (initialViewX <= mFactorScrollOffset && initialViewY <= mFactorScrollOffset) {
                currentDirection = 0;
            } else if (initialViewX > initialViewY) {
                horizontal = true;
                mGoingStop = false;
                mView.removeCallbacks(mStopRunnable);
                if (offsetX < 0) {
                    currentDirection = 1;
                } else {
                    currentDirection = 2;
                }
            } else {
                vertical = true;
                mGoingStop = false;
                mView.removeCallbacks(mStopRunnable);
                if (offsetY < 0) {
                    currentDirection = 3;
                } else {
                    currentDirection = 4;
                }
            }

            // Only a change of direction is processed.
            if (mScrollDirection == currentDirection) {
                return;
            }

            if (currentDirection == 0 && mGoingStop) {
                //only uses runnable to stop
                return;
            }

            // The new direction is stored before the edge test. A direction taken away from the
            // edge is therefore remembered, and is not reported later while the finger keeps
            // moving the same way.
            mScrollDirection = currentDirection;
            float[] cps = mRender.getObjectPosition(0, true, 0);
            float currentPosX = cps[0];
            float currentPosY = cps[1];
            cps = mRender.getObjectPosition(3, true, 0);
            float scrollMaxX = cps[0];
            float scrollMaxY = cps[1];
            // Reports only when the moving axis has reached its limit. Direction 0 sets neither
            // axis, so it is never reported here, only by mStopRunnable.
            if ((!horizontal || Math.abs(currentPosX) < scrollMaxX) && (!vertical || Math.abs(currentPosY) < scrollMaxY)) {
                return;
            }
            mListener.onScroll(mScrollDirection);
        }

        /**
         * Tries handlers in order and stops at the first that acts: a non-zero display mode, the
         * triple-camera notice, stepping an existing zoom, a first blow-up, then the split toggle.
         * Returns true in every case.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (!mScaleEnabled) {
                return true;
            }
            float clickedX = e.getX();
            float clickedY = e.getY();

            if (handlePanoramaDoubleClick(clickedX, clickedY)) {
                return true;
            }

            if (mTripleCameraZoom) {
                if (mListener != null) {
                    mListener.onDoubleClicked(mRender.getPageCount(), mRender.getPage(), mCurrentSplitMode, mSplitScreenIndex);
                }
                return true;
            }

            int currentIndex = mRender.getSelectScreenIndex();
            int splitMode = mRender.getWindowSplitMode();
            // If already zoomed, this steps to the next preset or back to the default. It returns
            // false only after a multi-screen preset cycle resets to 1, which lets the tap fall
            // through.
            if (restoreBlowUp(currentIndex, clickedX, clickedY, splitMode)) {
                return true;
            }

            // Selects the tapped screen, unless screen changes are disabled, before any blow-up is
            // tried.
            final int newIndex = handleSelectScreen(splitMode, mRender.getPage(), currentIndex, clickedX, clickedY);
            if (blowUp(newIndex, clickedX, clickedY, false, splitMode)) {
                return true;
            }

            // With double-click split changes disabled, split 0 forces a zoom attempt. If that
            // also fails on a multi-screen split 0 with the preset cycle blocked, the block is
            // lifted so the next double tap can zoom again.
            if (!mDoubleClickEnabled) {
                if (!blowUp(newIndex, clickedX, clickedY, splitMode == 0, splitMode)
                        && mScreenCount > 1 && splitMode == 0 && mIsMulitBlowUp) {
                    mIsMulitBlowUp = false;
                }
                return true;
            }

            // False when returning to a multi-screen layout with no saved slot geometry. In that
            // case no animation starts and the listener is not told.
            if (!changeScreenSplitFromDoubleClick(newIndex, splitMode)) {
                return true;
            }

            if (mListener != null) {
                mListener.onDoubleClicked(mRender.getPageCount(), mRender.getPage(), mCurrentSplitMode, mSplitScreenIndex);
            }
            MotionEvent event2 = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis() + 100, MotionEvent.ACTION_UP, clickedX, clickedY, 0);
            mGesDetector.onTouchEvent(event2);
            return true;
        }

        /**
         * Consumes every double tap outside display mode 0. Mode 5 maps the tap onto the four
         * cells of SPLIT_2 to choose a sub-view; other modes use 0. Without a listener the tap is
         * consumed but nothing runs.
         */
        private boolean handlePanoramaDoubleClick(float x, float y) {
            int currentDM = mRender.getDisplayMode();
            if (currentDM == 0) {
                return false;
            }
            int index = 0;
            if (currentDM == 5) {
                index = calcClickScreenIndex(1, 0, x, y);
            }
            if (mListener != null) {
                mRender.doDoubleTap(mWallMode ? 1 : 0, mListener.getScene4PanoramaDoubleTap(), index, 0, DOUBLE_CLICK_ANI_END);
                mDoubleClickAni = true;
            }
            return true;
        }

        /**
         * With presets, zooms to the first preset around the tap, converted by getFocusPointOnGL.
         * This happens only in splits 0, 7 and 8, and only when no zoom or blocked cycle is
         * active. Without presets, zooms to 2 (or mScaleMax if that is lower and positive) at the
         * raw tap point, when forced, with one screen, or when marked single. The fourth renderer
         * argument grows by 15 per unit of zoom, so 2x gives 15.
         */
        private boolean blowUp(int screenIndex, float clickedX, float clickedY, boolean willScale, int splitMode) {
            if (mScaleParams != null) {
                if ((splitMode != 0 && splitMode != 7 && splitMode != 8) || mIsBlowUp || mIsMulitBlowUp) {
                    return false;
                }
                mIsBlowUp = true;
                float scaleTo = mScaleParams[0];
                PointF point = getFocusPointOnGL(clickedX, clickedY, screenIndex);
                int duration = (int) ((scaleTo - 1) * 15);
                mRender.scaleTo(scaleTo, point.x, point.y, duration, SCALE_DURATION, false, true, screenIndex, false, 366);
                if (mListener != null) {
                    mListener.onScaleZoomBack(scaleTo, scaleTo, scaleTo);
                    setLastBlowGain(scaleTo);
                }
                return true;
            } else if (willScale || mScreenCount <= 1 || mSingleScreen) {
                mIsBlowUp = true;
                float scaleTo = mScaleMax > 0 ? Math.min(mScaleMax, 2) : 2;
                int duration = (int) ((scaleTo - 1) * 15);
                mRender.scaleTo(scaleTo, clickedX, clickedY, duration, SCALE_DURATION, false, true, screenIndex, false, 366);
                if (mListener != null) {
                    mListener.onScaleZoomBack(scaleTo, scaleTo, scaleTo);
                    setLastBlowGain(scaleTo);
                }
                return true;
            }
            return false;
        }

        /**
         * Animates the tapped screen toward the target layout and leaves the split change itself
         * to DOUBLE_ANI_END. From a multi-screen split the target is split 0: scale {2, 2, 1} at
         * the origin, and the old split is kept in mLastSplitMode. From split 0 the target is
         * mLastSplitMode, animating back to the slot's saved geometry.
         */
        private boolean changeScreenSplitFromDoubleClick(int currentIdx, int splitMode) {
            float[] position;
            float[] scale;
            int tmpSplitMode = 0;
            if (splitMode == 0) {
                if (mScaleParams != null && mIsMulitBlowUp) {
                    mIsMulitBlowUp = false;
                }
                tmpSplitMode = mLastSplitMode;
                int lastSplitModeIndex = currentIdx;
                // The screen index maps to a slot of that layout by modulo: with 4 screens per
                // page, index 6 uses slot 2.
                if (currentIdx >= SplitScreenCountOfPage[mLastSplitMode]) {
                    lastSplitModeIndex = currentIdx % SplitScreenCountOfPage[mLastSplitMode];
                }
                position = mPosArray[lastSplitModeIndex];
                scale = mScaleArray[lastSplitModeIndex];
                if (scale[0] == 0 && scale[1] == 0 && scale[2] == 0) {
                    return false;
                }
            } else {
                mLastSplitMode = splitMode;
                position = new float[]{0, 0, 0};
                scale = new float[]{2, 2, 1};
                // For mIsX35Style, the single view is shifted by the stored texture offset and
                // scaled only 1.2 vertically.
                if (mIsX35Style) {
                    position[1] += mX35VerticalOffset;
                    scale[1] = 1.2f;
                }
            }
            //double clicked animation
            mIsOnDoubleAnimation = true;
            //set the new timestamp;
            mLastAnimationChangedTime = System.currentTimeMillis();
            mPreviousSplitMode = splitMode;
            mCurrentSplitMode = tmpSplitMode;
            mSplitScreenIndex = currentIdx;
            //keep aspect first, before the animation starts
            if (splitMode == 0) {
                updateAspectStatus(false, 0);
            }
            // The position animation ends with tag DOUBLE_ANI_END, which drives the split change.
            // Tag 0 on the scale matches no case.
            mRender.scale(scale, 40, 3000, false, false, currentIdx, true, 0);
            mRender.position(position[0], position[1], position[2], 60, 3000, false, false, currentIdx, true, DOUBLE_ANI_END);

            return true;
        }

        /**
         * Does nothing unless zoomed. With presets it picks the first level at least 0.1 above
         * mLastBlowGain; presets {2, 4} at gain 2 give 4. When none is higher, a multi-screen
         * split 0 resets to 1 and blocks further preset blow-ups. Otherwise the screen returns to
         * mDefaultScale and stays marked zoomed if that value is not 1. Without presets it resets
         * to 1.
         */
        private boolean restoreBlowUp(int currentIdx, float clickedX, float clickedY, int splitMode) {
            if (!mIsBlowUp) {
                return false;
            }

            if (mScaleParams != null) {
                Float scaleTo = null;
                for (int i = 0; i < mScaleParams.length; i++) {
                    if (Float.compare(mScaleParams[i] - mLastBlowGain, 0.1f) >= 0) {
                        scaleTo = mScaleParams[i];
                        break;
                    }
                }
                if (scaleTo == null) {
                    if (mScreenCount > 1 && splitMode == 0) {
                        mIsMulitBlowUp = true;
                        mIsBlowUp = false;
                        float oldScale = mRender.getObjectScale(true, currentIdx)[0];
                        // The zoom-out step count grows by 10 per unit of current scale; from 3x
                        // that is 20.
                        int duration = (int) ((oldScale - 1) * 10);
                        float[] scale = new float[]{1, 1, 1};
                        mRender.scale(scale, duration, SCALE_DURATION, false, true, currentIdx, false, 367);
                        if (mListener != null) {
                            mListener.onScaleZoomBack(1, 1, 1);
                            setLastBlowGain(1);
                        }
                        return false;
                    } else {
                        mIsBlowUp = mDefaultScale != 1.0f;
                        scaleTo = mDefaultScale;
                    }
                }

                // For example, going from 2 to 4 gives |4 - 2| * 15 = 30.
                int duration = (int) (Math.abs(scaleTo - mLastBlowGain) * 15);
                PointF point = getFocusPointOnGL(clickedX, clickedY, currentIdx);
                mRender.scaleTo(scaleTo, point.x, point.y, duration, SCALE_DURATION, false, true, currentIdx, false, 366);
                if (mListener != null) {
                    mListener.onScaleZoomBack(scaleTo, scaleTo, 1);
                    setLastBlowGain(scaleTo);
                }
                return true;
            }
            mIsBlowUp = false;
            float oldScale = mRender.getObjectScale(true, currentIdx)[0];
            int duration = (int) ((oldScale - 1) * 10);
            float[] scale = new float[]{1, 1, 1};
            mRender.scale(scale, duration, SCALE_DURATION, false, true, currentIdx, false, 367);
            if (mListener != null) {
                mListener.onScaleZoomBack(1, 1, 1);
                setLastBlowGain(1);
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            mRender.doTapOrMouseDown((int) e.getX(), (int) e.getY());

            return true;
        }

        /**
         * Fires only when no second tap follows. In display mode 0 the tapped screen becomes
         * selected, subject to mEnableChangeScreen. The listener gets the page and split at the
         * time of the tap, and a pending double-tap zoom report is sent.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mRender == null) {
                return true;
            }
            int index = mRender.getSelectScreenIndex();
            int splitMode = mRender.getWindowSplitMode();
            int page = mRender.getPage();
            if (mRender.getDisplayMode() == 0) {
                index = handleSelectScreen(splitMode, page, index, e.getX(), e.getY());
            }

            if (mListener != null) {
                mListener.onSingleClicked(mRender.getPageCount(), page, splitMode, index);
                if (mDoubleClickAni) {
                    mDoubleClickAni = false;
                    handlePanoramicScale();
                }
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }
    }

    /**
     * Start time of the latest animated split or page change. onTouch stops blocking input 3 s
     * after it.
     */
    private long mLastAnimationChangedTime;

    /**
     * The first value becomes the default zoom and the rest become presets: {1, 2, 4} gives
     * default 1 and presets {2, 4}. A one-value array changes only the default. Null or empty
     * input leaves both as they were.
     */
    @Override
    public void setScaleParams(float[] scaleParams) {
        if (scaleParams != null && scaleParams.length > 0) {
            mDefaultScale = scaleParams[0];
            if (scaleParams.length > 1) {
                mScaleParams = new float[scaleParams.length - 1];
                System.arraycopy(scaleParams, 1, mScaleParams, 0, scaleParams.length - 1);
            }
        }
    }

    @Override
    public void handleTouchScale(boolean isHandle) {
        mHandleTouchScale = isHandle;
    }

    /**
     * Pinch zoom. The focus point is converted once at gesture start and reused until the gesture
     * ends, so the zoom centre does not follow the fingers.
     */
    private class MyScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
        private int scaleScreen = 0;
        private PointF mFocusPoint;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            // Changes under 1% are ignored. Returning false makes ScaleGestureDetector keep
            // accumulating the factor from the previous span.
            if (Math.abs(factor - 1) < 0.01f) {
                return false;
            }

            // Pinching in at or below the default gain pins the stored gain to the default and
            // stops, unless custom scaling is on.
            if (!mHandleTouchScale && factor < 1) {
                if (mLastBlowGain - mDefaultScale <= 0) {
                    setLastBlowGain(mDefaultScale);
                    return false;
                }
            }

            // Outside display mode 0, each event is one wheel notch in the pinch direction, after
            // which handlePanoramicScale reports the new zoom.
            if (mRender.getDisplayMode() != 0) {
                mRender.doTapOrMouseWheel(0, factor > 1 ? 1 : -1, (int) detector.getFocusX(), (int) detector.getFocusY(), 0, mWallMode);
                handlePanoramicScale();
            } else {
                int splitMode = mRender.getWindowSplitMode();
                // In mode 0, pinch acts only in splits 0, 7 and 8.
                if (splitMode != 0 && splitMode != 7 && splitMode != 8) {
                    return true;
                }

                if (mHandleTouchScale && mListener != null) {
                    mListener.onCustomScaleChange(factor, false);
                    return true;
                }

                // The factor is cast to int: a pinch-out below 2x passes 1, and a pinch-in passes
                // 0.
                mRender.doTapOrMouseWheel(0, (int) (factor), (int) mFocusPoint.x, (int) mFocusPoint.y, scaleScreen, mWallMode);
                // Reads back the resulting scale. It is reported only when it differs from the
                // last gain, and the screen counts as zoomed when it is above 1.
                float[] cps = mRender.getObjectScale(true, scaleScreen);
                if (Float.compare(mLastBlowGain, cps[0]) != 0 && mListener != null) {
                    mListener.onScaleZoomBack(cps[0], cps[1], cps[2]);
                    setLastBlowGain(cps[0]);
                }
                mIsBlowUp = cps[0] > 1.0f;
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // The pinch acts on the screen that is selected when the gesture starts.
            scaleScreen = mRender.getSelectScreenIndex();
            if (null == mFocusPoint) {
                mFocusPoint = getFocusPointOnGL(detector.getFocusX(), detector.getFocusY(), scaleScreen);
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            mFocusPoint = null;
            if (mHandleTouchScale && mListener != null) {
                mListener.onCustomScaleChange(0, true);
            }
        }
    }

    /**
     * The connection context is written to a static field of GLVideoRender, so it is shared by all
     * renderers.
     */
    public void setRenderListener(RenderListener listener, long connCtx) {
        if (mRender != null) {
            mRender.setRenderListener(listener);
            GLVideoRender.conn = connCtx;
        }
    }

    /**
     * Wraps the caller's callback. On creation, the zoom cap is pushed to the renderer; then, on
     * the view's thread, screen 0 is reported visible before the caller is told. On a size change,
     * the slot geometry is snapshotted again and the cached page-slide distance is dropped,
     * because that distance depends on orientation.
     */
    @Override
    public void setSurfaceCallback(final SurfaceCallback callback) {
        mRender.setSurfaceCallback(new SurfaceCallback() {
            @Override
            public void onSurfaceCreated(int width, int height) {
                mRender.setScaleMax(mScaleMax);
                mView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onScreenVisibilityChanged(0, null, new int[]{0}, null);
                        }
                        if (callback != null) {
                            callback.onSurfaceCreated(width, height);
                        }
                    }
                });

            }

            @Override
            public void onSurfaceChanged(int width, int height) {
                resetScaleAndPositionStatus(mRender.getWindowSplitMode());
                sOffsetValOfWholeScreen = null;
            }

        });
    }

    @Override
    public void setOnRenderChangedListener(OnRenderChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void setCaptureCallback(CaptureCallback callback) {
        mRender.setCaptureCallback(callback);
    }

    @Override
    public void setSplitModeChangeListener(OnSplitModeChangeListener l) {
        mOnSplitListener = l;
    }

    @Override
    public void setRecordCallback(RecordCallback callback) {
        mRender.setRecordCallback(callback);
    }

    @Override
    public void capture(String path, int scene, int position) {
        mRender.capture(path, scene, position);
    }

    @Override
    public void startRecording(String path, int type) {
        mRender.startRecord(path, type);
    }

    @Override
    public void startRecording(String path, int width, int height, int frameRate, float bitRate) {
        mRender.startRecord(path, width, height, frameRate, bitRate);
    }

    @Override
    public void stopRecording(boolean merge) {
        mRender.stopRecord(merge);
    }

    @Override
    public void recordWithAudio(boolean withAudio) {
        if (isReleased()) {
            return;
        }
        mRender.recordWithAudio(withAudio);
    }

    @Override
    public boolean isRecording() {
        return mRender.isRecording();
    }

    /**
     * Prefers the view's loading mask and restarts the frame counter that later hides it. Without
     * a mask, the request is queued to the renderer with queueEvent and does nothing if the
     * renderer is released first.
     */
    @Override
    public void showLoading(final int index) {
        if (mView == null) {
            return;
        }
        ILoadingMask loadingMask = mView.getILoadingMask();
        if (loadingMask != null) {
            mRenderFrameCnt = 0;
            loadingMask.showLoading(index);
        } else {
            mView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (mRender != null) {
                        mRender.showLoading(index);
                    }
                }
            });
        }
    }

    @Override
    public void dismissLoading(final int index) {
        if (mView == null) {
            return;
        }
        ILoadingMask loadingMask = mView.getILoadingMask();
        if (loadingMask != null) {
            loadingMask.hideLoading(index);
        } else {
            mView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (mRender != null) {
                        mRender.dismissLoading(index);
                    }
                }
            });
        }
    }

    /**
     * Makes the same mask-or-renderer choice as showLoading. Returns false once released.
     */
    @Override
    public boolean isLoadingShow(int index) {
        if (mView == null) {
            return false;
        }
        ILoadingMask loadingMask = mView.getILoadingMask();
        if (loadingMask != null) {
            return loadingMask.isLoadingShow(index);
        } else if (mRender != null) {
            return mRender.isLoadingShow(index);
        }
        return false;
    }

    /**
     * Queued with queueEvent. If release happens before the task runs, it does nothing.
     */
    @Override
    public void setBorderColor(final int color) {
        if (mView == null) {
            return;
        }
        mView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mRender != null) {
                    mRender.setBorderColor(color);
                }
            }
        });
    }

    @Override
    public void setBorderColor(final int selectColor, final int unSelectColor) {
        if (mView == null) {
            return;
        }
        mView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mRender != null) {
                    mRender.setBorderColor(selectColor, unSelectColor);
                }
            }
        });
    }

    @Override
    public void markSingleScreen(boolean isSingleScreen) {
        mSingleScreen = isSingleScreen;
    }

    /**
     * Acts only on a real change. A running cruise is stopped and its timer re-armed, so cruise
     * restarts in the new mode; then the position resets without animation.
     */
    @Override
    public void setWallMode(boolean isWall) {
        if (mWallMode != isWall) {
            if (mCruiseEnabled) {
                mRender.stopAnimation();
                TimeoutManager.getInstance().doTask(mCruiseTimerTag);
            }
            mWallMode = isWall;
            resetPosition(false, 0);
        }
    }

    @Override
    public boolean isWallMode() {
        return mWallMode;
    }

    /**
     * With cruise on, mode 3 ends it and notifies the listener. Any other mode stops the current
     * motion and re-arms the 5 s timer, so cruise restarts in that mode. Pinch is disabled in mode
     * 5, and mode 1 turns OSD back on.
     */
    @Override
    public void setDisplayMode(int mode) {
        if (mCruiseEnabled) {
            if (mode == 3) {
                cruise(false);
                if (mListener != null) {
                    mListener.onCruiseStop();
                }
            } else {
                mRender.stopAnimation();
                TimeoutManager.getInstance().doTask(mCruiseTimerTag);
            }
        }
        enableScale(mode != 5);
        mRender.setDisplayMode(mode);
        if (mode == 1) {
            mShowOSD = true;
        }
    }

    @Override
    public int getDisplayMode() {
        if (isReleased()) {
            return -1;
        }
        return mRender.getDisplayMode();
    }

    @Override
    public void setSplit(int splitMode) {
        if (isReleased()) {
            return;
        }
        int currentSM = mRender.getWindowSplitMode();
        // A negative current split is treated as split 0.
        currentSM = currentSM < 0 ? 0 : currentSM;
        // During a double-tap animation, the pending DOUBLE_ANI_END must not apply its own split
        // over this one.
        if (mIsOnDoubleAnimation) {
            mIgnoreChangeSplit = true;
        }
        int page = mRender.getPage();
        int currentScreen = mRender.getSelectScreenIndex();
        int screenCount = mRender.getScreenCount();
        // changeSplit returns false when the mode is unchanged; then nothing is snapshotted or
        // reported.
        if (changeSplit(currentSM, page, currentScreen, screenCount, splitMode, false)) {
            resetScaleAndPositionStatus(splitMode);

            if (mOnSplitListener != null) {
                mOnSplitListener.onSplitModeChange(currentSM, splitMode);
            }
        }
    }

    /**
     * Copies the type 0 position and the type 1 values of each screen on the current page into the
     * slot rows. Split 1 on page 2 reads screens 8 to 11 into rows 0 to 3.
     */
    private void resetScaleAndPositionStatus(int splitMode) {
        int page = mRender.getPage();
        int splitCountInPage = SplitScreenCountOfPage[splitMode];
        int firstIndexOfPage = splitCountInPage * page;
        for (int i = 0; i < splitCountInPage; i++) {
            mPosArray[i] = mRender.getObjectPosition(0, false, firstIndexOfPage + i);
            mScaleArray[i] = mRender.getObjectPosition(1, false, firstIndexOfPage + i);
        }
    }

    @Override
    public int getSplitMode() {
        return mRender.getWindowSplitMode();
    }

    @Override
    public int getPageCount() {
        return mRender.getPageCount();
    }

    @Override
    public int getPage() {
        return mRender.getPage();
    }

    @Override
    public void enableChangeScreen(boolean enable) {
        mEnableChangeScreen = enable;
    }

    /**
     * Counts above 64 are clamped. mScreenCount drives hit testing, paging and the aspect loops.
     */
    @Override
    public void setScreenCount(int count) {
        if (isReleased()) {
            return;
        }
        if (count > MAX_CHN_COUNT) {
            count = MAX_CHN_COUNT;
        }
        mScreenCount = count;
        mRender.setScreenCount(count);
    }

    @Override
    public int getSelectedScreenIndex() {
        return mRender.getSelectScreenIndex();
    }

    /**
     * Clamps to the screen range and ignores the current index. In split 0 every screen is its own
     * page, and in splits 7 and 8 two screens share one. There, selection becomes a non-animated
     * page change: index 5 in split 7 goes to page 2. Other splits select in place.
     */
    @Override
    public void selectScreen(int index) {
        if (isReleased()) {
            return;
        }
        if (index < 0) {
            index = 0;
        } else if (index >= mRender.getScreenCount()) {
            index = mRender.getScreenCount() - 1;
        }
        int old = mRender.getSelectScreenIndex();
        if (old == index) {
            return;
        }

        boolean needRotate = false;
        int splitMode = mRender.getWindowSplitMode();
        int splitCountOfPage = 1;
        if (splitMode == 0) {
            needRotate = true;
        }

        if (!needRotate) {
            needRotate = splitMode == 7 || splitMode == 8;
            if (needRotate) {
                splitCountOfPage = 2;
            }
        }

        if (needRotate) {
            changePage(mRender.getPage(), index / splitCountOfPage, mRender.getPageCount(), false, false);
        } else {
            mRender.selectScreen(index);
            if (mListener != null) {
                mListener.onSelectScreenChanged(false, old, index);
            }
        }
    }

    /**
     * With a delay, it reposts itself on the view with delay 0. For each screen, keep false or a
     * spliced channel in landscape turns keep-aspect off with size 0x0. Otherwise the last frame
     * size is applied, and screens with no known size only get the flag.
     */
    private void updateAspectStatus(final boolean keep, int delay) {
        if (delay > 0) {
            mView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateAspectStatus(keep, 0);
                }
            }, delay);
        } else {
            for (int i = 0; i < mScreenCount; i++) {
                boolean splice = mChannelSplicing[i] && isLandScape();
                boolean enabled = keep && !splice;
                enableKeepAspect(enabled, i);
                if (!keep || splice) {
                    setKeepAspect(0, 0, i);
                } else {
                    final Size size = mFrameSizes[i];
                    if (size != null) {
                        setKeepAspect(size.getWidth(), size.getHeight(), i);
                    }
                }
            }
        }
    }

    @Override
    public void setODMForceTextureRatio(float textureRatio) {
        if (isReleased()) {
            return;
        }
        mRender.setODMForceTextureRatio(textureRatio);
    }

    public void setKeepAspect(int contentWidth, int contentHeight, int index) {
        if (isReleased()) {
            return;
        }
        mRender.setKeepAspect(contentWidth, contentHeight, index);
    }

    @Override
    public void enableKeepAspect(boolean enable, int index) {
        if (isReleased()) {
            return;
        }
        mRender.enabledKeepAspect(enable, index);
    }

    /**
     * Applies only with one screen or in split 0. When enabling, spliced channels are left as they
     * are.
     */
    @Override
    public void switchFullScreenEnableKeepAspect(boolean enable) {
        if (mScreenCount > 1 && getSplitMode() != 0) {
            return;
        }
        for (int i = 0; i < mScreenCount; i++) {
            if (enable && mChannelSplicing[i]) {
                continue;
            }
            mRender.enabledKeepAspect(enable, i);
        }
    }

    @Override
    public boolean isKeepAspect(int index) {
        return mRender.isKeepAspectEnabled(index);
    }


    /**
     * The offset is also kept for the single-view position that changeScreenSplitFromDoubleClick
     * uses in mIsX35Style.
     */
    @Override
    public void setTextureVerticalOffset(float offsetValue, int index) {
        mX35VerticalOffset = offsetValue;
        mRender.setTexutureVerticalOffset(offsetValue, index);
    }

    /**
     * Stepwise zoom for display mode 0 and split 0 only. A negative action cancels repeats.
     * Otherwise one step runs now and then every 120 ms until scaleScreenOnce reaches 1 or
     * mScaleMax. A missing factor means a step of 0.
     */
    @Override
    public void scaleScreen(final int action, float... factor) {
        if (mRender.getDisplayMode() != 0
                || mRender.getWindowSplitMode() != 0) {
            return;
        }
        if (action < 0) {
            if (mScaleHandler != null) {
                mScaleHandler.removeCallbacksAndMessages(null);
            }
            return;
        }
        final float value = factor.length > 0 ? factor[0] : 0;
        if (!scaleScreenOnce(action, value)) {
            return;
        }
        if (mScaleHandler == null) {
            mScaleHandler = new Handler();
        }
        mScaleHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scaleScreenOnce(action, value)) {
                    mScaleHandler.postDelayed(this, 120);
                }
            }
        }, 120);
    }

    /**
     * Turning it on in split 0 first enables keep-aspect with the known frame sizes.
     */
    @Override
    public void setIsX35Display(boolean is35Style) {
        if (isReleased()) {
            return;
        }
        mIsX35Style = is35Style;
        if (is35Style) {
            int tmp = mRender.getWindowSplitMode();
            if (tmp < 0) {
                tmp = 0;
            }
            if (tmp == 0) {
                updateAspectStatus(true, 0);
            }
        }
        mRender.setIsX35Display(is35Style);
    }

    /**
     * A large negative wheel value zooms all the way out. Outside mode 0 it acts on object 0 and
     * reports through handlePanoramicScale. In mode 0 the new scale is reported only if it moved
     * at least 0.1 from the last gain.
     */
    @Override
    public void resetScaleScreen(int index) {
        if (mRender.getDisplayMode() != 0) {
            mRender.doTapOrMouseWheel(0f, -100, 0, 0, 0, mWallMode);
            handlePanoramicScale();
            return;
        }
        mRender.doTapOrMouseWheel(0f, -100, 0, 0, index, mWallMode);
        float[] cps = mRender.getObjectScale(true, index);
        if (Math.abs(mLastBlowGain - cps[0]) >= 0.1) {
            if (mListener != null) {
                mListener.onScaleZoomBack(cps[0], cps[1], cps[2]);
                setLastBlowGain(cps[0]);
            }
        }
        mIsBlowUp = false;
    }

    /**
     * Acts only when zoomed, zooming the selected screen back to 1 around the view centre.
     */
    @Override
    public void resetScaleScreenInDuration(int duration) {
        if (mIsBlowUp) {
            scaleTo(duration, 1.0f);
            mIsBlowUp = false;
        }
    }

    /**
     * The zoomed flag is set from the target: above 1 counts as zoomed. initMoveParams runs first,
     * so the auto-scroll step fits the target zoom.
     */
    @Override
    public void scaleTo(float scale, int duration) {
        mIsBlowUp = true;
        if (scale <= 1) {
            mIsBlowUp = false;
        }
        initMoveParams(scale);
        scaleTo(duration, scale);
    }

    /**
     * Zooms the selected screen around the view centre. The step count is 15 per unit of change
     * from the last gain, so 1 to 3 gives 30. The target is reported and stored as the last gain
     * only when a listener is set.
     */
    private void scaleTo(int duration, float factor) {
        int screenIndex = mRender.getSelectScreenIndex();
        int steps = (int) (Math.abs((factor - mLastBlowGain)) * 15);
        PointF point = getFocusPointOnGL(mView.getWidth() / 2f, mView.getHeight() / 2f, screenIndex);
        mRender.scaleTo(factor, point.x, point.y, steps, duration, false, true, screenIndex, false, 366);
        if (mListener != null) {
            mListener.onScaleZoomBack(factor, factor, 1);
            setLastBlowGain(factor);
        }
    }

    /**
     * Returns false at a bound, which stops the repeat loop in scaleScreen. Inputs larger than 0.5
     * in magnitude use 40 steps, smaller ones 10. Zooming in marks the screen zoomed; zooming out
     * clears the mark only when exactly 1 is reached.
     */
    private boolean scaleScreenOnce(int action, float inputFactor) {
        float[] factors = calcScaleValues(action, inputFactor);
        if (factors == null) {
            return false;
        }
        mRender.scale(factors, Math.abs(inputFactor) > 0.5f ? 40 : 10,
                1000, false, true, mRender.getSelectScreenIndex(), false, 368);
        if (action > 0) {
            mIsBlowUp = true;
        } else {
            final float baseScale = 1;
            if (Float.compare(baseScale, factors[0]) == 0) {
                mIsBlowUp = false;
            }
        }
        if (mListener != null) {
            mListener.onScaleZoomBack(factors[0], factors[1], factors[2]);
        }
        // Stored even without a listener, unlike the zoom paths that store inside the listener
        // check.
        setLastBlowGain(factors[0]);
        return true;
    }

    /**
     * Every gain update also recomputes the auto-scroll anchor and step.
     */
    private void setLastBlowGain(float factor) {
        initMoveParams(factor);
        mLastBlowGain = factor;
    }

    /**
     * Action 0 zooms out by the factor; any other action zooms in. Returns null when already at 1
     * and zooming out, or at mScaleMax and zooming in. Otherwise the factor is added to x and y
     * and both are clamped: 1.5 zoomed out by 1 gives 0.5, clamped to 1. The third value is passed
     * through unchanged.
     */
    private float[] calcScaleValues(int action, float inputFactor) {
        int index = mRender.getSelectScreenIndex();
        float[] factors = mRender.getObjectScale(true, index);
        if (action == 0) {
            inputFactor = -inputFactor;
        }
        float max = mScaleMax * 1.0f;
        if ((Float.compare(1, factors[0]) == 0 && inputFactor < 0)
                || (Float.compare(max, factors[0]) == 0 && inputFactor > 0)) {
            return null;
        }
        float newScale = factors[0] + inputFactor;
        factors[0] = newScale;
        factors[1] += inputFactor;
        if (newScale < 1) {
            factors[0] = 1;
            factors[1] = 1;
        } else if (newScale > max) {
            factors[0] = max;
            factors[1] = max;
        }
        return factors;
    }

    /**
     * Portrait images with camera type above 1 first go through BitmapUtil.splicingVerticalBitmap.
     * Type and index are clamped to the channel range. A size is recorded only the first time an
     * index is loaded, and the upload is queued with queueEvent.
     */
    @Override
    public void loadImageTexture(String imgPath, int cameraType, int index) {
        Bitmap bitmap = ImageUtil.loadBitmap(imgPath);
        if (bitmap == null) {
            return;
        }
        if (cameraType > 1 && bitmap.getHeight() > bitmap.getWidth()) {
            bitmap = BitmapUtil.splicingVerticalBitmap(bitmap);
        }
        if (cameraType > MAX_CHN_COUNT) {
            cameraType = MAX_CHN_COUNT;
        }
        if (index > MAX_CHN_COUNT - 1) {
            index = MAX_CHN_COUNT - 1;
        }
        if (mFrameSizes[index] == null) {
            mFrameSizes[index] = new Size(bitmap.getWidth(), bitmap.getHeight());
            if (mListener != null) {
                mListener.onFrameSizeChange(index);
            }
        }
        final Bitmap b = bitmap;
        final int type = cameraType;
        final int idx = index;
        mView.queueEvent(() -> mRender.loadImageTexture(b, type, idx));
    }

    @Override
    public void loadLensLinkageImageTexture(String imgPath, int cameraType, int index, boolean isTripleSplice, boolean isBottom) {
        Bitmap bitmap = ImageUtil.loadBitmap(imgPath);
        if (bitmap == null) {
            return;
        }
        // Cropping happens before the size is recorded, so the recorded size is the cropped one.
        bitmap = cropBitmap(bitmap, isTripleSplice, isBottom);
        if (cameraType > MAX_CHN_COUNT) {
            cameraType = MAX_CHN_COUNT;
        }
        if (index > MAX_CHN_COUNT - 1) {
            index = MAX_CHN_COUNT - 1;
        }
        if (mFrameSizes[index] == null) {
            mFrameSizes[index] = new Size(bitmap.getWidth(), bitmap.getHeight());
            if (mListener != null) {
                mListener.onFrameSizeChange(index);
            }
        }

        if (bitmap == null) {
            return;
        }
        final Bitmap b = bitmap;
        final int type = cameraType;
        final int idx = index;
        mView.queueEvent(() -> mRender.loadImageTexture(b, type, idx));
    }

    /**
     * Triple splice keeps the full image; otherwise the top or bottom half is kept. A 1920x2160
     * source with isBottom gives rows 1080 to 2159.
     */
    private Bitmap cropBitmap(Bitmap srcBitmap, boolean isTripleType, boolean isBottom) {
        int cropHeight = 0;
        int cropY = isBottom && !isTripleType ? srcBitmap.getHeight() / 2 : 0;
        if (isTripleType) {
            cropHeight = srcBitmap.getHeight();
        } else {
            cropHeight = srcBitmap.getHeight() / 2;
        }
        return Bitmap.createBitmap(srcBitmap, 0, cropY, srcBitmap.getWidth(), cropHeight, new Matrix(), true);
    }

    /**
     * Acts only when an image is loaded. Indices above 63 are clamped to 63.
     */
    @Override
    public void removeImageTexture(int index) {
        if (mRender.isImageLoaded()) {
            final int idx = index > MAX_CHN_COUNT - 1 ? MAX_CHN_COUNT - 1 : index;

            mView.queueEvent(() -> mRender.removeImageTexture(idx));
        }
    }

    @Override
    public void cleanTexture() {
        mRender.cleanTexture();
    }

    @Override
    public void cleanFishEyeParamFlag() {
        mRender.CleanFishEyeParameterFlag(false);
    }

    @Override
    public void cleanFishEyeParamFlagOnce() {
        mCleanFishParamsFlagOnce = true;
    }

    @Override
    public void setFishEyeParams(int width, int height, float centerX, float centerY, float radiusX, float radiusY, float angleA, float angleB, int curViewMode, byte[] curFishParameter, int len, boolean useConverFrame) {
        mRender.SetFishEyeParameters(width, height, centerX, centerY, radiusX, radiusY, angleA, angleB, curViewMode, curFishParameter, len, useConverFrame);
    }

    @Override
    public void resetPosition(boolean anim, int duration) {
        mRender.resetPosition(anim, duration);
    }

    @Override
    public float[] getObjectPosition(int type, boolean current, int index) {
        return mRender.getObjectPosition(type, current, index);
    }

    /**
     * A tag of -1 means no timeout task has been registered yet.
     */
    private boolean mCruiseEnabled = false;
    private int mCruiseTimerTag = -1;

    /**
     * The timeout task is registered once and its tag reused. On each timeout it stops the current
     * animation and starts cruising again. Returns what startCruise returns, which is false in
     * modes 3 and 11. Disabling returns true.
     */
    @Override
    public boolean cruise(boolean cruiseEnabled) {
        mCruiseEnabled = cruiseEnabled;
        if (cruiseEnabled) {
            if (mCruiseTimerTag == -1) {
                mCruiseTimerTag = TimeoutManager.getInstance().addTask(5000, new TimeoutManager.TimeoutCallback() {
                    @Override
                    public void onTimeout(int tag) {
                        mRender.stopAnimation();
                        startCruise();
                    }
                });
            }
            return startCruise();
        } else {
            TimeoutManager.getInstance().cancelTask(mCruiseTimerTag);
            mRender.stopAnimation();
        }
        return true;
    }

    @Override
    public boolean cruiseEnable() {
        return mCruiseEnabled;
    }

    @Override
    public void enableDoubleClick(boolean enable) {
        mDoubleClickEnabled = enable;
    }

    @Override
    public void enableScroll(boolean enable) {
        mScrollEnabled = enable;
    }

    @Override
    public void enableScale(boolean enable) {
        mScaleEnabled = enable;
    }

    @Override
    public void enableTripleCameraZoom(boolean isOpen) {
        mTripleCameraZoom = isOpen;
    }

    /**
     * The anchor is the view size times (f - 1) / (2f), and the step is that divided by 20,
     * rounded up. For f = 2 and width 1080: gain 0.25, mMaxX 270, xStep = ceil(13.5) = 14. At f =
     * 1 all four values are 0.
     */
    private void initMoveParams(float factor) {
        int tmpWidth = mView.getWidth();
        int tmpHeight = mView.getHeight();
        float gain = (factor - 1.0f) / (2.0f * factor);
        mMaxX = (int) (tmpWidth * gain);
        mMaxY = (int) (tmpHeight * gain);
        float stepGain = gain / STEP_NUM;
        xStep = (int) Math.ceil(tmpWidth * stepGain);
        yStep = (int) Math.ceil(stepGain * tmpHeight);
    }


    /**
     * Starts auto-scroll toward a side. Returns false when already at that edge so the caller can
     * act, and true when stepping begins. Action 15 turns off edge reports and clears all steps
     * after 400 ms. Action 15 and unknown actions return false.
     */
    @Override
    public boolean scrollIntercept(final int action) {
        if(action != 15) {
            if (mLastScrollAction != action) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLastScrollAction = action;
        }
        float[] cps = mRender.getObjectPosition(0, true, 0);
        float currentPosX = cps[0];
        float currentPosY = cps[1];
        cps = mRender.getObjectPosition(3, true, 0);
        float scrollMaxX = cps[0];
        float scrollMaxY = cps[1];

        switch (action) {
            case 0: // top
                if (currentPosY <= -scrollMaxY) {
                    JALog.v("scrollIntercept", () -> "到达上边缘");
                    return false;
                } else {
                    // Edge reports are allowed from here until the next action 15.
                    mIsEdgeCallback = true;
                    mHandler.sendEmptyMessage(action);
                    return true;
                }
            case 1: // bottom
                if (currentPosY >= scrollMaxY) {
                    JALog.v("scrollIntercept", () -> "到达下边缘");
                    return false;
                } else {
                    mIsEdgeCallback = true;
                    mHandler.sendEmptyMessage(action);
                    return true;
                }
            case 2: // left
                if (currentPosX <= -scrollMaxX) {
                    JALog.v("scrollIntercept", () -> "到达左边缘");
                    return false;
                } else {
                    mIsEdgeCallback = true;
                    mHandler.sendEmptyMessage(action);
                    return true;
                }
            case 3: // right
                if (currentPosX >= scrollMaxX) {
                    JALog.v("scrollIntercept", () -> "到达右边缘");
                    return false;
                } else {
                    mIsEdgeCallback = true;
                    mHandler.sendEmptyMessage(action);
                    return true;
                }
            case 15: // edge
                mIsEdgeCallback = false;
                mHandler.sendEmptyMessageDelayed(action, 400);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Reports only between a started auto-scroll and the next action 15.
     */
    private void onScrollToEdge(int edge) {
        if (mListener == null || !mIsEdgeCallback) {
            return;
        }
        mListener.onScrollToEdge(edge);
    }

    /**
     * Null outside 0 to 63 and for channels with no size yet.
     */
    @Override
    public Size getFrameSize(int index) {
        return index >= 0 && mFrameSizes.length > index ? mFrameSizes[index] : null;
    }

    /**
     * Indices above 63 share the last flag.
     */
    @Override
    public boolean isThumbSaved(int index) {
        int idx = index > MAX_CHN_COUNT - 1 ? MAX_CHN_COUNT - 1 : index;
        return mSaveFlags[idx];
    }

    @Override
    public void saveThumb(int index) {
        int idx = index > MAX_CHN_COUNT - 1 ? MAX_CHN_COUNT - 1 : index;
        mSaveFlags[idx] = true;
    }

    @Override
    public void disableOSDTexture() {
        mShowOSD = false;
    }

    @Override
    public void enableOSDTexture() {
        mShowOSD = true;
    }

    public boolean isShowOSD() {
        return mShowOSD;
    }

    /**
     * Does the same size bookkeeping as renderVideoTexture, but the listener is told only for
     * positive sizes. A first zero size is stored without a report.
     */
    public void setHardwareTexture(int width, int height, int texture, int index) {
        if (isReleased()) {
            return;
        }
        if (mFrameSizes[index] == null) {
            mFrameSizes[index] = new Size(width, height);
            if (width > 0 && height > 0 && mListener != null) {
                mListener.onFrameSizeChange(index);
            }
        } else {
            Size size = mFrameSizes[index];
            boolean change = size.getWidth() != width || size.getHeight() != height;
            size.setWidth(width);
            size.setHeight(height);
            if (width > 0 && height > 0 && change && mListener != null) {
                mListener.onFrameSizeChange(index);
            }
        }
        mRender.setHardwareTexture(width, height, texture);
    }

    private long convertYUV2RGBA(int width, int height, byte[] data, int dataLen) {
        return mRender.nativeConvertYUV2RGBA(width, height, data, dataLen);
    }

    private long offsetData(long dstData, int dstDataLen) {
        return mRender.nativeOffsetData(dstData, dstDataLen);
    }

    private long v2hData(long dstData, int channel, int dstDataLen, int originWidth, int originHeight) {
        return mRender.nativeV2hData(mRender.mParametricManager, dstData, channel, dstDataLen, originWidth, originHeight);
    }

    private long keepAspectData(long dstData, int channel, int dstDataLen, int originWidth, int originHeight) {
        return mRender.nativeKeepAspectData(mRender.mParametricManager, dstData, channel, dstDataLen, originWidth, originHeight);
    }

    /**
     * Adjusts size and buffer for the view mode, records the frame size, converts YUV when needed,
     * then queues the draw. Because the parameters are reassigned, effectively final copies are
     * taken for the runnable.
     */
    @Override
    public void renderVideoTexture(int width, int height, byte[] data, long dstData, int dstDataLen, int frameType, boolean yuv, int curViewMode, int channel, int renderIndex, long connCtx) {
        int idx = renderIndex;
        if (isReleased()) {
            return;
        }
        // Mode 2 halves the height and the length, and the native call offsets the buffer. Mode 1
        // halves only the height.
        if (curViewMode == 2) {
            height = height / 2;
            dstDataLen = dstDataLen / 2; //视频宽度不变,视频高度减半
            dstData = offsetData(dstData, dstDataLen);
        } else if (curViewMode == 1) {
            height = height / 2;
        } else if (curViewMode == 3) {
            if (!mChannelSplicing[idx]) {
                mChannelSplicing[idx] = true;
            }
            // Mode 3 output is twice as wide and 16:9: 1280x1440 becomes 2560x1440 with 2560 *
            // 1440 * 4 bytes.
            dstData = v2hData(dstData, channel, dstDataLen, width, height);
            int uW = 2 * width;
            int uH = (int) (uW * 0.5625f);
            dstDataLen = uW * uH * 4;
            width = uW;
            height = uH;
        } else if (curViewMode == 4) {
            if (!mChannelSplicing[idx]) {
                mChannelSplicing[idx] = true;
            }
            dstData = keepAspectData(dstData, channel, dstDataLen, width, height);
            // pad the frame out to 16:9
            int uW = (int) (height * 16.0 / 9.0);
            int uH = (int) (width * 9.0 / 16.0);
            // Whichever side is short gets padded: 1280x960 gives 1706x960, and 1920x800 gives
            // 1920x1080. The length scales by the input's bytes per pixel.
            int tmpW = uW > width ? uW : width;
            int tmpH = uW > width ? height : uH;
            int dstLenConf = width * height;
            int newDstDataLen = dstDataLen / dstLenConf * tmpW * tmpH;
            width = tmpW;
            height = tmpH;
            dstDataLen = newDstDataLen;
        }
        // The listener is told on the first frame of a channel and on any size change.
        Size size = mFrameSizes[idx];
        if (size == null) {
            mFrameSizes[idx] = new Size(width, height);
            if (mListener != null) {
                mListener.onFrameSizeChange(idx);
            }
        } else {
            boolean change = size.getWidth() != width || size.getHeight() != height;
            size.setWidth(width);
            size.setHeight(height);
            if (change && mListener != null) {
                mListener.onFrameSizeChange(idx);
            }
        }

        // YUV input is converted from data at the adjusted size, and the length becomes 4 bytes
        // per pixel.
        if (yuv) {
            dstData = convertYUV2RGBA(width, height, data, dstDataLen);
            dstDataLen = width * height * 4;
        }

        if (!isReleased()) {
            final int texWidth = width;
            final int texHeight = height;
            final long rgba = dstData;
            final int len = dstDataLen;
            final int ff = frameType;
            final int fc = idx;
            mView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (mRender == null) {
                        return;
                    }
                    if (mCleanFishParamsFlagOnce) {
                        mCleanFishParamsFlagOnce = false;
                        mRender.CleanFishEyeParameterFlag(false, connCtx);
                    }
                    ILoadingMask loadingMask = mView.getILoadingMask();
                    if (loadingMask != null) {
                        // The mask is hidden on the 17th frame after showLoading resets the
                        // counter. The counter is shared by all channels.
                        if (mRenderFrameCnt > 15) {
                            if (loadingMask.isLoadingShow(fc)) {
                                loadingMask.hideLoading(fc);
                            }
                        } else {
                            mRenderFrameCnt++;
                        }
                    }
                    mRender.doTexture(texWidth, texHeight, data, rgba, len, ff, false, channel, fc, connCtx);
                }
            });
        }
    }

    /**
     * Dropped while OSD is off or after release.
     */
    public void renderOSDTexture(int width, int height, long argb, int argbLen) {
        if (mShowOSD && !isReleased()) {
            final int texWidth = width;
            final int texHeight = height;
            final long pix = argb;
            final int pixLen = argbLen;
            mView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (mRender != null) {
                        mRender.doOSDTexture(texWidth, texHeight, pix, pixLen);
                    }
                }
            });
        }
    }

    public void renderOSDTexture2(final String text) {
        if (mShowOSD && !TextUtils.isEmpty(text) && !isReleased()) {
            mView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    mRender.doOSDTexture2(text);
                }
            });
        }
    }

    @Override
    public void writeAudioFrame(byte[] data) {
        if (mRender != null && data != null) {
            mRender.writeAudioFrame(data);
        }
    }

    /**
     * Dispatches on the tag given when the animation started. Commits are posted to the view and
     * check for release before acting. 180 and 360 continue cruising; 366 to 368, the tags of this
     * class's zoom calls, clear the double-animation flag.
     */
    @Override
    public void onAnimationEnd(int type) {
        switch (type) {
            case DOUBLE_ANI_END:
                if (mRender != null) {
                    // When heading to split 0, aspect is set before the commit: kept unless in
                    // landscape with HabitCache's land full screen enabled. changeSplit skips this
                    // step because it is called with animation true.
                    if (!mIgnoreChangeSplit) {
                        if (mCurrentSplitMode == 0) {
                            boolean keepAspect = !isLandScape() || !HabitCache.isEnableLandFullScreen();
                            updateAspectStatus(keepAspect, 0);
                        }
                    }
                }
                mView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRender == null) {
                            return;
                        }
                        // Either consumes the ignore flag set by setSplit or commits the pending
                        // split. Then positions are snapped back and touch input is released.
                        if (mIgnoreChangeSplit) {
                            mIgnoreChangeSplit = false;
                        } else {
                            changeSplit(mPreviousSplitMode, mRender.getPage(), mSplitScreenIndex, mScreenCount, mCurrentSplitMode, true);
                        }
                        mRender.resetPosition(false, 0);
                        mIsOnDoubleAnimation = false;
                    }
                });
                break;
            case ROTATE_ANI_END:
                mView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRender == null) {
                            return;
                        }
                        // The non-animated call commits the page, selects its first screen and
                        // reports visibility.
                        changePage(mPreviousPage, mNewPage, mRender.getPageCount(), false, false);
                        mRender.resetPosition(false, 0);
                    }
                });
                break;
            case DOUBLE_CLICK_ANI_END:
                mDoubleClickAni = false;
                mView.post(new Runnable() {
                    @Override
                    public void run() {
                        handlePanoramicScale();
                    }
                });
                break;
            case 180:
            case 360:
                if (mCruiseEnabled) {
                    startCruise2(type);
                }
                break;
            case 366:
            case 367:
            case 368:
                mIsOnDoubleAnimation = false;
                break;
            default:
                break;
        }

    }

    /**
     * Mode 1 moves depth to 1.75 in wall mode, or 3 otherwise. Wall mode sweeps Y via tag 180
     * after zeroing X and Z. Otherwise rotation goes to X 45 under tag 360, adding 90 to Z when it
     * is not there yet. Modes 2, 4 and 5 start repeating increments. Modes 3 and 11 switch cruise
     * off, notify on the view's thread and return false; other modes return true.
     */
    private boolean startCruise() {
        int mode = mRender.getDisplayMode();
        switch (mode) {
            case 1:
                float[] cps = mRender.getObjectPosition(0, false, 0);
                float[] rotate = mRender.getObjectPosition(2, false, 0);
                if (mWallMode) {
                    final float posZ = 1.75f;
                    if (cps[2] != posZ) {
                        cps[2] = posZ;
                        mRender.startAnimation(cps, 100, 80000, false, 0, false, 0, false, 180);
                    }
                    // A non-zero current Y rotation becomes the sweep's starting point.
                    float gap = rotate[1];
                    if (gap != 0.0f) {
                        mCurrentCruiseY = gap;
                    }
                    if (rotate[0] == 0.0f && rotate[2] == 0.0f) {
                        startCruise2(180);
                    } else {
                        rotate[0] = 0.0f;
                        rotate[2] = 0.0f;
                        mRender.startAnimation(rotate, 100, 80000, false, 2, false, 0, false, 180);
                    }
                } else {
                    final float posZ = 3;
                    if (cps[2] != posZ) {
                        cps[2] = posZ;
                        mRender.startAnimation(cps, 100, 80000, false, 0, false, 0, false, 360);
                    }
                    if (rotate[0] == 45.0f && rotate[1] == 0.0f) {
                        mRender.startAnimation(rotate, 100, 80000, false, 2, false, 0, false, 360);
                    } else {
                        rotate[0] = 45;
                        rotate[1] = 0;
                        rotate[2] += 90;
                        mRender.startAnimation(rotate, 100, 80000, false, 2, false, 0, false, 360);
                    }
                }
                return true;
            case 2:
                float[] peep = new float[]{0.003f, 0, 0};
                mRender.startAnimation(peep, 10, 1000, true, 0, true, 0, false, 2);
                return true;
            case 4:
                for (int i = 0; i < 2; i++) {
                    float[] planet = new float[]{-0.003f, 0, 0};
                    mRender.startAnimation(planet, 10, 10, true, 0, true, i, false, 4);
                }
                return true;
            case 5:
                for (int i = 0; i < 4; i++) {
                    float[] asphalt = new float[]{0, 0, 0.05f};
                    mRender.startAnimation(asphalt, 1, 10, true, 2, false, i, false, 5);
                }
                return true;
            case 3:
            case 11:
                mCruiseEnabled = false;
                if (mListener != null) {
                    mView.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onCruiseStop();
                        }
                    });
                }
                return false;
            default:
                return true;
        }
    }

    /**
     * Cruise sweep state: the current Y value and whether it is increasing.
     */
    private float[] mCurrentPosition;
    private float mCurrentCruiseY = 0.001f;
    private boolean mCruiseRight = false;

    /**
     * For 180, moves Y by one per call and reverses at plus or minus 36, so at 36 the next value
     * is 35. For 360 in wall mode it reverses at plus or minus 45; otherwise it starts one more
     * full 360 on Z with X at 45 and returns. Each animation ends with the same tag, which calls
     * back here to continue.
     */
    private void startCruise2(int action) {
        float current;
        if (action == 360) {
            if (mWallMode) {
                current = mCurrentCruiseY;
                if (current >= 45) {
                    mCruiseRight = false;
                } else if (current <= -45) {
                    mCruiseRight = true;
                }
                if (mCruiseRight) {
                    current += 1;
                } else {
                    current -= 1;
                }
            } else {
                mCurrentPosition = mRender.getObjectPosition(2, false, 0);
                mCurrentPosition[0] = 45;
                mCurrentPosition[1] = 0;
                mCurrentPosition[2] = mCurrentPosition[2] + 360;
                mRender.startAnimation(mCurrentPosition, 10000, 0, false, 2, false, 0, false, action);
                return;
            }
        } else if (action == 180) {
            current = mCurrentCruiseY;
            if (current <= -36) {
                mCruiseRight = true;
            }
            if (current >= 36) {
                mCruiseRight = false;
            }
            if (mCruiseRight) {
                current += 1;
            } else {
                current -= 1;
            }
        } else {
            return;
        }

        mCurrentCruiseY = current;
        float[] position = new float[]{0, current, 0};
        mRender.startAnimation(position, 15, 500, false, 2, false, 0, true, action);
    }

    /**
     * Only display mode 1 reports. The zoom is (z + 1) * x scale, so z 1 and scale 1.5 give 3, and
     * it is sent only when it differs from the last gain.
     */
    private void handlePanoramicScale() {
        int mode = mRender.getDisplayMode();
        if (mode == 0) {
            return;
        }

        if (mode == 1) {
            float[] position = mRender.getObjectPosition(0, false, 0);
            float[] scale = mRender.getObjectScale(false, 0);
            float zoomValue = (position[2] + 1) * scale[0];
            if (Float.compare(mLastBlowGain, zoomValue) != 0 && mListener != null) {
                mListener.onScaleZoomBack(zoomValue, zoomValue, zoomValue);
                setLastBlowGain(zoomValue);
            }
        }
    }

    /**
     * Full pages show countInPage screens, and the page after them shows the remainder. With 10
     * screens at 4 per page, pages 0 and 1 show 4 and page 2 shows 2.
     */
    private int getVisibleScreenCount(int splitMode, int page, int count) {
        int countInPage = SplitScreenCountOfPage[splitMode];
        int virtualLastPage = count / countInPage;
        int visibleCount = count % countInPage;
        if (page <= virtualLastPage - 1) {
            visibleCount = countInPage;
        }
        return visibleCount;
    }

    /**
     * Mask over all 64 channels, true for the screens visible on that page.
     */
    private boolean[] getVisibleScreens(int splitMode, int page, int count) {
        boolean[] arr = new boolean[MAX_CHN_COUNT];
        int startIndex = getFirstScreenIndexOfPage(splitMode, page);
        int size = getVisibleScreenCount(splitMode, page, count);
        Arrays.fill(arr, startIndex, startIndex + size, true);
        return arr;
    }

    private int getFirstScreenIndexOfPage(int splitMode, int page) {
        return SplitScreenCountOfPage[splitMode] * page;
    }

    /**
     * Touch is blocked while any of these is set (see onTouch). mIsOnDoubleAnimation is set by a
     * double-tap split change and cleared by its end or by a zoom end tag.
     */
    private boolean mIsOnSplitAnimation;
    private boolean mIsOnPageAnimation = false;
    private boolean mIsOnDoubleAnimation = false;

    /**
     * Returns false and does nothing if the split is unchanged. The new page is the one that holds
     * index: index itself in split 0, otherwise index / per-page count, so index 9 at 4 per page
     * lands on page 2. The visibility type is 1 when leaving split 0, 2 when entering it, and 3
     * between multi-screen layouts.
     */
    private boolean changeSplit(int lastSplit, int lastPage, int index, int count, int splitMode, boolean animation) {
        if (lastSplit != splitMode) {
            int destPage = 0;
            if (splitMode == 0) {
                destPage = index;
            } else {
                int countOfPage = SplitScreenCountOfPage[splitMode];
                destPage = index / countOfPage;
            }

            mRender.setWindowSplitMode(splitMode);

            if (mView.getILoadingMask() != null) {
                mView.getILoadingMask().setSplit(splitMode, index);
            }

            mRender.setPage(destPage);

            int pageCount = mRender.getPageCount();
            int visibilityType;
            if (lastSplit == 0) {
                updateAspectStatus(false, 0);
                visibilityType = 1;
            } else if (splitMode == 0) {
                // With animation, the aspect was already set when DOUBLE_ANI_END arrived.
                if (!animation) {
                    boolean keepAspect = !isLandScape() || !HabitCache.isEnableLandFullScreen();
                    updateAspectStatus(keepAspect, 0);
                }
                visibilityType = 2;
            } else {
                visibilityType = 3;
            }

            List<Integer> visibilityList = new ArrayList<>();
            List<Integer> onList = new ArrayList<>();
            List<Integer> offList = new ArrayList<>();
            // Compares old and new pages screen by screen: kept, newly shown, newly hidden. From
            // split 1 page 0 to split 0 at index 2: kept {2}, shown none, hidden {0, 1, 3}.
            boolean[] oldVisibleScreens = getVisibleScreens(lastSplit, lastPage, count);
            boolean[] newVisibleScreens = getVisibleScreens(splitMode, mRender.getPage(), count);
            for (int i = 0; i < oldVisibleScreens.length; i++) {
                if (oldVisibleScreens[i]) {
                    if (newVisibleScreens[i]) {
                        visibilityList.add(i); //visibility
                    } else {
                        offList.add(i);
                    }
                } else if (newVisibleScreens[i]) {
                    onList.add(i);
                }
            }

            // Empty lists become null, so listeners receive null rather than an empty array.
            int[] keeps = list2Array(visibilityList);
            int[] ons = list2Array(onList);
            int[] offs = list2Array(offList);

            if (mView.getILoadingMask() != null) {
                mView.getILoadingMask().setPage(destPage);
            }

            if (mListener != null) {
                mListener.onScreenVisibilityChanged(visibilityType, keeps, ons, offs);
                mListener.onPageChanged(pageCount, destPage, splitMode, index);
            }

            return true;
        }
        return false;
    }

    private int[] list2Array(List<Integer> list) {
        int[] arr = null;
        if (!list.isEmpty()) {
            arr = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                arr[i] = list.get(i);
            }
        }
        return arr;
    }

    /**
     * Maps a view point through the current scale and offset of that screen. At scale 1 with
     * offset 0 it returns the point unchanged. At scale 2 the left edge maps to a quarter of the
     * width.
     */
    private PointF getFocusPointOnGL(float focusX, float focusY, int screenIndex) {
        float[] tmpScale = mRender.getObjectScale(true, screenIndex);
        float[] tmpCps = mRender.getObjectPosition(0, true, screenIndex);
        PointF point = new PointF();
        float middleX = mView.getWidth() / 2f;
        float middleY = mView.getHeight() / 2f;

        float factor = tmpScale[0];
        float gainX = ((middleX - focusX) / middleX / 2 / factor - tmpCps[0]);
        float gainY = ((middleY - focusY) / middleY / 2 / factor - tmpCps[1]);

        float baseGain = 0.5f;
        // 可以看做是对ScaleGesture的focusX, focusY的中心化处理
        point.x = middleX * (1 - gainX / baseGain);
        point.y = middleY * (1 - gainY / baseGain);
        return point;
    }

    /**
     * Selects the screen under the point. If that is a different screen and changes are disabled,
     * the old screen is selected again, the listener is told and the old index is returned.
     * Otherwise the change is reported as user-driven. A miss returns the old index.
     */
    private int handleSelectScreen(int splitMode, int page, int index, float x, float y) {
        int sn = selectScreenViaTouchCoordinate(splitMode, page, x, y);
        if (sn >= 0 && sn != index) {
            if (!mEnableChangeScreen) {
                if (mListener != null) {
                    mListener.onDisableChangeScreenCallback();
                }
                mRender.selectScreen(index);
                sn = index;
            } else {
                if (mListener != null) {
                    mListener.onSelectScreenChanged(true, index, sn);
                }
            }
            return sn;
        }
        return index;
    }

    /**
     * A hit below mScreenCount is also selected in the renderer.
     */
    private int selectScreenViaTouchCoordinate(int splitMode, int page, float x, float y) {
        int sn = calcClickScreenIndex(splitMode, page, x, y);
        if (sn >= 0 && sn < mScreenCount) {
            mRender.selectScreen(sn);
            return sn;
        }
        return -1;
    }

    /**
     * Hit test against the split's cells on the 12 by 12 grid. Bounds are strict, so points on a
     * cell edge miss. On a 1200x1200 view in split 2, a tap at (850, 300) falls in cell {8,0,4,4}:
     * index 1 plus the page's first index. Returns -1 on a miss.
     */
    private int calcClickScreenIndex(int splitMode, int page, float x, float y) {
        int twelveOfWidth = mView.getWidth() / 12;
        int twelveOfHeight = mView.getHeight() / 12;
        // In mIsX35Style, multi-screen layouts fill a centred 16:9 band. In a 1080x1920 view the
        // band is 607 high and starts 656 down.
        if (mIsX35Style && splitMode != 0) {
            int h = mView.getWidth() * 9 / 16;
            int tmpY = (mView.getHeight() - h) / 2;
            twelveOfHeight = h / 12;
            y = y - tmpY;
        }

        List<int[][]> list = ALL_SPLIT_LIST;
        int[][] arr = list.get(splitMode);
        for (int i = 0; i < arr.length; i++) {
            int[] tmpArr = arr[i];
            int startX0 = tmpArr[0];
            int spanX = tmpArr[2];
            int maxX = startX0 * twelveOfWidth + spanX * twelveOfWidth;

            int numYi = tmpArr[1]; //y的起始
            int numYj = tmpArr[3]; //y的跨度
            int maxY = numYi * twelveOfHeight + numYj * twelveOfHeight;

            //判断x,y是否在设定的位置
            if (x < maxX && y < maxY && x > startX0 * twelveOfWidth && y > numYi * twelveOfHeight) {
                int firstIndexOfPage = SplitScreenCountOfPage[splitMode] * page;
                return i + firstIndexOfPage;
            }
        }
        return -1;
    }

    /**
     * Cached until cleared. Splits 0 and 7 use 2.16, times 16/9 in landscape, which gives 3.84.
     * Other splits derive it from the x of the first object handled: split 1 (2 rows) with x 0.5
     * gives 0.5 / 1 * 2 * 2 = 2.
     */
    private void calcScrollOfferValue(float currentX, int splitMode) {
        if (sOffsetValOfWholeScreen != null) {
            return;
        }
        if (splitMode == 0 || splitMode == 7) {
            sOffsetValOfWholeScreen = 2.16f;
            if (isLandScape()) {
                sOffsetValOfWholeScreen = sOffsetValOfWholeScreen * 16 / 9;
            }
        } else {
            int maxPos = ScreenRowCountOfPage[splitMode];
            sOffsetValOfWholeScreen = (currentX / (float) (maxPos - 1)) * (float) (maxPos) * 2.0f;
        }
    }

    /**
     * False when released or when the configuration lookup throws.
     */
    private boolean isLandScape() {
        if (mView == null) {
            return false;
        }
        try {
            return mView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * With params[0] true it only animates. Each object of the old page slides off by the cached
     * offset, and the matching slot of the new page is made visible on the opposite side and slid
     * into that place. ROTATE_ANI_END later commits through the non-animated call, which sets the
     * page, selects its first screen and reports visibility.
     */
    private void changePage(int page, int index, int size, boolean isLeftFling, boolean... params) {
        int splitMode = mRender.getWindowSplitMode();

        if (params.length > 0 && params[0]) {
            mPreviousPage = page;
            mNewPage = index;

            mLastAnimationChangedTime = System.currentTimeMillis();

            int length = page + 1;
            int lastIndex = length * SplitScreenCountOfPage[splitMode] - 1;
            int newPageIndex = (index + 1) * SplitScreenCountOfPage[splitMode];
            int newIndex = newPageIndex - 1;
            // Walks the slots from last to first while newIndex walks the new page in step, so
            // slot k of each page is paired.
            for (int i = lastIndex; i >= SplitScreenCountOfPage[splitMode] * page; i--) {
                float[] cps = mRender.getObjectPosition(0, false, i);
                calcScrollOfferValue(cps[0], splitMode);
                float currentPosX = 0;
                if (isLeftFling) {
                    currentPosX = cps[0] + sOffsetValOfWholeScreen;
                } else {
                    currentPosX = cps[0] - sOffsetValOfWholeScreen;
                }

                int cameraIndex = SplitScreenCountOfPage[splitMode] * length;
                int quitType = -1;
                // Only the first slot handled, the last slot of the old page, gets tag
                // ROTATE_ANI_END. The page commit therefore runs once per fling, not once per slot.
                if (i == cameraIndex - 1) {
                    quitType = ROTATE_ANI_END;
                }
                mRender.position(currentPosX, cps[1], cps[2], 60, 3000, false, false, i, true, quitType);

                if (isLeftFling) {
                    currentPosX = cps[0] - sOffsetValOfWholeScreen;
                } else {
                    currentPosX = cps[0] + sOffsetValOfWholeScreen;
                }
                float[] startScreenCps = new float[]{currentPosX, cps[1], cps[2]};

                mRender.setObjectVisibility(true, newIndex);
                mRender.transformObject(startScreenCps, 0, false, newIndex);
                mRender.position(cps[0], cps[1], cps[2], 60, 3000, false, false, newIndex, true, -1);
                newIndex--;
            }
            return;
        }

        // The target page's first screen must exist; otherwise the change is logged and dropped.
        int cameraIndex = splitMode == 0 ? index : getFirstScreenIndexOfPage(splitMode, index);
        if (cameraIndex >= mScreenCount) {
            JALog.e(JARenderHelper.class.getSimpleName(), "Illegal params: index >= channel count, abort.");
            return;
        }

        int old = mRender.getSelectScreenIndex();
        mRender.setPage(index);
        if (cameraIndex != old) {
            mRender.selectScreen(cameraIndex);
            if (mListener != null) {
                mListener.onSelectScreenChanged(true, old, cameraIndex);
            }
        }

        handleAfterPageChanged(page, index, size, splitMode, cameraIndex);
    }

    /**
     * Reports every visible screen of the new page as shown and of the old page as hidden, with no
     * kept list. The type is 0 in split 0 and 3 otherwise. In split 1 with 10 screens, going from
     * page 0 to page 2 shows {8, 9} and hides {0, 1, 2, 3}.
     */
    private void handleAfterPageChanged(int page, int index, int size, int splitMode, int cameraIndex) {
        int newCount = getVisibleScreenCount(splitMode, index, mScreenCount);
        int[] ons = new int[newCount];
        int oldCount = getVisibleScreenCount(splitMode, page, mScreenCount);
        int[] offs = new int[oldCount];
        int firstOfNew = getFirstScreenIndexOfPage(splitMode, index);
        int firstOfOld = getFirstScreenIndexOfPage(splitMode, page);
        int max = Math.max(newCount, oldCount);
        for (int i = 0; i < max; i++) {
            if (i < newCount) {
                ons[i] = firstOfNew + i;
            }
            if (i < oldCount) {
                offs[i] = firstOfOld + i;
            }
        }

        int visibilityType = splitMode == 0 ? 0 : 3;

        if (mView.getILoadingMask() != null) {
            mView.getILoadingMask().setPage(index);
        }
        if (mListener != null) {
            mListener.onScreenVisibilityChanged(visibilityType, null, ons, offs);
            OnRenderChangedListener listener = mListener;
            listener.onPageChanged(size, index, splitMode, cameraIndex);
        }
    }

    @Override
    public boolean isDestroy() {
        return false;
    }
}
