package com.bradelor.moduleperson.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The seek bar of the cloud record time line.
 */
public class PersonTimeLineSeekBar extends AppCompatSeekBar {

    public PersonTimeLineSeekBar(Context context) {
        super(context);
    }

    public PersonTimeLineSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
