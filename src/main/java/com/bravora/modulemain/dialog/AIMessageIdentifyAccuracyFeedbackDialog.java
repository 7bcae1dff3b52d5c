/*
 * Bottom dialog that asks whether an AI message identification was accurate, offering an accurate
 * option, an inaccurate option and a close icon. Each choice passes a fixed label string to the
 * OnCloseListener and then dismisses the dialog. mFeedbackHandled lets only the first tap of a
 * showing count, and onStart clears it so a dialog shown again accepts a new choice. Taps outside
 * the dialog do not cancel it.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.MainDialogAiMessageIdentifyAccuracyFreebackBinding;

public class AIMessageIdentifyAccuracyFeedbackDialog extends CommonDialog {

    private MainDialogAiMessageIdentifyAccuracyFreebackBinding mBinding;

    private OnCloseListener onCloseListener;

    /**
     * Set by whichever handler runs first. Later taps return at once, so the listener fires at
     * most once per showing.
     */
    private boolean mFeedbackHandled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = MainDialogAiMessageIdentifyAccuracyFreebackBinding.inflate(getLayoutInflater());
        getWindow().getAttributes().windowAnimations = R.style.common_dialog_fragment_bottom_default;
        setContentView(mBinding.getRoot());
        setCanceledOnTouchOutside(false);

        mBinding.closeIv.setOnClickListener(view -> {
            if (mFeedbackHandled) {
                return;
            }
            mFeedbackHandled = true;
            if (onCloseListener != null) {
                // Closing through the icon reports a distinct fixed label rather than either
                // accuracy choice.
                onCloseListener.onClose("没反馈（关闭弹窗）");
            }
            dismiss();
        });

        mBinding.accuracyLayout.setOnClickListener(view -> {
            if (mFeedbackHandled) {
                return;
            }
            mFeedbackHandled = true;
            // Marks the chosen option as pressed, then waits 100 ms before reporting and
            // dismissing, so the highlight is visible first.
            mBinding.accuracyLayout.setBackgroundResource(R.drawable.shape_replay_radiogroup_bg_press);
            mBinding.accuracyIv.setImageResource(R.mipmap.ico_accuracy_o);
            mBinding.accuracyTv.setTextColor(mContext.getResources().getColor(R.color.src_c1));
            mBinding.accuracyLayout.postDelayed(() -> {
                if (onCloseListener != null) {
                    onCloseListener.onClose("准确");
                }
                dismiss();
            }, 100);
        });

        mBinding.inaccuracyLayout.setOnClickListener(view -> {
            if (mFeedbackHandled) {
                return;
            }
            mFeedbackHandled = true;
            mBinding.inaccuracyLayout.setBackgroundResource(R.drawable.shape_replay_radiogroup_bg_press);
            mBinding.inaccuracyIv.setImageResource(R.mipmap.ico_inaccurate_o);
            mBinding.inaccuracyTv.setTextColor(mContext.getResources().getColor(R.color.src_c1));
            mBinding.inaccuracyLayout.postDelayed(() -> {
                if (onCloseListener != null) {
                    onCloseListener.onClose("不准确");
                }
                dismiss();
            }, 100);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing the flag here lets a reused dialog take a choice each time it is shown.
        mFeedbackHandled = false;
    }

    public AIMessageIdentifyAccuracyFeedbackDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public void setTitle(String title) {
        // mBinding is set only in onCreate, so this method needs the dialog to have been created
        // first.
        mBinding.titleTv.setText(title);
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public interface OnCloseListener {

        void onClose(String selectedType);

    }
}
