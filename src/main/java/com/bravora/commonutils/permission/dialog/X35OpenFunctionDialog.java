/*
 * Bottom-sheet dialog with a title, one- or two-line content, an icon and two buttons; a left tap
 * goes to ClickListener.cancel and a right tap goes to confirm. createDialogView inflates the
 * layout into mBinding. onCreate and every setter check mBinding for null and do nothing while it
 * is unset. While a function is being opened, setRightOpening and setRightNormal switch the right
 * button between a disabled, half-transparent look and its normal one. After onCreate, the dialog
 * dismisses itself if the left button ever lays out wider than its first recorded width.
 */
package com.bravora.commonutils.permission.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.bravora.commonutils.R;
import com.bravora.commonutils.databinding.DeviceDialogX35OpenFunctionBinding;
import com.bravora.commonutils.dialog.X35BottomSheetDialog;

public class X35OpenFunctionDialog extends X35BottomSheetDialog implements View.OnClickListener {

    /**
     * May stay null; taps on either button then do nothing.
     */
    private ClickListener mListener;

    private DeviceDialogX35OpenFunctionBinding mBinding;

    /**
     * Pixel width of the left button from the first layout pass whose bounds changed; 0 means no
     * width has been recorded yet.
     */
    private int mButtonWidth;

    public X35OpenFunctionDialog(Context context) {
        super(context, false);
    }

    @Override
    protected View createDialogView(Context context) {
        // Inflated with no parent and not attached; the returned root is what the base class
        // receives as the dialog's view.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.device_dialog_x35_open_function, null, false);
        return mBinding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mBinding != null) {
            mBinding.btnLeftTv.setOnClickListener(this);
            mBinding.btnRightTv.setOnClickListener(this);
            // 记录左按钮首次宽度，之后宽度变大时关闭弹框
            mBinding.btnLeftTv.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                // Layout passes with unchanged bounds are skipped. For example, a first real
                // change with right - left = 240 stores 240; a later pass at 300 dismisses the
                // dialog, while 240 or less keeps it open.
                if (!(left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom)) {
                    if (mButtonWidth == 0) {
                        mButtonWidth = right - left;
                    } else {
                        if (right - left > mButtonWidth) {
                            dismiss();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public void setClickListener(ClickListener listener) {
        this.mListener = listener;
    }

    public void setTitle(String title) {
        if (mBinding != null && !TextUtils.isEmpty(title)) {
            mBinding.titleTv.setText(title);
        }
    }

    public void setContent(String... content) {
        if (content != null && mBinding != null) {
            // The second part is joined only when it exists and is non-null: ("A", "B") shows
            // "A\nB", while ("A", null) and ("A") both show "A".
            if (content.length > 1 && content[1] != null) {
                mBinding.contentTv.setText(String.format("%1$s\n%2$s", content[0], content[1]));
            } else {
                mBinding.contentTv.setText(content[0]);
            }
        }
    }

    public void setFunctionIcon(int resId) {
        if (mBinding != null) {
            mBinding.functionIv.setImageResource(resId);
        }
    }

    public void setRightOpening(String text) {
        if (mBinding != null && !TextUtils.isEmpty(text)) {
            // A disabled view gets no clicks, so confirm cannot fire again until setRightNormal
            // re-enables the button. Empty text skips all three changes.
            mBinding.btnRightTv.setEnabled(false);
            mBinding.btnRightTv.setAlpha(0.5f);
            mBinding.btnRightTv.setText(text);
        }
    }

    public void setRightNormal(String text) {
        if (mBinding != null && !TextUtils.isEmpty(text)) {
            // Undoes setRightOpening, restoring clicks and full opacity; empty text leaves the
            // button as it is.
            mBinding.btnRightTv.setEnabled(true);
            mBinding.btnRightTv.setAlpha(1.0f);
            mBinding.btnRightTv.setText(text);
        }
    }

    /**
     * 展示特殊的提示内容
     */
    public void showSpecialView() {
        if (mBinding != null) {
            // Shows functionLl in place of the icon; no method here reverses this swap.
            mBinding.functionLl.setVisibility(View.VISIBLE);
            mBinding.functionIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // onClick is registered only on the two buttons in onCreate, so no other ids arrive here.
        if (v.getId() == R.id.btn_left_tv) {
            if (mListener != null) {
                mListener.cancel();
            }
        } else if (v.getId() == R.id.btn_right_tv) {
            if (mListener != null) {
                mListener.confirm();
            }
        }
    }

    public interface ClickListener {

        void cancel();

        void confirm();
    }
}
