/*
 * Tip dialog with a title, content, cancel and a go button; only confirm acts, passing its view to
 * the View.OnClickListener stored by setClickListener.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.view.View;

import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Introduces cloud storage; confirming runs the caller's click listener (the cloud store).
 */
public class CloudIntroduceDialog extends CommonTipDialog {

    /**
     * Null until setClickListener is called, and confirm then does nothing.
     */
    private View.OnClickListener mOnClickListener;

    public CloudIntroduceDialog(Context context) {
        super(context);
        setTitleText(context.getString(R.string.main_cloud_introduce_title));
        setContentText(context.getString(R.string.main_cloud_introduce_content));
        setCancelText(context.getString(SrcStringManager.SRC_cancel));
        setConfirmText(context.getString(R.string.main_cloud_introduce_go));
        // Cancel and dismiss callbacks are empty, so only confirm reaches the caller.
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
     * Overloads the inherited setClickListener by parameter type, and the constructor's call binds
     * to the parent's version; this one only stores the listener.
     */
    public void setClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }
}
