/*
 * A ProgressBar that can shrink itself to a 16 dp square by editing the layout params it already
 * has.
 */
package com.bravora.modulemain.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * The spinning indicator of a loading channel cell; small cells use the small size.
 */
public class LoadingIndicatorView extends ProgressBar {

    public LoadingIndicatorView(Context context) {
        super(context);
    }

    public LoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSmallSize() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // 16 dp in pixels, rounded; at density 2.0 this gives 32 px.
        int size = Math.round(16 * getResources().getDisplayMetrics().density);
        // A view not yet added to a parent has no layout params, so the call then does nothing and
        // must be made after the view is placed.
        if (lp != null) {
            lp.width = size;
            lp.height = size;
            setLayoutParams(lp);
        }
    }
}
