package com.bravora.commonutils.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The date and time line above a list of recordings.
 */
public class DateTimeBarView extends AppCompatTextView {

    public DateTimeBarView(Context context) {
        super(context);
    }

    public DateTimeBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
