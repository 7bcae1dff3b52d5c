package com.bravora.commonutils.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's list view: a RecyclerView without change animations, so items updated in place do
 * not flash.
 */
public class JARecyclerView extends RecyclerView {

    public JARecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public JARecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setItemAnimator(null);
    }
}
