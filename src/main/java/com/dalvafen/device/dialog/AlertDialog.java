/*
 * A two-button confirm dialog. onCreate inflates the layout into mBinding, and the setters then
 * fill in the title, the optional content and the cancel and confirm buttons. Each button click
 * dismisses the dialog before running the caller's listener. mBinding is assigned only in
 * onCreate, so every setter needs the dialog to have been created first, for example by show().
 */
package com.dalvafen.device.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvafen.device.databinding.DeviceDialogAlertLayoutBinding;
import com.bravora.commonutils.dialog.CommonDialog;

/**
 * 确认取消
 */

public class AlertDialog extends CommonDialog {
    /**
     * Null until onCreate runs, and every setter reads it without a check.
     */
    private DeviceDialogAlertLayoutBinding mBinding;

    public AlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DeviceDialogAlertLayoutBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
    }

    @Override
    public void setTitle(int stringId){
        mBinding.dialogTitleTv.setText(stringId);
    }

    public void setTitle(String title){
        mBinding.dialogTitleTv.setText(title);
    }

    /**
     * The content view is only ever made visible, by this setter and its String overload. No
     * method hides it again.
     */
    public void setContent(int stringId){
        mBinding.dialogContentTv.setText(stringId);
        mBinding.dialogContentTv.setVisibility(View.VISIBLE);
    }

    public void setContent(String content){
        mBinding.dialogContentTv.setText(content);
        mBinding.dialogContentTv.setVisibility(View.VISIBLE);
    }

    public void setContentColor(int colorValue) {
        mBinding.dialogContentTv.setTextColor(colorValue);
    }

    /**
     * Takes a View visibility constant, such as View.GONE to remove the cancel button.
     */
    public void setNegativeButtonVisibility(int visibility){
        mBinding.dialogCancelBtn.setVisibility(visibility);
    }

    public void setNegativeButton(int stringId,int colorValue, View.OnClickListener listener){
        mBinding.dialogCancelBtn.setText(stringId);
        updateButton(mBinding.dialogCancelBtn, colorValue, listener);
    }

    public void setNegativeButton(String btnString,int colorValue, View.OnClickListener listener){
        mBinding.dialogCancelBtn.setText(btnString);
        updateButton(mBinding.dialogCancelBtn, colorValue,listener);
    }

    public void setPositiveButton(int stringId,int colorValue, View.OnClickListener listener){
        mBinding.dialogConfirmBtn.setText(stringId);
        updateButton(mBinding.dialogConfirmBtn, colorValue,listener);
    }

    public void setPositiveButton(String btnString,int colorValue, View.OnClickListener listener){
        mBinding.dialogConfirmBtn.setText(btnString);
        updateButton(mBinding.dialogConfirmBtn, colorValue,listener);
    }

    /**
     * Replaces any earlier click listener on btn. A click dismisses the dialog first and then
     * calls listener, so the callback runs while the dialog is already closing. A null listener
     * makes the button only dismiss.
     */
    private void updateButton(Button btn,int color, View.OnClickListener listener){
        btn.setTextColor(color);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null){
                    listener.onClick(view);
                }
            }
        });
    }


}
