package com.bravora.commonutils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bravora.commonutils.R;

/**
 * Base of the app's centred dialogs: the common dialog style, and the ids that a layout's confirm
 * and cancel buttons carry.
 */
public class CommonDialog extends Dialog {

    public static final int POSITIVE_ID = R.id.dialog_confirm_btn;
    public static final int NEGATIVE_ID = R.id.dialog_cancel_btn;

    /** Share of the screen width that a fixed-width dialog takes by default. */
    private static final float FIX_WIDTH_RATIO = 0.8f;

    protected Context mContext;
    private boolean mFixWidth;
    private float mWidthScale = FIX_WIDTH_RATIO;

    public CommonDialog(@NonNull Context context) {
        this(context, R.style.common_utils_dialog);
    }

    public CommonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * With fix set, the window takes a fixed share of the screen width instead of wrapping its
     * content.
     */
    public void setFixWidth(boolean fix) {
        mFixWidth = fix;
        applyWidth();
    }

    /**
     * Fixes the window's width to this share of the screen width.
     */
    public void setWidthScale(float scale) {
        mWidthScale = scale;
        mFixWidth = true;
        applyWidth();
    }

    @Override
    protected void onStart() {
        super.onStart();
        applyWidth();
    }

    private void applyWidth() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = mFixWidth
                ? (int) (getContext().getResources().getDisplayMetrics().widthPixels * mWidthScale)
                : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
