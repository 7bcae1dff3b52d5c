// Stand-in for com.lihang.ShadowLayout (lihangleo2 ShadowLayout, not served by any registry here).
// The code only lays it out from XML and uses plain View members, so it is a FrameLayout.
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
