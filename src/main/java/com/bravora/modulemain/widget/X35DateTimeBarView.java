package com.bravora.modulemain.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The playback time bar of the X35 screens: the scalable date time bar under the name the X35
 * layouts use.
 */
public class X35DateTimeBarView extends DateTimeBarViewScale {

    public X35DateTimeBarView(Context context) {
        super(context);
    }

    public X35DateTimeBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public X35DateTimeBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
