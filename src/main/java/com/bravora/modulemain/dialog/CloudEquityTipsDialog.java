/*
 * Tip dialog with content, cancel and buy buttons; only confirm acts, handing its view to the
 * View.OnClickListener stored by setClickListener.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.view.View;

import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Tells that fast playback is a cloud storage benefit; buying runs the caller's click listener.
 */
public class CloudEquityTipsDialog extends CommonTipDialog {

    /**
     * Looked up at click time; when it is null, buy does nothing.
     */
    private View.OnClickListener mOnClickListener;

    public CloudEquityTipsDialog(Context context) {
        super(context);
        setContentText(context.getString(R.string.main_cloud_equity_fast_play));
        setCancelText(context.getString(SrcStringManager.SRC_cancel));
        setConfirmText(context.getString(R.string.main_cloud_equity_buy));
        setClickListener(new ClickListener() {
            @Override
            public void cancel(View cancelV) {
            }

            @Override
            public void confirm(View confirmV) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(confirmV);
                }
            }

            @Override
            public void dismiss(boolean clicked) {
            }
        });
    }

    /**
     * Overloads the inherited setClickListener by parameter type; the constructor's call goes to
     * the parent's version, and this one only stores the listener for confirm.
     */
    public void setClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }
}
