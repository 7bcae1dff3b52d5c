/*
 * Builds a centred progress spinner, a progress text and a cancel label on a black background in
 * onCreate. The background alpha may be set before or after creation: setBackgroundAlpha stores
 * the value, and applyBackground paints it only once the root exists, with onCreate painting the
 * stored value. Back presses and outside touches are both turned off.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Shows that the device is being set up on the new Wi-Fi, with a cancel that closes the dialog
 * and tells the listener. Only cancel (or the caller) closes it.
 */
public class LoadSettingDialog extends CommonDialog {

    private ClickListener mListener;
    private LinearLayout mRoot;
    /**
     * Fully opaque by default; used as the alpha of black, so for example 128 gives a
     * half-transparent black.
     */
    private int mBackgroundAlpha = 255;

    public LoadSettingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = ConvertUtils.dp2px(20);
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.setGravity(Gravity.CENTER_HORIZONTAL);
        mRoot.setPadding(padding, padding, padding, padding);
        // Paints the alpha stored by any earlier setBackgroundAlpha call.
        applyBackground();

        ProgressBar progressBar = new ProgressBar(context);
        mRoot.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView text = new TextView(context);
        text.setText(SrcStringManager.SRC_Devicesetting_Network_configura_progress);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setGravity(Gravity.CENTER);
        // Half the outer padding above and below the text: 10 dp each, with 20 dp padding.
        text.setPadding(0, padding / 2, 0, padding / 2);
        mRoot.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(context);
        cancel.setText(SrcStringManager.SRC_cancel);
        cancel.setTextColor(Color.WHITE);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        cancel.setGravity(Gravity.CENTER);
        cancel.setOnClickListener(v -> {
            // Closes before telling the listener.
            dismiss();
            if (mListener != null) {
                mListener.cancel();
            }
        });
        mRoot.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(mRoot);
        // With back and outside touch both off, the cancel label or the caller are the ways out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Alpha (0–255) of the black background.
     */
    public void setBackgroundAlpha(int alpha) {
        mBackgroundAlpha = alpha;
        applyBackground();
    }

    private void applyBackground() {
        // Before onCreate there is no root yet; the value waits in mBackgroundAlpha.
        if (mRoot != null) {
            mRoot.setBackgroundColor(Color.argb(mBackgroundAlpha, 0, 0, 0));
        }
    }

    public void setClickListener(ClickListener listener) {
        mListener = listener;
    }

    public interface ClickListener {
        void cancel();
    }
}
