package com.bradelor.moduleperson.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bravora.commonutils.weight.DateTimeBarView;

/**
 * The date bar of the cloud record time line; it is the common date bar.
 */
public class PersonDateTimeBarView extends DateTimeBarView {

    public PersonDateTimeBarView(Context context) {
        super(context);
    }

    public PersonDateTimeBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
