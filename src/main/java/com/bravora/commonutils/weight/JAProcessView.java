package com.bravora.commonutils.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinning indicator of pages that wait for a device.
 */
public class JAProcessView extends ProgressBar {

    public JAProcessView(Context context) {
        super(context);
    }

    public JAProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
