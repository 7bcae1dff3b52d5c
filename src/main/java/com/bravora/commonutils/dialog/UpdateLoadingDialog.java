/*
 * The app-update dialog. onCreate finds the image and text views and builds a rotation animator on
 * the image. onStart starts the rotation and onStop cancels it, so the image turns only while the
 * dialog is shown.
 */
package com.bravora.commonutils.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bravora.commonutils.R;
import com.bravora.commonutils.utils.AnimatorUtil;

/**
 * The dialog of the app update: a turning image and a line of text. The views exist once it has
 * been shown.
 */
public class UpdateLoadingDialog extends CommonDialog {

    public ImageView updateIv;
    public TextView contentTv;

    private ObjectAnimator mAnimator;

    public UpdateLoadingDialog(@NonNull Context context) {
        super(context, R.style.common_utils_loading_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_utils_dialog_update_loading_layout);
        updateIv = findViewById(R.id.update_iv);
        contentTv = findViewById(R.id.content_tv);
        // Only touches outside are blocked; by the dialog default the back key still cancels it.
        setCanceledOnTouchOutside(false);
        // 0 to 359 degrees in 1200 ms. It has to be built here because onStart uses it.
        mAnimator = AnimatorUtil.getRotateTransactionAni(0, 359, 1200, updateIv);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mAnimator.start();
    }

    @Override
    protected void onStop() {
        mAnimator.cancel();
        super.onStop();
    }
}
