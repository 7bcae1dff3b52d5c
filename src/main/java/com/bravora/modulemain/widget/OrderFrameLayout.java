package com.bravora.modulemain.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that can swap the drawing order of its first two children (the screen's two
 * pictures), so the first comes on top of the second when the screen swaps its big and small
 * views; the children after them (title, floating marks, controls) stay on top.
 */
public class OrderFrameLayout extends FrameLayout {

    private boolean mShouldChangeOrder;

    public OrderFrameLayout(Context context) {
        this(context, null);
    }

    public OrderFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setChildrenDrawingOrderEnabled(true);
    }

    public void setShouldChangeOrder(boolean shouldChangeOrder) {
        if (mShouldChangeOrder != shouldChangeOrder) {
            mShouldChangeOrder = shouldChangeOrder;
            invalidate();
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        return mShouldChangeOrder && childCount > 1 && drawingPosition < 2 ? 1 - drawingPosition : drawingPosition;
    }
}
