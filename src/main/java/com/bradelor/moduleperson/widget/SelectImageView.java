/*
 * An image view that only forwards its two constructors to AppCompatImageView and adds no
 * behaviour of its own.
 */
package com.bradelor.moduleperson.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The thumbnail image of a record.
 */
public class SelectImageView extends AppCompatImageView {

    public SelectImageView(Context context) {
        super(context);
    }

    public SelectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
