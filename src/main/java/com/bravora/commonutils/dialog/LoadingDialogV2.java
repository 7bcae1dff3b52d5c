/*
 * Shows a loading message in a centered window that cannot be cancelled by touching outside it.
 * onCreate sets the layout, binds the text view and turns off outside-touch cancel. onStart
 * centers the window and, when setHandleTouch(false) was called beforehand, marks it not touchable
 * so input reaches the window beneath. setLoadText needs the view bound, so call it after show().
 */
package com.bravora.commonutils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravora.commonutils.R;

public class LoadingDialogV2 extends Dialog {

    private TextView mDialogLoadingTv;
    private boolean mHandleTouch = true;

    public LoadingDialogV2(@NonNull Context context) {
        // Uses the library's loading dialog style unless a theme is passed.
        super(context, R.style.common_utils_loading_dialog);
    }

    public LoadingDialogV2(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LoadingDialogV2(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_utils_dialog_loading_layout_v2);
        mDialogLoadingTv = findViewById(R.id.dialog_loading_tv);
        setCanceledOnTouchOutside(false);
    }

    public void setLoadText(String loadText) {
        mDialogLoadingTv.setText(loadText);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each start, so a setHandleTouch call made before show() takes effect here. This
        // method only adds the flag and never clears it.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        if (!mHandleTouch) {
            // Let touches pass through to the window underneath
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mHandleTouch) {
            // Returning false reports the event as unhandled instead of letting the dialog process
            // it.
            return false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Read by onStart and onTouchEvent. Set it before show() for the window flag to apply.
     */
    public void setHandleTouch(boolean handleTouch) {
        this.mHandleTouch = handleTouch;
    }
}
