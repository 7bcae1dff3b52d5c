/*
 * A one-button tip dialog. onCreate binds its views from a generated layout binding and exposes
 * them as public fields, so callers fill the title, text and picture after the first show. The
 * confirm button defers to the listener when one is set and otherwise just closes the dialog.
 */
package com.dalvafen.device.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravora.commonutils.dialog.CommonDialog;
import com.dalvafen.device.databinding.NewTipDialogLayoutBinding;

/**
 * A tip with a title, a text, an optional picture and one button. The views exist after the
 * first show().
 */
public class NewTipDialog extends CommonDialog {

    public TextView mTitleTv;
    public TextView mContentTv;
    public ImageView mTipIv;
    public TextView mConfirmBtn;

    private ClickListener mClickListener;

    public NewTipDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewTipDialogLayoutBinding binding = NewTipDialogLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mTitleTv = binding.titleTv;
        mContentTv = binding.contentTv;
        mTipIv = binding.explainImg;
        mConfirmBtn = binding.dialogConfirmBtn;
        // With a listener set, the dialog is not dismissed here. The listener must close it if it
        // should go away.
        mConfirmBtn.setOnClickListener(v -> {
            if (mClickListener != null) {
                mClickListener.confirm(v);
            } else {
                dismiss();
            }
        });
    }

    public void setClickListener(ClickListener listener) {
        mClickListener = listener;
    }

    public interface ClickListener {
        void confirm(View view);
    }
}
