/*
 * An AppCompatImageView with nothing added: both constructors only pass their arguments on, so it
 * inflates from XML like its parent.
 */
package com.bravora.commonutils.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image view of list thumbnails.
 */
public class JAImageView extends AppCompatImageView {

    public JAImageView(Context context) {
        super(context);
    }

    public JAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
