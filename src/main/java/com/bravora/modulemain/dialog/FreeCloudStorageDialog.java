/*
 * Offer dialog built entirely from the shared tip dialog. The constructor sets the title and the
 * button texts, routes cancel to onCloseClick and confirm to onReceiveClick, and the description
 * comes later through setDesc.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.view.View;

import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Offers the free cloud storage benefit: receive it, or close the offer.
 */
public class FreeCloudStorageDialog extends CommonTipDialog {

    private OnClickListener mListener;

    public FreeCloudStorageDialog(Context context) {
        super(context);
        setTitleText(context.getString(R.string.main_free_cloud_title));
        setCancelText(context.getString(SrcStringManager.SRC_cancel));
        setConfirmText(context.getString(R.string.main_free_cloud_receive));
        setClickListener(new ClickListener() {
            @Override
            public void cancel(View cancelV) {
                // With no listener set, a press reports to no one.
                if (mListener != null) {
                    mListener.onCloseClick();
                }
            }

            @Override
            public void confirm(View confirmV) {
                if (mListener != null) {
                    mListener.onReceiveClick();
                }
            }

            // Dismissal itself reports nothing; only the two buttons reach the listener.
            @Override
            public void dismiss(boolean clicked) {
            }
        });
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Called after show, once the views exist.
     */
    public void setDesc(String desc) {
        setContentText(desc);
        // Redraws so the new description shows on the dialog that is already open.
        refreshView();
    }

    public interface OnClickListener {
        void onReceiveClick();

        void onCloseClick();
    }
}
