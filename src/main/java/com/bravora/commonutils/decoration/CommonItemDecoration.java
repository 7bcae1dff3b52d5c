/*
 * Draws a divider under rows of a vertical RecyclerView. getItemOffsets reserves mHeight pixels
 * below each row that gets a divider. onDraw paints a rectangle in the paint's colour into that
 * space, inset by the list's padding plus the extra left and right padding. Both methods call
 * hasDivider, so the reserved space and the drawn line agree row by row.
 */
package com.bravora.commonutils.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider line under each row of a vertical list, indented by the left and right padding; the
 * last row gets one only when showLast is set.
 */
public class CommonItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mHeight;
    private final int mPaddingLeft;
    private final int mPaddingRight;
    private final boolean mShowLast;

    public CommonItemDecoration(Context context, int color, int height, int paddingLeft, int paddingRight) {
        this(context, color, height, paddingLeft, paddingRight, false);
    }

    public CommonItemDecoration(Context context, int color, int height, int paddingLeft, int paddingRight, boolean showLast) {
        mPaint.setColor(color);
        mHeight = height;
        mPaddingLeft = paddingLeft;
        mPaddingRight = paddingRight;
        mShowLast = showLast;
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        // A view that is being removed or is not yet bound has NO_POSITION and gets no space and
        // no line. Example: with 5 items and showLast false, positions 0 to 3 get a divider and 4
        // does not. With no adapter, count is 0, so only showLast gives dividers.
        return position != RecyclerView.NO_POSITION && (mShowLast || position < count - 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? mHeight : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mPaddingLeft;
        // The right edge is measured back from the list's width, so paddingRight insets the line
        // from the right side.
        int right = parent.getWidth() - parent.getPaddingRight() - mPaddingRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            // The line starts below the child's bottom margin, which is where the offset from
            // getItemOffsets lies.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
