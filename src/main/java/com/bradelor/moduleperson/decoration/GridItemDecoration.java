/*
 * Gives every grid cell the same inset on all four sides, half of the resource_item_padding
 * dimension. Two neighbouring cells each add their half, so the gap between them is the full
 * padding. The outer edges of the grid get only half.
 */
package com.bradelor.moduleperson.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bradelor.moduleperson.R;

/**
 * Leaves the same gap around every cell of a grid of local photos and records.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public GridItemDecoration(Context context) {
        // Halved with integer division: 16px gives 8 per side and a 16px gap between cells, while
        // 15px gives 7 per side and a 14px gap.
        mSpace = context.getResources().getDimensionPixelSize(R.dimen.resource_item_padding) / 2;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(mSpace, mSpace, mSpace, mSpace);
    }
}
