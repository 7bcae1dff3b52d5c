package com.bravora.commonutils.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The brightness slider of the light control.
 */
public class LightProgressBar extends AppCompatSeekBar {

    public LightProgressBar(Context context) {
        super(context);
    }

    public LightProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
