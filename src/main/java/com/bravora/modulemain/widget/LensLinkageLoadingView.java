package com.bravora.modulemain.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The per-channel loading mask over one lens of a lens-linkage device: the channel loading view
 * under the name the lens-linkage layouts use.
 */
public class LensLinkageLoadingView extends CustomLoadingView {

    public LensLinkageLoadingView(Context context) {
        super(context);
    }

    public LensLinkageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LensLinkageLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
