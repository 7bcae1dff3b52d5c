/*
 * An input dialog with one edit field and cancel and confirm buttons, whose clicks all go to a
 * single OnDialogClickedListener. Button clicks dismiss the dialog unless the listener returns
 * false. Clicks and focus changes on the edit field only notify the listener. dismiss() empties
 * the field, so the entered text must be read with getEditText() before the dialog closes, for
 * example inside the listener callback.
 */
package com.dalvafen.device.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvafen.device.databinding.DeviceDialogInputLayoutBinding;
import com.bravora.commonutils.dialog.CommonDialog;

public class InputAlertDialog extends CommonDialog {

    /**
     * Assigned in onCreate. The setters use it without a check, so they need the dialog to be
     * created first.
     */
    private DeviceDialogInputLayoutBinding mBinding;

    private OnDialogClickedListener mOnClickListener;

    public InputAlertDialog(Context context) {
        super(context);
    }

    public InputAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DeviceDialogInputLayoutBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Both buttons share one handler, and the listener tells them apart by the View it
        // receives, for example by its id.
        mBinding.dialogCancelBtn.setOnClickListener(this::onDialogClicked);
        mBinding.dialogConfirmBtn.setOnClickListener(this::onDialogClicked);
        mBinding.dialogContentEdt.setOnClickListener(this::onEditClicked);
        // Fires both when the field gains focus and when it loses focus, because the boolean is
        // ignored.
        mBinding.dialogContentEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                onEditFocusChange(view);
            }
        });
    }

    @Override
    public void dismiss() {
        // The null check covers a dismiss before onCreate has run. Clearing the field here means
        // the next show starts with an empty field.
        if (mBinding != null && !TextUtils.isEmpty(mBinding.dialogContentEdt.getText().toString())) {
            mBinding.dialogContentEdt.setText("");
        }

        super.dismiss();
    }

    public void setTitle(String title) {
        mBinding.dialogTitleTv.setText(title);
    }

    @Override
    public void setTitle(int stringId){
        mBinding.dialogTitleTv.setText(stringId);
    }

    public void setEditHint(String hint) {
        mBinding.dialogContentEdt.setHint(hint);
    }

    public void setEditHint(int stringId) {
        mBinding.dialogContentEdt.setHint(stringId);
    }

    public String getEditText() {
        return mBinding.dialogContentEdt.getText().toString();
    }

    public void setNegativeButtonVisibility(int visibility){
        mBinding.dialogCancelBtn.setVisibility(visibility);
    }

    public void setPositiveButtonVisibility(int visibility){
        mBinding.dialogConfirmBtn.setVisibility(visibility);
    }

    public void setNegativeButton(int stringId){
        mBinding.dialogCancelBtn.setText(stringId);
    }

    public void setNegativeButton(String btnString){
        mBinding.dialogCancelBtn.setText(btnString);
    }

    public void setPositiveButton(int stringId){
        mBinding.dialogConfirmBtn.setText(stringId);
    }

    public void setPositiveButton(String btnString){
        mBinding.dialogConfirmBtn.setText(btnString);
    }

    public void setNegativeButton(int stringId,int colorValue){
        mBinding.dialogCancelBtn.setText(stringId);
        mBinding.dialogCancelBtn.setTextColor(colorValue);
    }

    public void setNegativeButton(String btnString,int colorValue){
        mBinding.dialogCancelBtn.setText(btnString);
        mBinding.dialogCancelBtn.setTextColor(colorValue);
    }

    public void setPositiveButton(int stringId,int colorValue){
        mBinding.dialogConfirmBtn.setText(stringId);
        mBinding.dialogConfirmBtn.setTextColor(colorValue);
    }

    public void setPositiveButton(String btnString,int colorValue){
        mBinding.dialogConfirmBtn.setText(btnString);
        mBinding.dialogConfirmBtn.setTextColor(colorValue);
    }

    /**
     * Counts of zero or less are ignored. A count of 1 also turns on single-line mode, while 3
     * only caps the field at 3 lines.
     */
    public void setEditMaxLine(int maxLine){
        if (maxLine > 0){
            mBinding.dialogContentEdt.setMaxLines(maxLine);
            if (maxLine == 1){
                mBinding.dialogContentEdt.setSingleLine(true);
            }
        }
    }

    /**
     * Dismisses when no listener is set or when the listener returns true. A return of false keeps
     * the dialog open. The listener runs before dismiss, so the field text is still there when it
     * reads it.
     */
    public void onDialogClicked(View v){
        if (mOnClickListener == null || mOnClickListener.onDialogClicked(v)) {
            dismiss();
        }
    }

    /**
     * The listener's return value is ignored here, so clicks on the edit field never dismiss the
     * dialog.
     */
    public void onEditClicked(View v) {
        if (mOnClickListener != null) {
            mOnClickListener.onDialogClicked(v);
        }
    }

    public void onEditFocusChange(View v) {
        if (mOnClickListener != null) {
            mOnClickListener.onDialogClicked(v);
        }
    }

    public void setOnClickListener(OnDialogClickedListener listener) {
        mOnClickListener = listener;
    }

    public interface OnDialogClickedListener {

        /**
         * 处理点击事件，子类可以捕获点击事件，在必要时拦截弹窗关闭
         *
         * @param clickView 被点击的View
         * @return true：后续自动触发弹窗关闭
         */
        boolean onDialogClicked(View clickView);

    }

}
