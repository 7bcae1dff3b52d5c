/*
 * Builds a CommonTipDialog with fixed aborted-ad text and cancel and retry buttons. Only the
 * confirm callback acts, by calling the retry listener.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.view.View;

import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Shown when the reward video was left before the end: no free cloud was received. Retrying runs
 * the caller's listener.
 */
public class AbortVideoAdCloudDialog extends CommonTipDialog {

    /**
     * Read when confirm is clicked, so it may be set after construction; when it is null, retry
     * does nothing.
     */
    private OnRetryListener mListener;

    public AbortVideoAdCloudDialog(Context context) {
        super(context);
        setContentText(context.getString(R.string.main_ad_cloud_aborted));
        setCancelText(context.getString(SrcStringManager.SRC_cancel));
        setConfirmText(context.getString(R.string.main_ad_cloud_retry));
        // All three callbacks must be implemented; cancel and dismiss are left empty, so closing
        // the dialog tells the caller nothing.
        setClickListener(new ClickListener() {
            @Override
            public void cancel(View cancelV) {
            }

            @Override
            public void confirm(View confirmV) {
                if (mListener != null) {
                    mListener.onRetry();
                }
            }

            @Override
            public void dismiss(boolean clicked) {
            }
        });
    }

    public void setListener(OnRetryListener listener) {
        mListener = listener;
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
