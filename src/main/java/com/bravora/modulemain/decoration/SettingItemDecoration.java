/*
 * Draws a 1px light grey line under each row for which the listener's enableDivider returns true.
 * getItemOffsets reserves that pixel under the row, and onDraw paints the line across the parent's
 * width inside its padding. When enablePadding also returns true, the line starts 16dp further
 * from the left. A row without an adapter position, or any row when no listener is set, gets
 * neither space nor line.
 */
package com.bravora.modulemain.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * Draws a 1px divider under each row the listener enables; an enabled padding indents the
 * divider by 16dp from the start.
 */
public class SettingItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final OnPaddingListener mListener;
    private final int mPadding;

    public SettingItemDecoration(Context context, OnPaddingListener listener) {
        mListener = listener;
        mPaint.setColor(0xFFE5E5E5);
        // The 16dp inset is converted by ConvertUtils, not from the given context.
        mPadding = ConvertUtils.dp2px(16);
    }

    @Override
    public void getItemOffsets(@NonNull android.graphics.Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The same three conditions are checked in onDraw, so a line is painted only where this
        // pixel was reserved.
        if (position != RecyclerView.NO_POSITION && mListener != null && mListener.enableDivider(position)) {
            outRect.bottom = 1;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || mListener == null || !mListener.enableDivider(position)) {
                continue;
            }
            // For example, with paddingLeft 0, padding enabled and density 3, the line starts at x
            // = 48.
            int left = parent.getPaddingLeft() + (mListener.enablePadding(position) ? mPadding : 0);
            int right = parent.getWidth() - parent.getPaddingRight();
            // Covers y from the child's bottom to one pixel below it, which is exactly the gap
            // reserved in getItemOffsets.
            c.drawRect(left, child.getBottom(), right, child.getBottom() + 1, mPaint);
        }
    }

    /**
     * enablePadding is consulted only for rows whose divider is enabled.
     */
    public interface OnPaddingListener {
        boolean enableDivider(int position);

        boolean enablePadding(int position);
    }
}
