package com.bravora.modulemain.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A LinearLayout that takes the touches that reach it, so they do not fall through to the views
 * below it.
 */
public class UnTouchLinearLayout extends LinearLayout {

    public UnTouchLinearLayout(Context context) {
        super(context);
    }

    public UnTouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }
}
