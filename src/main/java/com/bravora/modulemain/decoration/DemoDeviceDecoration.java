/*
 * Item decoration that pads each item by 12dp on the left, right and bottom, and adds 12dp on top
 * only at adapter position 0, so adjacent items are separated by a single 12dp gap.
 */
package com.bravora.modulemain.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the demo device list: a 12dp margin around each card, 12dp between cards.
 */
public class DemoDeviceDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public DemoDeviceDecoration(Context context) {
        // Converted once and truncated to whole pixels, for example density 2.625 gives 31.5,
        // stored as 31.
        mSpace = (int) (12 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.left = mSpace;
        outRect.right = mSpace;
        outRect.bottom = mSpace;
        // Only the first item gets top space; other items rely on the bottom space of the item
        // above.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = mSpace;
        }
    }
}
