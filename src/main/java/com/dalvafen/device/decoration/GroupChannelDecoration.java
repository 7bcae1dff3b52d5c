/*
 * Splits a fixed horizontal spacing among the cells of each row and adds rowSpacing above every
 * row except the first.
 */
package com.dalvafen.device.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a channel grid: spacing between columns, rowSpacing between rows.
 */
public class GroupChannelDecoration extends RecyclerView.ItemDecoration {

    private final int mSpanCount;
    private final int mSpacing;
    private final int mRowSpacing;

    public GroupChannelDecoration(int spanCount, int spacing, int rowSpacing) {
        // Kept at least 1 so the modulo and the division below never divide by zero.
        mSpanCount = Math.max(1, spanCount);
        mSpacing = spacing;
        mRowSpacing = rowSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % mSpanCount;
        // Worked example with spanCount 3 and spacing 30: the columns get left/right 0/20, 10/10
        // and 20/0. Every inner gap is therefore 30, and the outer edges are 0.
        outRect.left = column * mSpacing / mSpanCount;
        outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount;
        if (position >= mSpanCount) {
            outRect.top = mRowSpacing;
        }
    }
}
