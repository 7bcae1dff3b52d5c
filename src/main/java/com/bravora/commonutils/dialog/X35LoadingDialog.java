/*
 * Loading dialog whose image spins once every 3 seconds and which can show a line of text. The
 * animator starts in onCreate, is resumed on each show, and is paused on dismiss once the dialog
 * is no longer showing. In landscape, show keeps the window non-focusable while it is added, then
 * sets a listener that reapplies the fullscreen, hide-navigation and immersive-sticky flags
 * whenever the system UI visibility changes, and finally makes the window focusable again. dismiss
 * also clears and hides the text.
 */
package com.bravora.commonutils.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bravora.commonutils.R;

/**
 * 功能：X35 Loading 对话框
 */

public class X35LoadingDialog extends Dialog {
    private Context mContext;

    private ImageView mLoadingIv;

    private TextView mLoadingTv;

    private ObjectAnimator mAnimator;

    public X35LoadingDialog(@NonNull Context context) {
        super(context, R.style.common_utils_loading_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_loading_x35_layout);

        mLoadingIv = findViewById(R.id.loading_iv);
        mLoadingTv = findViewById(R.id.loading_tv);

        // Rotates from 0 to 360 degrees over 3000 ms and repeats without end. It runs from the
        // first show until dismiss pauses it.
        mAnimator = ObjectAnimator.ofFloat(mLoadingIv, "rotation", 0f, 360f);
        mAnimator.setDuration(3000);
        mAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mAnimator.start();

        setCanceledOnTouchOutside(false);
    }

    public void showWithText(String text) {
        // show comes first because the text view exists only after show has run onCreate. On the
        // very first call mLoadingTv would otherwise still be null and the text would be skipped.
        show();

        if (mLoadingTv != null) {
            mLoadingTv.setText(text);
            mLoadingTv.setVisibility(View.VISIBLE);
        }
    }

    public String getShowingText() {
        String message = null;
        // Returns null while the dialog is hidden or before its first show.
        if (isShowing() && mLoadingTv != null) {
            message = mLoadingTv.getText().toString();
        }
        return message;
    }

    @Override
    public void show() {
        // Orientation is read from the context given at construction and compared only with
        // portrait, so any other value, including undefined, takes the landscape path.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            super.show();
        } else {
            // FLAG_NOT_FOCUSABLE is set before super.show and cleared right after, so the window
            // is added without focus and then becomes focusable again.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            super.show();

            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                    );
                }
            });

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        if (mAnimator != null) {
            // resume has an effect only on a paused animator, which is the state dismiss leaves it
            // in. On the first show, onCreate has just started it.
            mAnimator.resume();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

        if (mAnimator != null) {
            // Paused on the main thread, where the animation runs; skipped if shown again meanwhile.
            Runnable pause = () -> {
                if (!isShowing()) {
                    mAnimator.pause();
                }
            };
            if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                pause.run();
            } else {
                new android.os.Handler(android.os.Looper.getMainLooper()).post(pause);
            }
        }

        if (mLoadingTv != null) {
            // Cleared so a later plain show() does not display stale text. Like Dialog.dismiss,
            // this may be called from a network callback: the text view is touched on its own
            // thread.
            Runnable clear = () -> {
                mLoadingTv.setText("");
                mLoadingTv.setVisibility(View.GONE);
            };
            if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                clear.run();
            } else {
                mLoadingTv.post(clear);
            }
        }
    }
}
