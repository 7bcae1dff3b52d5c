package com.bravora.modulemain.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the rows of a vertical list: every row but the first gets the space (px) above it, the
 * first row gets getFirstItemOffset (px, negative pulls it up), which subclasses may change.
 */
public class X35ListItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final int mFirstItemOffset;

    public X35ListItemDecoration(int space, int firstItemOffset) {
        mSpace = space;
        mFirstItemOffset = firstItemOffset;
    }

    public int getFirstItemOffset() {
        return mFirstItemOffset;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        outRect.top = position == 0 ? getFirstItemOffset() : mSpace;
    }
}
