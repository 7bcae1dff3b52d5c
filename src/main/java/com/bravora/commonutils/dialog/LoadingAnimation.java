/*
 * Shows a loading image that spins only while the dialog is visible. onCreate builds the rotation
 * animator on the layout's image, onStart starts it and onStop cancels it.
 */
package com.bravora.commonutils.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.bravora.commonutils.R;
import com.bravora.commonutils.utils.AnimatorUtil;

/**
 * A turning loading image without text, over the page.
 */
public class LoadingAnimation extends Dialog {

    private ObjectAnimator mAnimator;

    public LoadingAnimation(@NonNull Context context) {
        super(context, R.style.common_utils_loading_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_loading_x35_layout);
        // Rotates from 0 to 359 degrees over 1200 ms. onStart depends on this animator, which
        // exists because onCreate runs before the first onStart.
        mAnimator = AnimatorUtil.getRotateTransactionAni(0, 359, 1200, findViewById(R.id.loading_iv));
    }

    @Override
    protected void onStart() {
        super.onStart();
        mAnimator.start();
    }

    @Override
    protected void onStop() {
        // Cancelled before the superclass stops, so the image does not keep turning after the
        // dialog is hidden.
        mAnimator.cancel();
        super.onStop();
    }
}
