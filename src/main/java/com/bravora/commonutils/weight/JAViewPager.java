/*
 * A ViewPager with nothing added: its two constructors only hand their arguments on, for code and
 * XML inflation.
 */
package com.bravora.commonutils.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of banners in lists.
 */
public class JAViewPager extends ViewPager {

    public JAViewPager(Context context) {
        super(context);
    }

    public JAViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
