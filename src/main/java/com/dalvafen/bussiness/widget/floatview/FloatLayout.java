/*
 * Lets a floating overlay window be dragged by touch, snap to the left or right screen edge on
 * release, and pass short taps on to the child that was pressed. Every position change writes into
 * the WindowManager.LayoutParams given to setWindowLayoutParam and calls updateViewLayout, so that
 * method must run before any touch or screenRotation call. setChildOnClick's listeners record the
 * child that saw ACTION_DOWN, and onTouchEvent later forwards the matching ACTION_UP to it.
 */
package com.dalvafen.bussiness.widget.floatview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class FloatLayout extends RelativeLayout {

    private static final String TAG = FloatLayout.class.getSimpleName();

    private float mTouchStartX;
    private float mTouchStartY;
    private float x;
    private float y;
    private float mStartX;
    private float mStartY;
    private long mCurrentTime;
    private long mLastTime;
    /**
     * Field initializers run after the super constructor, so getContext() is already set here.
     */
    private WindowManager wm = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    private  WindowManager.LayoutParams wmParams;
    private Context context;
    private boolean isMove = false;

    private OnChildClickListener mOnChildClickListener;
    private float mLastX;
    private float mLastY;
    private View childClickView;

    private final int statusHeight;

    public FloatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        statusHeight = getStatusHeight(context);
    }

    public FloatLayout(Context context) {
        this(context, null);
        this.context = context;
    }

    public FloatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setWindowLayoutParam(WindowManager.LayoutParams wmParams){
        this.wmParams = wmParams;
    }

    /**
     * sW starts as the longer display side; ACTION_UP and screenRotation replace it with the
     * current width before using it.
     */
    int sH = wm.getDefaultDisplay().getHeight();
    int sW = Math.max(wm.getDefaultDisplay().getWidth(), sH);

    /**
     * Reads the status bar dimen id by reflection and converts it to pixels through the context's
     * resources; any exception along the way yields 100.
     */
    public static int getStatusHeight(Context context){
        int statusHeight;
        try {
            // read the system status bar height through the internal dimen resource
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object= clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace(); statusHeight = 100;
        }
        return statusHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        x = event.getRawX();
        y = event.getRawY() - statusHeight;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Finger offset inside this view, so the same point of the view stays under the
                // finger while dragging.
                mTouchStartX =  event.getX();
                mTouchStartY =  event.getY();
                mStartX = event.getRawX();
                mStartY = event.getRawY();
                mLastTime = System.currentTimeMillis();
                isMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Window top-left becomes finger minus offset: raw (500, 900), status bar 60 and
                // offset (30, 40) give x 470, y 800.
                updateViewPosition();
                isMove = true;
                break;
            case MotionEvent.ACTION_UP:
                mLastX = event.getRawX();
                mLastY = event.getRawY();

                // snap to the nearer horizontal edge
                sW = wm.getDefaultDisplay().getWidth();
                // Compares the left edge with screen center minus half the view width: with sW
                // 1080 and width 120 the threshold is 480, so x 500 goes to 940 (1080 - 120 - 20)
                // and x 300 goes to 20.
                wmParams.x = wmParams.x > sW / 2 - getWidth() / 2 ?
                        sW - getWidth() - 20 : 20;
                wmParams.y = (int) (y - mTouchStartY );
                wm.updateViewLayout(this, wmParams);
                mCurrentTime = System.currentTimeMillis();
                // a short tap without movement is forwarded to the touched child
                if (mCurrentTime - mLastTime < 800) {
                    if (Math.abs(mStartX - mLastX) < 10 && Math.abs(mStartY - mLastY) < 10) {
                        if (childClickView != null) {
                            int[] location = new int[2];
                            childClickView.getLocationOnScreen(location);
                            if (mLastX >= location[0] && mLastX <= location[0] + childClickView.getWidth()) {
                                if (mLastY >= location[1] && mLastY <= location[1] + childClickView.getHeight()) {
                                    // Forwarding ACTION_UP makes that child's touch listener call
                                    // onChildClick.
                                    childClickView.dispatchTouchEvent(event);
                                }
                            }

                        }
                    }
                }
                break;
            default:
                break;
        }
        return  true;
    }

    private void updateViewPosition() {
        wmParams.x = (int) (x-mTouchStartX );
        wmParams.y = (int) (y-mTouchStartY);
        wm.updateViewLayout(this, wmParams);
    }

    /**
     * Only children present at this call get a listener, replacing any touch listener they had.
     * Returning false leaves each event to the child's own handling.
     */
    public void setChildOnClick(OnChildClickListener listener) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            childAt.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    listener.onChildClick(v);
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    childClickView = v;
                }
                return false;
            });
        }

    }

    /**
     * Repeats the ACTION_UP edge snap with the width after rotation and restores y from the last
     * touch values.
     */
    public void screenRotation() {
        sW = wm.getDefaultDisplay().getWidth();
        wmParams.x = wmParams.x > sW / 2 - getWidth() / 2 ?
                sW - getWidth() - 20 : 20;
        wmParams.y = (int) (y - mTouchStartY );
        wm.updateViewLayout(this, wmParams);
    }

    /**
     * Receives the child whose touch listener saw ACTION_UP.
     */
    public interface OnChildClickListener {
        void onChildClick(View v);
    }

}
