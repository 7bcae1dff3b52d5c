/*
 * Leaves a coloured gap of mSize pixels between rows of a vertical list. getItemOffsets reserves
 * the gap below every row except the adapter's last, and onDraw fills that space with the paint's
 * colour. The Builder collects the size and resolves a colour resource with its context before
 * build creates the decoration.
 */
package com.bravora.commonutils.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of the given size and colour between the rows of a vertical list (none after the last).
 */
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSize;
    private final Paint mPaint = new Paint();

    private VerticalItemDecoration(Builder builder) {
        mSize = builder.size;
        mPaint.setColor(builder.color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With no adapter every row counts as last and gets no gap. Example: with 3 items,
        // positions 0 and 1 get mSize below them and position 2 gets 0.
        boolean last = adapter == null || position == adapter.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : mSize);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Stops one short of the child count, so the last attached view gets no drawn gap.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            // The rectangle spans the child's own left and right edges and fills the mSize space
            // below it.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mSize, mPaint);
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Both are 0 when unset: no gap, and colour 0, which is fully transparent.
         */
        private int size;
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        /** Gap in pixels. */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder colorResId(int colorResId) {
            // The resource is turned into a colour here, with the context given to the builder.
            this.color = ContextCompat.getColor(context, colorResId);
            return this;
        }

        public VerticalItemDecoration build() {
            return new VerticalItemDecoration(this);
        }
    }
}
