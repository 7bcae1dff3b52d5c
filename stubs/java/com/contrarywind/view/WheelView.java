// Stand-in for com.contrarywind.view.WheelView (contrarywind Android-PickerView, not served by any
// registry here): a vertical wheel that draws the adapter's rows, scrolls them by dragging and
// snaps to the row in the middle, which is the current item.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    private WheelAdapter mAdapter;
    private int mItemsVisibleCount = 5;
    private boolean mCyclic;
    private float mLineSpacingMultiplier = 1.6f;
    private int mDividerWidth = 2;
    private int mCurrentItem;
    /** Pixels the rows are dragged away from the current item's centred position. */
    private float mOffset;

    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;
    private OnItemSelectedListener mOnItemSelectedListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mOutPaint.setTextAlign(Paint.Align.CENTER);
        mCenterPaint.setColor(Color.BLACK);
        mOutPaint.setColor(Color.GRAY);
        mDividerPaint.setColor(Color.LTGRAY);
        setTextSize(16);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollBy(distanceY);
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        requestLayout();
        invalidate();
    }

    public void setItemsVisibleCount(int visibleCount) {
        // The count is used as given here. WheelView rounds an even count up to odd and adds two
        // rows for the edges.
        mItemsVisibleCount = visibleCount;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    /** Size in sp. */
    public void setTextSize(float size) {
        // The size is scaled as sp here. WheelView multiplies it by the screen density and ignores
        // sizes that are not above zero.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        mCenterPaint.setTextSize(px);
        mOutPaint.setTextSize(px);
        requestLayout();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        mLineSpacingMultiplier = lineSpacingMultiplier;
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        mCenterPaint.setColor(color);
        invalidate();
    }

    public void setTextColorOut(int color) {
        mOutPaint.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        mDividerPaint.setColor(color);
        invalidate();
    }

    public void setDividerWidth(int width) {
        mDividerWidth = width;
        mDividerPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        mCurrentItem = currentItem;
        mOffset = 0;
        invalidate();
    }

    /** Told the current item each time the wheel settles after a drag. */
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    private int getCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private float getItemHeight() {
        Paint.FontMetrics fm = mCenterPaint.getFontMetrics();
        return Math.max(1f, (fm.descent - fm.ascent) * mLineSpacingMultiplier);
    }

    private void scrollBy(float dy) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        float itemHeight = getItemHeight();
        mOffset += dy;
        while (mOffset >= itemHeight / 2) {
            if (!mCyclic && mCurrentItem >= count - 1) {
                mOffset = Math.min(mOffset, itemHeight / 2);
                break;
            }
            mCurrentItem = mCyclic ? (mCurrentItem + 1) % count : mCurrentItem + 1;
            mOffset -= itemHeight;
        }
        while (mOffset <= -itemHeight / 2) {
            if (!mCyclic && mCurrentItem <= 0) {
                mOffset = Math.max(mOffset, -itemHeight / 2);
                break;
            }
            mCurrentItem = mCyclic ? (mCurrentItem - 1 + count) % count : mCurrentItem - 1;
            mOffset += itemHeight;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Here lifting the finger snaps at once and reports the item straight away, even after a
        // plain tap. WheelView flings with inertia, eases into the nearest row and tells the
        // listener only once it stops.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Snap to the row in the middle.
            mOffset = 0;
            invalidate();
            if (mOnItemSelectedListener != null && getCount() > 0) {
                mOnItemSelectedListener.onItemSelected(mCurrentItem);
            }
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(getItemHeight() * mItemsVisibleCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        if (mDividerWidth > 0) {
            canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, mDividerPaint);
            canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, mDividerPaint);
        }
        int count = getCount();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = mCenterPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        int half = mItemsVisibleCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (mCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            Object item = mAdapter.getItem(index);
            float y = centerY + i * itemHeight - mOffset;
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? mCenterPaint : mOutPaint;
            canvas.drawText(item == null ? "" : item.toString(), centerX, y + baselineShift, paint);
        }
    }
}
