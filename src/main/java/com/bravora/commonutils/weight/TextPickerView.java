package com.bravora.commonutils.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A wheel of texts (hours, minutes, dates): a NumberPicker showing its displayed values.
 */
public class TextPickerView extends NumberPicker {

    public TextPickerView(Context context) {
        super(context);
    }

    public TextPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
