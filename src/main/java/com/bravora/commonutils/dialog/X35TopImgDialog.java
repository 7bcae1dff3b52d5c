/*
 * A two-button dialog whose image and texts are stored by setters and applied in onCreate. They
 * must be set before the first show, because later calls leave the views as they are. A null text
 * or a zero image keeps the layout's own. onClick tells the buttons apart by view id: cancel
 * notifies the listener and then dismisses, while confirm only notifies, so the listener must
 * close the dialog itself.
 */
package com.bravora.commonutils.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bravora.commonutils.R;

/**
 * A prompt with a picture on top, a title, a description and two buttons. Cancel closes it;
 * confirm is left to the listener.
 */
public class X35TopImgDialog extends CommonDialog implements View.OnClickListener {

    private int mTopImgRes;
    private String mTitle;
    private String mDec;
    private String mConfirm;
    private String mCancel;
    private OnTopImgDialogListener mListener;

    public X35TopImgDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_utils_dialog_top_img_layout);
        ImageView topIv = findViewById(R.id.top_img_iv);
        // 0 means no image was set, so the layout's own image stays.
        if (mTopImgRes != 0) {
            topIv.setImageResource(mTopImgRes);
        }
        setText(R.id.title_tv, mTitle);
        setText(R.id.content_tv, mDec);
        setText(R.id.dialog_confirm_btn, mConfirm);
        setText(R.id.dialog_cancel_btn, mCancel);
        findViewById(R.id.dialog_confirm_btn).setOnClickListener(this);
        findViewById(R.id.dialog_cancel_btn).setOnClickListener(this);
    }

    private void setText(int id, String text) {
        // Null keeps the layout's default text for that view.
        if (text != null) {
            ((TextView) findViewById(id)).setText(text);
        }
    }

    public void setTopImgRes(int resId) {
        mTopImgRes = resId;
    }

    public void setTitleString(String title) {
        mTitle = title;
    }

    public void setDecString(String dec) {
        mDec = dec;
    }

    public void setConfirmBtnString(String text) {
        mConfirm = text;
    }

    public void setCancelBtnString(String text) {
        mCancel = text;
    }

    public void setOnTopImgDialogListener(OnTopImgDialogListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == NEGATIVE_ID) {
            if (mListener != null) {
                mListener.onCancelClick();
            }
            // Dismisses even when no listener is set.
            dismiss();
        } else if (v.getId() == POSITIVE_ID && mListener != null) {
            mListener.onConfirmClick();
        }
    }

    public interface OnTopImgDialogListener {

        void onConfirmClick();

        void onCancelClick();
    }
}
