/*
 * Draws a horizontally scrolling playback timeline whose centre line marks mCurrentTimeInSecond,
 * an epoch time in seconds shown as GMT wall-clock hours and minutes. refreshParam turns the
 * current scale into seconds per pixel and picks a row of lineNumMap. onDraw uses those widths to
 * draw ticks and labels, and draws the start-sorted event blocks found by a binary search followed
 * by a linear scan. One-finger drags and Scroller flings both feed move(), which maps an x offset
 * from a drag origin to a time; pinches and an animated long-hold zoom change the scale. Listeners
 * hear when movement starts, each time change, when movement stops and which kinds of blocks are
 * visible.
 */
package com.bravora.modulemain.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Scroller;

import com.dalvafen.bussiness.device.event.AIType;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.bravora.commonutils.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Description : 回放时间轴的view
 */
public class DateTimeBarViewScale extends View {

    /**
     * Stroke width used for tick lines and the centre line when the layout gives no attribute.
     */
    private static final float DEFAULT_LINE_WIDTH = 1.0f;

    private static final int DEFAULT_LINE_COLOR = Color.parseColor("#80666666");

    private static final float DEFAULT_TEXT_SIZE = 33.0f;

    /**
     * 最小倍率
     */
    private static final float MIN_SCALE = 1.0f;

    /**
     * 最大倍率
     */
    private static final int MAX_SCALE = 80;

    /**
     * 点与点之间的最小间隔
     */
    private static final float MIN_LINE_WIDTH = 24.0f;

    /**
     * 点与点之间的最大间隔
     */
    private static final float MAX_LINE_WIDTH = 48.0f;

    /**
     * Large tick lines run between y = 0.3 and y = 0.65 of the view height; since y grows
     * downward, the TOP constant gives the lower end on screen.
     */
    private static final float DEFAULT_HOUR_TOP_PADDING = 0.65f;
    private static final float DEFAULT_HOUR_BOTTOM_PADDING = 0.3f;

    /**
     * Small ticks run between 0.4 and 0.55 of the height, inside the span of the large ticks.
     */
    private static final float DEFAULT_HALF_PADDING_TOP = 0.4f;
    private static final float DEFAULT_HALF_PADDING_BOTTOM = 0.55f;

    private static final int MAX_VELOCITY_X = 350;

    private static final int MIN_VELOCITY_X = 100;

    /**
     * Pixel spacing of small ticks at scale 1 on lineNumMap row 0: refreshParam sets mPxTime = 360
     * / (24 * scale), so at scale 1 one pixel is 15 s and the 360 s small ticks are 24 px apart.
     */
    private static final float LINE_WIDTH = 24.0f;

    private static final float DEFAULT_HALF_PADDING = 0.5f;

    private static final String TAG = "DateTimeBarView";

    private static final float dp2px() {
        return 0.0f;
    }

    /**
     * Each row holds the large-tick period in seconds, the small-tick period in seconds and the
     * minutes a label advances per large tick. In every row the first value equals the third times
     * 60, which keeps labels matched to tick positions. Rows get finer downwards: row 0 ticks
     * every hour with small marks every 6 minutes, row 7 every minute with small marks every 5
     * seconds. Neighbouring small periods differ by a factor of 1.5 or 2.
     */
    private int[][] lineNumMap = new int[][]{
            {60 * 60, 60 * 6, 60},   //0
            {60 * 30, 60 * 3, 30},   //1
            {60 * 10, 60 * 2, 10},   //2
            {60 * 10, 60 * 1, 10},   //3
            {60 * 5, 30, 5},                    //4
            {60 * 5, 20, 5},                    //5
            {60, 10, 1},                        //6
            {60, 5, 1}    //7
    };

    /**
     * Scales the long-hold zoom animates between: index 0 is the normal scale, index 1 the
     * enlarged one; autoScaleGrade records which one is in use.
     */
    private float[] autoScaleLevel = new float[]{1.0f, 6.27f};
    private int autoScaleGrade;//0表示更正常，1表示更大
    /**
     * Set by any manual scale above MIN_SCALE and cleared when the scale returns to MIN_SCALE;
     * while set, neither automatic zoom direction fires.
     */
    private boolean autoScaleDisable;
    /**
     * Time the zoom-in animation started; the zoom-out on release only fires more than 2000 ms
     * after it.
     */
    private long mScaleZoomBigTimeInMillis;

    private int scaleGrade; //lineNumMap 中当前使用的档位
    /**
     * Minutes added to the label per large tick, copied from column 2 of the chosen lineNumMap
     * row.
     */
    private float minutePerLLine;
    private float currentScale;
    private float mPxTime; //一个像素多少秒，秒/像素数

    private Paint mPaintCenterLine;
    private Paint mPaintCenterPathLine;
    private Paint mPaintLine;
    private Paint mPaintText;
    private Paint mPaintBlock;
    /**
     * Blocks sorted by ascending start time, rebuilt by setBlock; the binary search and the early
     * break in drawVisibleBlocks both rely on that order.
     */
    private List<EventProperty> mBlockList;

    /**
     * Reference x for the long-hold check; tryToScaleZoomBig moves it, and
     * mActionDownTimeInMillis, forward each time a 1200 ms window passes.
     */
    private float temActionDownFirstX;
    /**
     * Drag origin together with mActionDownFirstX: move() maps the x offset from mActionDownFirstX
     * to a time relative to this one. Both are set on touch down and rebased when an automatic
     * zoom starts.
     */
    private int mActionDownFirstTime;
    private long mActionDownTimeInMillis;
    private float mActionDownFirstX;

    private float mViewWidth;
    private float mViewHeight;
    private float mCenterLineWidth;

    private SimpleDateFormat mDateFormat;
    private int mCurrentTimeInSecond = 0;
    /**
     * Reference time stored by markCurrentDate; when a fling ends, its GMT date is compared with
     * the current one to report whether the day changed.
     */
    private int mCurrentDateTimeInSecond = 0;

    private VelocityTracker mTracker;
    /**
     * Block colour keyed by the code from getBlockInfoColorType; codes without an entry use
     * mDefaultBlockColor.
     */
    private final SparseIntArray mColorArray = new SparseIntArray();

    private OnTimeBarMoveListener mOnTimeBarMoveListener;
    private OnScaleChangeListener mOnScaleChangeListener;
    private OnBlockInfoTypeListener mOnBlockInfoTypeListener;
    /**
     * Last offset handled by move(), so a repeated identical position does no work.
     */
    private float mTmpMoveX = 0;
    private boolean isMove;

    /**
     * Last horizontal gap between the first two pointers; a pinch step only rescales when this gap
     * changes.
     */
    private float mDoubleMoveX = 0;
    private float mDoubleFirstBet = 0;
    /**
     * Gesture state: 1 after ACTION_DOWN (drag), 2 or more once extra fingers land (pinch), -1
     * after a finger lifts (moves ignored until release), 0 after release.
     */
    private int mDoubleMoveIndex = 0;
    private boolean isActionPointerDown;
    private boolean isStartFling = false;
    private boolean isZooming = false;
    private boolean mFixOneSecondInterval;
    private int mDefaultBlockColor = Color.parseColor("#F8BD82");
    private Scroller mScroller;
    /**
     * Scale at the start of the current pinch, which each pinch factor multiplies; it takes
     * pinchScale when a pointer lifts and is overwritten by absolute scales and the zoom
     * animation.
     */
    private float pinchStartScale;
    private float pinchScale;
    /**
     * End time of the last block drawn; being a field, it keeps its value between draws and across
     * setBlock calls.
     */
    private long preEndTime = 0;
    /**
     * Pixel spacing of large ticks, small ticks and one second, all set by refreshParam; they stay
     * 0 until the first refreshParam call in onMeasure.
     */
    private float largeWidth;
    private float smallWidth;
    private float secondWidth;

    public DateTimeBarViewScale(Context context) {
        super(context);
        initData(context, null);
    }

    public DateTimeBarViewScale(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context, attrs);
    }

    public DateTimeBarViewScale(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context, attrs);
    }

    /**
     * Float variant keeps fractional pixels; a null typedArray means the view was built without
     * attributes, so the default is returned.
     */
    private static float optPixelSize(TypedArray typedArray, int index, float defaultValue) {
        if (null == typedArray) {
            return defaultValue;
        } else {
            return typedArray.getDimension(index, defaultValue);
        }
    }

    /**
     * Integer variant: getDimensionPixelOffset truncates the dimension to whole pixels.
     */
    private static int optPixelSize(TypedArray typedArray, int index, int defaultValue) {
        if (null == typedArray) {
            return defaultValue;
        } else {
            return typedArray.getDimensionPixelOffset(index, defaultValue);
        }
    }

    private static int optColor(TypedArray typedArray, int index, int defaultValue) {
        if (null == typedArray) {
            return defaultValue;
        } else {
            return typedArray.getColor(index, defaultValue);
        }
    }

    public static int optInt(TypedArray typedArray, int index, int defaultValue) {
        if (null == typedArray) {
            return defaultValue;
        } else {
            return typedArray.getInt(index, defaultValue);
        }
    }

    /**
     * Creates the five paints, applies the styled attributes or their defaults, and starts at
     * MIN_SCALE showing the present moment.
     */
    private void initData(Context context, AttributeSet attrs) {
        mPaintCenterLine = new Paint();
        mPaintCenterPathLine = new Paint();
        mPaintLine = new Paint();
        mPaintText = new Paint();
        mPaintBlock = new Paint();
        mPaintCenterLine.setAntiAlias(true);
        mPaintCenterPathLine.setAntiAlias(true);
        mPaintLine.setAntiAlias(true);
        mPaintText.setAntiAlias(true);
        mPaintBlock.setAntiAlias(true);

        TypedArray typedArray = null;
        if (null != attrs) {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.DateTimeBarView);
        }

        mPaintLine.setStrokeWidth(optPixelSize(typedArray, R.styleable.DateTimeBarView_timeBar_lineWidth,
                DEFAULT_LINE_WIDTH));
        mPaintLine.setColor(optColor(typedArray, R.styleable.DateTimeBarView_timeBar_lineColor,
                DEFAULT_LINE_COLOR));

        mCenterLineWidth = optPixelSize(typedArray, R.styleable.DateTimeBarView_timeBar_centerLineWidth,
                DEFAULT_LINE_WIDTH);

        mPaintCenterLine.setStrokeWidth(mCenterLineWidth);
        mPaintCenterLine.setColor(optColor(typedArray, R.styleable.DateTimeBarView_timeBar_centerLineColor,
                DEFAULT_LINE_COLOR));

        mPaintCenterPathLine.setStrokeWidth(2);
        mPaintCenterPathLine.setColor(optColor(typedArray, R.styleable.DateTimeBarView_timeBar_centerLinePathColor,
                DEFAULT_LINE_COLOR));
        mPaintCenterPathLine.setStyle(Paint.Style.FILL);

        mPaintText.setStrokeWidth(2);
        mPaintText.setTextSize(optPixelSize(typedArray, R.styleable.DateTimeBarView_timeBar_textSize,
                DEFAULT_TEXT_SIZE));
        mPaintText.setColor(optColor(typedArray, R.styleable.DateTimeBarView_timeBar_textColor,
                DEFAULT_LINE_COLOR));

        mPaintBlock.setStrokeWidth(2);

        // The formatter is pinned to GMT, so tick labels and the day comparison at fling end use
        // the UTC wall-clock time of the epoch seconds, not the device time zone.
        mDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.ENGLISH);
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        mCurrentTimeInSecond = (int) (System.currentTimeMillis() / 1000);
        // The scroller only supplies fling positions; computeScroll reads them and feeds them to
        // move().
        mScroller = new Scroller(context, new AccelerateDecelerateInterpolator());
        currentScale = MIN_SCALE;
        pinchStartScale = MIN_SCALE;
    }

    /**
     * Records the size and recomputes tick widths, so secondWidth and the others are non-zero
     * before the first onDraw; the width also sets the visible time range in drawBlocks.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mViewHeight = getMeasuredHeight();
        mViewWidth = getMeasuredWidth();
        refreshParam(currentScale);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Blocks are painted before the ticks and the centre line, so those stay visible on top of
        // them.
        super.onDraw(canvas);
        drawBackground(canvas);
        drawBlocks(canvas);
        drawLine(canvas);
        drawCenterLine(canvas);
    }

    @Override
    public void computeScroll() {
        // While a fling runs, the scroller's x is passed to move() as if it were the finger, so
        // the fling continues the drag from the same origin.
        if (mScroller.computeScrollOffset()) {
            move(mScroller.getCurrX());
            postInvalidate();
        } else if (isStartFling) {
            isStartFling = false;
            isMove = false;
            if (null != mOnTimeBarMoveListener) {
                String before = mDateFormat.format(mCurrentDateTimeInSecond * 1000L).split(" ")[0];
                String after = mDateFormat.format(mCurrentTimeInSecond * 1000L).split(" ")[0];
                mOnTimeBarMoveListener.onTimeBarMoveStop(!before.equals(after));
            }
        }
        super.computeScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Aborts any fling and returns the velocity tracker when the view leaves the window.
        super.onDetachedFromWindow();
        stopFling();
        if (null != mTracker) {
            mTracker.recycle();
            mTracker = null;
        }
    }

    private void drawBackground(Canvas canvas) {

    }

    private void drawLine(Canvas canvas) {
        // Splits the GMT-formatted centre time into hour, minute and second to find where the next
        // full hour falls.
        long currentMillis = mCurrentTimeInSecond * 1000L;
        String time = mDateFormat.format(new Date(currentMillis)).split(" ")[1];
        String[] temp = time.split(":");
        int currentHour = Integer.parseInt(temp[0]);
        int currentMinutes = Integer.parseInt(temp[1]);
        int currentSeconds = Integer.parseInt(temp[2]);

        // Hour label of the first full-hour tick right of the centre; it may reach 24, which the
        // modulo below prints as 00.
        int i = currentHour + 1;
        // X of the first large tick to the right: the view centre plus (59 - minutes) * 60 + (60 -
        // seconds) seconds. At 10:58:30 that is 90 s, so the tick labelled 11:00 sits 90 *
        // secondWidth px right of the centre.
        float originX = mViewWidth / 2 + ((59 - currentMinutes) * 60 + (60 - currentSeconds)) * secondWidth;

        Rect bounds = new Rect();
        String indexStr = "00:00"; //用于测量刻度文字的尺寸
        mPaintLine.getTextBounds(indexStr, 0, indexStr.length(), bounds);

        // The measured text size places each label left of its tick and one text height above the
        // bottom edge.
        int textWidth = bounds.width();
        int textHeight = bounds.height();

        float hourLineTopY = mViewHeight * DEFAULT_HOUR_TOP_PADDING;
        float hourLineBottomY = mViewHeight * DEFAULT_HOUR_BOTTOM_PADDING;
        float halfLineTopY = mViewHeight * DEFAULT_HALF_PADDING_TOP;
        float halfLineBottomY = mViewHeight * DEFAULT_HALF_PADDING_BOTTOM;

        int iHourFirst = i;
        int iMinuteFirst = 0;
        // Walks right from the full-hour tick. Labels start at minute 0 of hour i and carry into
        // the next hour when the minutes reach 60; with 10-minute ticks they read 11:00, 11:10 …
        // 11:50, 12:00.
        for (float orgx = originX; orgx < mViewWidth; orgx += largeWidth) {
            while (iMinuteFirst >= 60) {
                iMinuteFirst -= 60;
                i++;
            }
            //绘制刻度线
            canvas.drawLine(orgx, hourLineBottomY, orgx, hourLineTopY, mPaintLine);
            //绘制刻度文字
            canvas.drawText(String.format("%02d:%02d", i % 24, iMinuteFirst),
                    orgx - textWidth * 1.5f, mViewHeight - textHeight, mPaintText);
            iMinuteFirst += minutePerLLine;
        }

        // Small ticks to the right, starting at the same full-hour position and spaced by
        // smallWidth.
        for (float orgx = originX; orgx < mViewWidth; orgx += smallWidth) {
            //绘制刻度线
            canvas.drawLine(orgx, halfLineTopY, orgx, halfLineBottomY, mPaintLine);
        }

        int iHourSecond = iHourFirst;
        int iMinuteSecond = 0;
        // Walks left from the same full-hour tick; minutes go negative and borrow an hour, so with
        // 10-minute ticks the labels read 11:00, 10:50, 10:40. Adding 24 keeps the printed hour in
        // 0..23 when the hour drops to -1 before midnight.
        for (float orgx = originX; orgx > 0; orgx -= largeWidth) {
            while (iMinuteSecond < 0) {
                iMinuteSecond += 60;
                iHourSecond--;
            }
            //绘制刻度线
            canvas.drawLine(orgx, hourLineBottomY, orgx, hourLineTopY, mPaintLine);
            //绘制刻度文字
            canvas.drawText(String.format("%02d:%02d", (iHourSecond + 24) % 24, iMinuteSecond),
                    orgx - textWidth * 1.5f, mViewHeight - textHeight, mPaintText);
            iMinuteSecond -= minutePerLLine;
        }

        // Small ticks to the left of the full-hour tick.
        for (float orgx = originX; orgx > 0; orgx -= smallWidth) {
            //绘制刻度线
            canvas.drawLine(orgx, halfLineTopY, orgx, halfLineBottomY, mPaintLine);
        }

    }

    private void drawCenterLine(Canvas canvas) {
        // A full-height line through the centre, with a trapezoid cap at the top and bottom edges:
        // 5 line widths wide at the edge, narrowing to 1 width at 2 widths inward.
        float x = mViewWidth / 2;
        canvas.drawLine(x, 0, x, mViewHeight, mPaintCenterLine);

        Path path = new Path();
        path.moveTo(x - mCenterLineWidth * 2.5f, 0);
        path.lineTo(x + mCenterLineWidth * 2.5f, 0);
        path.lineTo(x + mCenterLineWidth / 2, mCenterLineWidth * 2);
        path.lineTo(x - mCenterLineWidth / 2, mCenterLineWidth * 2);
        path.close();

        Path path1 = new Path();
        path1.moveTo(x - mCenterLineWidth * 2.5f, mViewHeight);
        path1.lineTo(x + mCenterLineWidth * 2.5f, mViewHeight);
        path1.lineTo(x + mCenterLineWidth / 2, mViewHeight - mCenterLineWidth * 2);
        path1.lineTo(x - mCenterLineWidth / 2, mViewHeight - mCenterLineWidth * 2);
        path1.close();
        canvas.drawPath(path, mPaintCenterPathLine);
        canvas.drawPath(path1, mPaintCenterPathLine);
    }

    private void drawBlocks(Canvas canvas) {
        // Visible time range: the centre time minus half the width (less 1 px) in seconds, up to
        // the centre plus half the width (plus 1 px). Example: 1080 px at 15 s/px spans centre -
        // 8085 s to centre + 8115 s.
        int computedStartTime = mCurrentTimeInSecond - Math.round(((getMeasuredWidth() / 2) - 1) * mPxTime);
        int computedEndTime = mCurrentTimeInSecond + Math.round(((getMeasuredWidth() / 2) + 1) * mPxTime);
        int firstVisibleBlockPosition = findTheFirstVisibleBlock(computedStartTime, computedEndTime);

        // -1 means there is no block list or no visible block; in that case the block-type
        // listener is not called from this draw.
        if (firstVisibleBlockPosition >= 0) {
            drawVisibleBlocks(canvas, new ArrayList<>(mBlockList), firstVisibleBlockPosition,
                    computedStartTime, computedEndTime);
        }
    }

    /**
     * 执行绘制时间轴上事件块的具体动作
     *
     * @param firstVisibleBlockPosition 从第几个开始执行绘制动作
     * @param startPoint                绘制事件块的开始时间点
     * @param endPoint                  绘制事件块的结束时间点
     * @param blockList                 当前时间轴上的事件块集合
     */
    public void drawVisibleBlocks(Canvas canvas, List<EventProperty> blockList, int firstVisibleBlockPosition,
                                  int startPoint, int endPoint) {
        // Latest end time already drawn; a block's start is raised to it so overlapping blocks
        // don't paint the same seconds twice. Example: blocks 100–200 and 150–260 draw as 100–200
        // and 200–260.
        int previousBlockInfoEnd = 0;

        // Holds the right-hand x of the last drawn rectangle; drawBlockRect keeps the next
        // rectangle from starting left of it.
        int lastDrawBlockStart = 0;

        boolean hasAiType = false;
        boolean appearHumanoidFlag = false;

        for (int i = firstVisibleBlockPosition; i < blockList.size(); i++) {
            EventProperty blockInfo = blockList.get(i);

            EventProperty nextBlockInfo = null;
            // The next block is only looked up with mFixOneSecondInterval; it widens the current
            // block by one second when the next one starts exactly one second after this one ends.
            if (mFixOneSecondInterval && i + 1 < blockList.size()) {
                nextBlockInfo = blockList.get(i + 1);
            }

            if (blockInfo.getStartTime() >= endPoint) {
                //只要遍历到的事件块的起始点大于绘制事件块的结束点，那么这个事件块已经不属于当前的可视范围了
                // 跳出循环
                break;
            }

            if (blockInfo.getEndTime() > startPoint) {
                int realStartTime = blockInfo.getStartTime();
                if (realStartTime < previousBlockInfoEnd) {
                    realStartTime = previousBlockInfoEnd;
                }

                int realEndTime = blockInfo.getEndTime();

                // A block wholly covered by earlier ones has nothing left to draw.
                if (realStartTime >= realEndTime) {
                    continue;
                }

                previousBlockInfoEnd = realEndTime;

                //与上一个事件块只相差一秒时向前补齐，避免出现空隙
                if (preEndTime == realStartTime - 1) {
                    realStartTime--;
                }
                // preEndTime takes the block's own end, so a following block that starts one
                // second later is pulled back as well.
                preEndTime = blockInfo.getEndTime();

                int blockColorCode = getBlockInfoColorType(blockInfo);
                int blockColor = mColorArray.get(blockColorCode, mDefaultBlockColor);

                mPaintBlock.setColor(blockColor);

                boolean hasAiForThisBlock = hasAiType(blockInfo);
                // Every block that reaches this point is drawn by one of the branches below, so
                // hasAiType reflects drawn blocks only.
                hasAiType |= hasAiForThisBlock;

                // Since the block is known to end after startPoint, exactly one branch applies:
                // they split on whether it starts at or before startPoint and whether it ends at
                // or after endPoint.
                if (realStartTime <= startPoint && blockInfo.getEndTime() >= endPoint) {
                    //如果这个事件块完全遮住了当前可视范围的时间轴
                    //那么绘制只能在当前可视的时间轴上执行

                    int endColor = getMeasuredWidth();//计算出绘制线的结束位置
                    drawBlockRect(canvas, -1, endColor, mPaintBlock, blockInfo.getType(),
                            blockInfo.isHumanoidType(), hasAiForThisBlock, lastDrawBlockStart);
                    appearHumanoidFlag |= blockInfo.isHumanoidType();

                    // The whole visible width is now painted, so no later block is examined.
                    break;
                } else if (realStartTime <= startPoint && blockInfo.getEndTime() <= endPoint) {
                    //事件块的开始跨越了当前可视范围的开始点
                    int startX = -1;
                    // Pixel x is the seconds after startPoint times secondWidth; the +1 makes up
                    // for the cast rounding down. Example: an end 150 s after startPoint at 2 px/s
                    // gives endX 301.
                    float diff = blockInfo.getEndTime() - startPoint;
                    if (nextBlockInfo != null && (nextBlockInfo.getStartTime() - blockInfo.getEndTime()) == 1) {
                        diff += 1;
                    }
                    int endX = (int) (diff * secondWidth) + 1;
                    drawBlockRect(canvas, startX, endX, mPaintBlock, blockInfo.getType(),
                            blockInfo.isHumanoidType(), hasAiForThisBlock, lastDrawBlockStart);
                    appearHumanoidFlag |= blockInfo.isHumanoidType();

                    lastDrawBlockStart = endX;
                } else if (realStartTime >= startPoint && blockInfo.getEndTime() >= endPoint) {
                    //事件块的结束跨越了当前可视范围的结束点
                    //那么结束点只能基于当前可视结束点构建
                    float start = (realStartTime - startPoint) * secondWidth;
                    int endCoordinateX = getMeasuredWidth();

                    drawBlockRect(canvas, start, endCoordinateX, mPaintBlock, blockInfo.getType(),
                            blockInfo.isHumanoidType(), hasAiForThisBlock, lastDrawBlockStart);

                    appearHumanoidFlag |= blockInfo.isHumanoidType();

                    lastDrawBlockStart = endCoordinateX;
                } else if (realStartTime > startPoint && blockInfo.getEndTime() < endPoint) {
                    //完全被包裹在当前可视范围内的事件块
                    float diff1 = realStartTime - startPoint;
                    float diff2 = blockInfo.getEndTime() - startPoint;
                    if (nextBlockInfo != null && (nextBlockInfo.getStartTime() - blockInfo.getEndTime()) == 1) {
                        diff2 += 1;
                    }
                    float start = secondWidth * diff1;
                    int end = (int) (diff2 * secondWidth) + 1;
                    drawBlockRect(canvas, start, end, mPaintBlock, blockInfo.getType(),
                            blockInfo.isHumanoidType(), hasAiForThisBlock, lastDrawBlockStart);
                    appearHumanoidFlag |= blockInfo.isHumanoidType();
                    lastDrawBlockStart = end;
                }
            }
        }

        // Runs after each draw that found visible blocks, reporting whether any drawn block was
        // humanoid and whether any carried an AI type.
        if (null != mOnBlockInfoTypeListener) {
            mOnBlockInfoTypeListener.humanoidType(appearHumanoidFlag);
            mOnBlockInfoTypeListener.aiType(hasAiType);
        }
    }

    private boolean hasAiType(EventProperty blockInfo) {
        // Any non-null type counts here, UNKNOWN included, while getBlockInfoColorType treats
        // UNKNOWN as having no AI type.
        return blockInfo.getHighPriorityAIType() != null;
    }

    /**
     * Colour key precedence: a known AI type uses its AI code; otherwise a humanoid block uses 6;
     * otherwise the block's own type. These are the keys putBlockColor fills.
     */
    private int getBlockInfoColorType(EventProperty blockInfo) {
        AIType aiType = blockInfo.getHighPriorityAIType();
        if (aiType == null || aiType == AIType.UNKNOWN) {
            if (blockInfo.isHumanoidType()) {
                return 6;
            }
            return blockInfo.getType();
        } else {
            return aiType.getAICode();
        }
    }

    protected void drawBlockRect(Canvas canvas, float start, float end, Paint paint,
                                 int type, boolean humanoid, boolean hasAiType, int lastDrawBlockStart) {
        // Widens a rectangle narrower than 5 px by moving its start left, then stops it
        // overlapping the previous one. Example: start 98, end 100 becomes 95–100, but with
        // lastDrawBlockStart 97 it ends up as 97–100.
        if (end - start < 5) {
            start = end - 5;
        }
        if (start < lastDrawBlockStart) {
            start = lastDrawBlockStart;
        }
        // Type 1 blocks with neither humanoid nor AI marking draw shorter (25%–70% of the height);
        // all others draw 15%–80%.
        if (type == 1 && !humanoid && !hasAiType) {
            canvas.drawRect(start, getMeasuredHeight() * 0.25f, end, getMeasuredHeight() * 0.7f, paint);
        } else {
            canvas.drawRect(start, getMeasuredHeight() * 0.15f, end, getMeasuredHeight() * 0.8f, paint);
        }
    }

    /**
     * 二分查找法
     * 找出在当前时间轴中可视的第一个事件块的在集合中的索引值
     *
     * @param startPoint 绘制事件块的开始时间点
     * @param endPoint   绘制事件块的结束时间点
     * @return 可视的第一个事件块的在集合中的索引值
     */
    public int findTheFirstVisibleBlock(int startPoint, int endPoint) {
        if (mBlockList == null || mBlockList.isEmpty()) {
            return -1;
        }
        int lastPosition = mBlockList.size() - 1;
        int blockListStart = 0;
        int blockListEnd = lastPosition;
        int blockListMiddle;

        while (blockListStart <= blockListEnd) {
            blockListMiddle = (blockListStart + blockListEnd) / 2;
            EventProperty currentBlock = mBlockList.get(blockListMiddle);
            // An interior middle can check its neighbours at index - 1 and + 1; the first and last
            // index only test themselves.
            if (blockListMiddle != 0 && blockListMiddle != lastPosition) {
                if (isBlockVisibleOnView(startPoint, endPoint, currentBlock)) {
                    if (isBlockCrossViewStartLine(startPoint, endPoint, currentBlock)) {
                        //遍历到的中间项跨越了当前可视范围的起始时间点
                        //则优先当前中间项为可视项
                        return blockListMiddle;
                    }

                    // The middle is visible and the block before it ends at or before the range
                    // start, so the middle is taken as the first visible block.
                    if (mBlockList.get(blockListMiddle - 1).getEndTime() <= startPoint) {
                        //遍历到的中间项，也就是当前第一个可视项
                        return blockListMiddle;
                    }
                }

                if (currentBlock.getEndTime() <= startPoint
                        && isBlockVisibleOnView(startPoint, endPoint, mBlockList.get(blockListMiddle + 1))) {
                    //如果当前的中间项不可视，但是他的下一个位置的Block是可视的
                    return blockListMiddle + 1;
                }
            } else if (isBlockVisibleOnView(startPoint, endPoint, currentBlock)) {//中间项位于首位或者尾部
                return blockListMiddle;
            }

            // Neither narrowing step applies only to a block that crosses startPoint, and such a
            // block was already returned above, so each pass either returns or shrinks the search
            // range.
            if (currentBlock.getStartTime() > startPoint) {
                blockListEnd = blockListMiddle - 1;
            }

            if (currentBlock.getEndTime() <= startPoint) {
                blockListStart = blockListMiddle + 1;
            }
        }
        return -1;
    }

    /**
     * 判断当前事件块是否可视
     *
     * @param startPoint 绘制事件块的开始时间点
     * @param endPoint   绘制事件块的结束时间点
     * @param blockInfo  当前事件块信息
     * @return true->可视    false->不可视
     */
    private boolean isBlockVisibleOnView(int startPoint, int endPoint, EventProperty blockInfo) {
        // With startPoint < endPoint, the four tests together accept any block with start <
        // endPoint and end > startPoint, and also an empty block lying inside the range.
        return isBlockCrossViewStartLine(startPoint, endPoint, blockInfo)
                || isBlockCrossViewEndLine(startPoint, endPoint, blockInfo)
                || isViewContainBlock(startPoint, endPoint, blockInfo)
                || isBlockContainView(startPoint, endPoint, blockInfo);
    }

    /**
     * 判断当前事件块是否跨越了可视区域的开始点
     *
     * @param startPoint 绘制事件块的开始时间点
     * @param endPoint   绘制事件块的结束时间点
     * @param blockInfo  当前事件块信息
     * @return true->跨越    false->未跨越
     */
    private boolean isBlockCrossViewStartLine(int startPoint, int endPoint, EventProperty blockInfo) {
        return blockInfo.getStartTime() <= startPoint && blockInfo.getEndTime() > startPoint;
    }

    /**
     * 判断当前事件块是否跨越了可视区域的结束点
     *
     * @param startPoint 绘制事件块的开始时间点
     * @param endPoint   绘制事件块的结束时间点
     * @param blockInfo  当前事件块信息
     * @return true->跨越    false->未跨越
     */
    private boolean isBlockCrossViewEndLine(int startPoint, int endPoint, EventProperty blockInfo) {
        return blockInfo.getStartTime() < endPoint && blockInfo.getEndTime() >= endPoint;
    }

    /**
     * 判断当前事件块被完全包含在可视区域
     *
     * @param startPoint 绘制事件块的开始时间点
     * @param endPoint   绘制事件块的结束时间点
     * @param blockInfo  当前事件块信息
     * @return true->包含    false->未包含
     */
    private boolean isViewContainBlock(int startPoint, int endPoint, EventProperty blockInfo) {
        return blockInfo.getStartTime() >= startPoint && blockInfo.getEndTime() <= endPoint;
    }

    /**
     * 判断可视区域是否被事件块包含
     *
     * @param startPoint 绘制事件块的开始时间点
     * @param endPoint   绘制事件块的结束时间点
     * @param blockInfo  当前事件块信息
     * @return true->包含    false->未包含
     */
    private boolean isBlockContainView(int startPoint, int endPoint, EventProperty blockInfo) {
        return blockInfo.getStartTime() <= startPoint && blockInfo.getEndTime() >= endPoint;
    }

    /**
     * Signed x distance between pointers 0 and 1; callers take its absolute value and use it only
     * once a second finger has come down.
     */
    private float getBetweenX(MotionEvent event) {
        float x0 = event.getX(0);
        float x1 = event.getX(1);
        return x0 - x1;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the auto zoom animation runs, every touch except the release is consumed and
        // does not reach the velocity tracker.
        if (isZooming && (event.getAction() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_UP) return true;
        // The tracker is obtained lazily and returned on ACTION_UP and ACTION_CANCEL, so each
        // gesture measures velocity from its own events.
        if (mTracker == null) {
            mTracker = VelocityTracker.obtain();
        }
        mTracker.addMovement(event);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Touch down stops any fling and starts a drag from the time shown now.
                stopFling();
                mDoubleMoveIndex = 1;
                mActionDownFirstX = event.getX();
                mActionDownFirstTime = mCurrentTimeInSecond;
                mActionDownTimeInMillis = System.currentTimeMillis();
                temActionDownFirstX = event.getX();
                Log.d(TAG, "onTouchEvent: ------> MotionEvent.ACTION_DOWN");
                break;

            case MotionEvent.ACTION_MOVE:
                // Two or more fingers: each change of the finger gap rescales relative to the
                // scale at the pinch start.
                if (mDoubleMoveIndex >= 2) {
                    float bet = Math.abs(getBetweenX(event));
                    if (bet != mDoubleMoveX) {
                        mDoubleMoveX = bet;
                        // Pinch factor: the current horizontal finger gap over the gap at
                        // ACTION_POINTER_DOWN, applied to pinchStartScale, the scale when the
                        // pinch began. Example: a gap growing from 200 px to 300 px at
                        // pinchStartScale 2 gives 1.5 * 2 = 3.
                        float result = mDoubleMoveX / mDoubleFirstBet;
                        Log.d(TAG, "onTouchEvent: -------->双指操控！！！" + result + "------" + mDoubleFirstBet);
                        scale(result, true);
                    }
                } else if (mDoubleMoveIndex == 1) {
                    // Single-finger drag: the time follows the finger, and holding still long
                    // enough triggers the automatic zoom-in.
                    move(event.getX());
                    tryToScaleZoomBig(event);
                } else {
                    if (isMove && null != mOnTimeBarMoveListener) {
                        mOnTimeBarMoveListener.onTimeBarMoveStop(false);
                    }
                    isMove = false;
                }
                break;

            case MotionEvent.ACTION_UP:
                isMove = false;
                // Only a plain drag ends in a fling; computeCurrentVelocity(1000) gives the
                // velocity in pixels per second.
                if (mDoubleMoveIndex == 1) {
                    tryToScaleZoomSmall(event);
                    mTracker.computeCurrentVelocity(1000);
                    float velocityX = mTracker.getXVelocity(event.getPointerId(0));
                    startFling((int) event.getX(), (int) velocityX);
                }

                releaseTracker();
                mDoubleMoveIndex = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                releaseTracker();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                mDoubleMoveIndex++;
                //计算当前双指之间的距离
                mDoubleFirstBet = Math.abs(getBetweenX(event));
                Log.d(TAG, "onTouchEvent: ------> MotionEvent.双指操控!!!" + mDoubleFirstBet);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // -1 ignores the remaining finger's moves until release, so lifting one pinch
                // finger doesn't turn into a drag; the pinch's final scale becomes the base for
                // the next pinch.
                mDoubleMoveIndex = -1;
                isActionPointerDown = false;
                pinchStartScale = pinchScale;
                Log.d(TAG, "onTouchEvent: ------> MotionEvent.ACTION_POINTER_UP");
                if (isMove && null != mOnTimeBarMoveListener) {
                    mOnTimeBarMoveListener.onTimeBarMoveStop(false);
                }
        }

        return true;
    }

    private void tryToScaleZoomBig(MotionEvent event) {
        // At the first move at least 1200 ms after the reference time, the bar zooms in if the
        // finger is within 100 px of the reference x. Either way the reference moves to now, so
        // the test repeats per window; a finger that drifts 150 px in the first window and then
        // rests triggers after the second.
        if (!autoScaleDisable && System.currentTimeMillis() - mActionDownTimeInMillis >= 1200) {
            if (Math.abs(event.getX() - temActionDownFirstX) <= 100) {
                if (autoScaleGrade != 1) {
                    autoScaleGrade = 1;
                    // Row 4 is only a starting point for refreshParam's search. At scale 6.27
                    // mPxTime ≈ 2.39 s/px, row 4's small ticks come to ≈12.5 px, below 24, so row
                    // 3 is chosen with ≈25.1 px small and ≈251 px large spacing.
                    scaleGrade = 4;
                    startAni(autoScaleLevel[0], autoScaleLevel[1]);
                    mScaleZoomBigTimeInMillis = System.currentTimeMillis();
                    // Rebasing the drag origin keeps the time from jumping: move() multiplies the
                    // offset by mPxTime, which the zoom changes.
                    mActionDownFirstX = event.getX();
                    mActionDownFirstTime = mCurrentTimeInSecond;
                }
            }
            temActionDownFirstX = event.getX();
            mActionDownTimeInMillis = System.currentTimeMillis();
        }
    }

    private void tryToScaleZoomSmall(MotionEvent event) {
        if (!autoScaleDisable) {
            // Zoom-out happens on release after a drag of at least 350 px from the drag origin,
            // and only more than 2000 ms after the zoom-in started.
            if (Math.abs(event.getX() - mActionDownFirstX) >= 350 && System.currentTimeMillis() - mScaleZoomBigTimeInMillis > 2000) {
                if (autoScaleGrade != 0) {
                    autoScaleGrade = 0;
                    scaleGrade = 0;
                    startAni(autoScaleLevel[1], autoScaleLevel[0]);
                    mActionDownFirstX = event.getX();
                    mActionDownFirstTime = mCurrentTimeInSecond;
                }
            }
        }
    }

    private void startAni(float start, float end) {
        // isZoomBig is true when animating from the normal level. The ObjectAnimator targets this
        // view's "alpha" property, and its update listener also passes every animated value to
        // scaleZoom, so the scale glides from start to end in 500 ms.
        boolean isZoomBig = start == autoScaleLevel[0];
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", start, end);
        animator.setDuration(500);
        animator.addUpdateListener(valueAnimator -> scaleZoom((float) valueAnimator.getAnimatedValue()));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (null != mOnScaleChangeListener) {
                    mOnScaleChangeListener.onAnimationStart(isZoomBig);
                }
                // While set, onTouchEvent consumes every touch except the release.
                isZooming = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                resetZoom(isZoomBig);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                resetZoom(isZoomBig);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Runs on end or cancel; only the zoom-in reports a movement stop.
     */
    private void resetZoom(boolean isZoomBig) {
        isZooming = false;
        if (isZoomBig && null != mOnTimeBarMoveListener) {
            mOnTimeBarMoveListener.onTimeBarMoveStop(false);
        }
    }

    /**
     * Also driven by computeScroll with the scroller's x, which continues from the same drag
     * origin.
     */
    private void move(float x) {
        float tem = x - mActionDownFirstX;
        if (tem == mTmpMoveX) {
            return;
        }
        // The first change while not moving announces the start, with the time before the move.
        if (!isMove && null != mOnTimeBarMoveListener) {
            mOnTimeBarMoveListener.onTimeBarStart(mCurrentTimeInSecond);
        }
        isMove = true;
        mTmpMoveX = tem;
        // Dragging right moves to an earlier time. Example: at 15 s/px, 40 px right of the origin
        // shows the origin time minus 600 s.
        int temTime = mActionDownFirstTime - Math.round(tem * mPxTime);
        if (temTime != mCurrentTimeInSecond) {
            mCurrentTimeInSecond = temTime;
            invalidate();
            if (null != mOnTimeBarMoveListener) {
                mOnTimeBarMoveListener.onTimeBarMove(mCurrentTimeInSecond);
            }
        }
    }

    /**
     * With raw, value is a pinch factor on pinchStartScale; otherwise it is an absolute scale that
     * also becomes the new base. The result is clamped to MIN_SCALE..MAX_SCALE. Back at MIN_SCALE
     * the long-press zoom is re-enabled and marked normal; any larger manual scale disables it.
     */
    private void scale(float value, boolean raw) {
        if (raw) {
            pinchScale = value * pinchStartScale;
        } else {
            pinchScale = value;
            pinchStartScale = value;
        }
        if (pinchScale > MAX_SCALE) {
            pinchScale = MAX_SCALE;
        }
        if (pinchScale <= MIN_SCALE) {
            pinchScale = MIN_SCALE;
            autoScaleGrade = 0;
            autoScaleDisable = false;
        } else {
            autoScaleDisable = true;
        }
        currentScale = pinchScale;
        refreshParam(currentScale);
        invalidate();

    }

    /**
     * Used by the zoom animation: sets the scale and the pinch base directly, with no clamping and
     * without touching autoScaleDisable, so automatic zooms never block later automatic zooms.
     */
    private void scaleZoom(float value) {
        pinchScale = value;
        pinchStartScale = value;
        currentScale = pinchScale;
        refreshParam(currentScale);
        invalidate();
    }


    /**
     * Seconds per pixel follow from the scale; the loop then steps from scaleGrade toward the row
     * whose small ticks fall within 24–48 px. Neighbouring small periods differ by at most a
     * factor of 2, and MAX_LINE_WIDTH is twice MIN_LINE_WIDTH, so the search never bounces between
     * two rows; past either end of the table it keeps row 0 or 7. At scale 1: 15 s/px, row 0,
     * small 24 px, large 240 px.
     */
    private void refreshParam(float gradeScaleValue) {
        mPxTime = lineNumMap[0][1] / (LINE_WIDTH * gradeScaleValue); //一个像素多少秒，秒/像素数
        int i = scaleGrade;
        while (i >= 0 && i < 8) {
            float _smallWidth = lineNumMap[i][1] / mPxTime;
            smallWidth = _smallWidth;
            scaleGrade = i;
            if (_smallWidth > MAX_LINE_WIDTH) {
                i++;
                continue;
            }
            if (_smallWidth < MIN_LINE_WIDTH) {
                i--;
                continue;
            }
            break;
        }
        int[] lines = lineNumMap[scaleGrade];
        largeWidth = lines[0] / mPxTime;
        minutePerLLine = lines[2];
        secondWidth = 1 / mPxTime;
    }

    /**
     * Clears and returns the tracker so the next gesture obtains a fresh one.
     */
    private void releaseTracker() {
        if (null != mTracker) {
            mTracker.clear();
            mTracker.recycle();
            mTracker = null;
        }
    }

    public float getProgress() {
        return currentScale;
    }

    public void setProgress(float progress) {
        // An absolute scale: clamped, made the new pinch base, and it toggles autoScaleDisable as
        // any manual scale does.
        scale(progress, false);
    }

    public void setTextColor(int textColor) {
        mPaintText.setColor(textColor);
    }

    public void setLineColor(int lineColor) {
        mPaintLine.setColor(lineColor);
    }

    public int getCurrentTimeInSecond() {
        return mCurrentTimeInSecond;
    }

    public long getCurrentTimeInMillis() {
        return mCurrentTimeInSecond * 1000L;
    }

    /**
     * Leaves the drag origin alone, so a drag already in progress keeps mapping from the time it
     * started with.
     */
    public void setCurrentTime(int currentTimeInSecond) {
        this.mCurrentTimeInSecond = currentTimeInSecond;
        invalidate();
    }

    /**
     * Stores the day reference for the dateChanged flag reported when a fling stops.
     */
    public void markCurrentDate() {
        mCurrentDateTimeInSecond = mCurrentTimeInSecond;
    }

    public void setBlock(List<EventProperty> blockList) {
        // A null or empty list is ignored and the previous blocks stay; use clearBlock to empty
        // the bar.
        if (blockList != null && !blockList.isEmpty()) {
            if (mBlockList != null) {
                mBlockList.clear();
            } else {
                mBlockList = new ArrayList<>();
            }
            for (EventProperty blockInfo : blockList) {
                // A block whose splitSelf returns parts is replaced by those parts; otherwise it
                // is added as it is.
                List<EventProperty> blockInfos = blockInfo.splitSelf();
                if (blockInfos != null && !blockInfos.isEmpty()) {
                    mBlockList.addAll(blockInfos);
                } else {
                    mBlockList.add(blockInfo);
                }
            }
            // Sorting by start time is what findTheFirstVisibleBlock and the break in
            // drawVisibleBlocks depend on.
            Collections.sort(mBlockList, (o1, o2) -> Integer.compare(o1.getStartTime(), o2.getStartTime()));
            invalidate();
        }
    }

    public void putBlockColor(int key, int colorValue) {
        mColorArray.put(key, colorValue);
    }

    /**
     * Only the humanoid flag is reset for the listener; the AI flag keeps its last reported value
     * until blocks are drawn again.
     */
    public void clearBlock() {
        if (null != mBlockList) {
            mBlockList.clear();
            invalidate();

            if (null != mOnBlockInfoTypeListener) {
                mOnBlockInfoTypeListener.humanoidType(false);
            }
        }
    }

    public boolean isBlockEmpty() {
        if (null == mBlockList || mBlockList.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    public void abortScroll() {
        // Stops any fling and marks the bar as not moving, without notifying the listener here.
        stopFling();
        isMove = false;
    }

    public void setFixOneSecondInterval(boolean fixed) {
        mFixOneSecondInterval = fixed;
    }

    /**
     * 可设置事件块的默认颜色
     *
     * @param color 具体颜色值
     */
    public void setDefaultBlockColor(int color) {
        mDefaultBlockColor = color;
    }

    private void stopFling() {
        if (null != mScroller && !mScroller.isFinished()) {
            mScroller.abortAnimation();
        }

    }

    /**
     * The fling starts at the release x, so computeScroll keeps feeding move() from where the
     * finger left. With positive velocity x is bounded to 0..Integer.MAX_VALUE, otherwise to
     * ±Integer.MAX_VALUE. isStartFling is set whatever the speed, so the finishing computeScroll
     * reports the stop.
     */
    private void startFling(int x, int initialVelocityX) {
        if (null != mScroller) {
            Log.d(TAG, "X:" + x + " Y:" + getY() + " velocityX:" + initialVelocityX
                    + " w:" + getMeasuredWidth() + " h:" + getMeasuredHeight());
            if (initialVelocityX > 0) {
                mScroller.fling(x, 0, initialVelocityX, 0, 0, Integer.MAX_VALUE, 0, 0);
            } else {
                mScroller.fling(x, 0, initialVelocityX, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0);
            }
            isStartFling = true;
            mScroller.forceFinished(false);
            invalidate();
        }
    }

    public boolean isMove() {
        return isMove;
    }

    public OnTimeBarMoveListener getOnTimeBarMoveListener() {
        return mOnTimeBarMoveListener;
    }

    public void setOnTimeBarMoveListener(OnTimeBarMoveListener onTimeBarMoveListener) {
        mOnTimeBarMoveListener = onTimeBarMoveListener;
    }

    public void setOnScaleChangeListener(OnScaleChangeListener onScaleChangeListener) {
        this.mOnScaleChangeListener = onScaleChangeListener;
    }

    public void setOnBlockInfoTypeListener(OnBlockInfoTypeListener onBlockInfoTypeListener) {
        this.mOnBlockInfoTypeListener = onBlockInfoTypeListener;
    }

    /**
     * Told when an automatic zoom animation starts, and whether it zooms in.
     */
    public interface OnScaleChangeListener {
        void onAnimationStart(boolean isZoomBig);
    }

    /**
     * Receives, after each draw that found visible blocks, whether any drawn block was humanoid
     * and whether any carried an AI type.
     */
    public interface OnBlockInfoTypeListener {
        void humanoidType(boolean tag);

        void aiType(boolean tag);
    }

    /**
     * onTimeBarStart fires at the first time change while not moving, onTimeBarMove at each
     * changed second, and onTimeBarMoveStop when a fling ends, a pinch finger lifts during
     * movement, or a zoom-in animation finishes.
     */
    public interface OnTimeBarMoveListener {

        void onTimeBarStart(int currentTime);

        void onTimeBarMove(int currentTimeInSecond);

        void onTimeBarMoveStop(boolean dateChanged);

        void onTimeBarScale(int currentTime, boolean start);
    }
}
