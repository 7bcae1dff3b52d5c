/*
 * Variant of FlowLayout whose measured height ignores the height spec.
 */
package com.dalvafen.device.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 高度始终取所有行排列后的总高度，不受测量模式影响
 */
public class FlowLayoutFixed extends FlowLayout {

    public FlowLayoutFixed(Context context) {
        super(context);
    }

    public FlowLayoutFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayoutFixed(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns the line total computed in the parent's onMeasure, so the result can be larger or
     * smaller than an exact height spec.
     */
    @Override
    protected int getHeightOfWrapContent(int sizeHeight, int heightSize) {
        return mMaxHeightOfWrapContent;
    }
}
