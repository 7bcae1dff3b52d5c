/*
 * Shows a non-cancelable firmware-update progress dialog that switches between two layouts. In the
 * "updating" layout the dialog is 63% of the screen width; the "done" layout is compact. The
 * caller drives it: setUpdateFwTv supplies progress text, and setUpdateDone swaps in the success
 * icon and text, then posts an auto-dismiss on mHandler. Calling setUpdateFwTv while in the done
 * state restores the updating layout and cancels that pending dismiss. dismiss clears the handler
 * and the context, so the instance is not meant to be reused afterwards.
 */
package com.bravora.modulemain.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.nordatra.base.utils.view.DisplayUtil;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.MainDialogUpdateFwLayoutBinding;
import com.bravora.modulesrc.SrcStringManager;

public class UpdateFWDialog extends CommonDialog {

    private static final String TAG = "UpdateFWDialog";

    private static final int STATUS_UPDATING = 1;
    private static final int STATUS_DONE = 0;

    private MainDialogUpdateFwLayoutBinding mBinding;
    private Context mContext;

    private Handler mHandler;

    /**
     * Holds STATUS_UPDATING or STATUS_DONE. An unset int is 0, which equals STATUS_DONE, so
     * onCreate sets STATUS_UPDATING before any update call can compare it.
     */
    private int mCurrentStatus;

    public UpdateFWDialog(Context context) {
        super(context);
        mContext = context;
    }

    public UpdateFWDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = MainDialogUpdateFwLayoutBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Back presses and outside taps cannot close the dialog. It closes only through dismiss,
        // called either by the caller or by the delayed runnable from setUpdateDone.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        mHandler = new Handler();
        mCurrentStatus = STATUS_UPDATING;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Each start resets the window to the updating width, whatever state the layout is in.
        changeWindowsWidth(STATUS_UPDATING);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        if (mHandler != null) {
            // Drops any pending auto-dismiss runnable so it cannot fire after the dialog is gone.
            // Nulling the handler also makes a later setUpdateDone skip scheduling.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        mContext = null;
    }

    /**
     * An empty or null info leaves the current text unchanged, but the state reset below still
     * runs.
     */
    public void setUpdateFwTv(String info) {
        if (!TextUtils.isEmpty(info)) {
            if (null != mBinding) {
                mBinding.updateFwTv.setText(info);
            }
        }
        // Coming back from the done state, this undoes everything setUpdateDone changed: window
        // width, pending dismiss, a 38x54dp icon with a 12dp top margin, 20/25dp text margins and
        // 15sp text.
        if (mCurrentStatus == STATUS_DONE) {
            mCurrentStatus = STATUS_UPDATING;
            changeWindowsWidth(STATUS_UPDATING);

            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }

            if (mBinding != null) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mBinding.updateFwIv.getLayoutParams();

                if (layoutParams != null) {
                    layoutParams.topMargin = (int) DisplayUtil.dp2px(mContext, 12f);
                    layoutParams.width = (int) DisplayUtil.dp2px(mContext, 38f);
                    layoutParams.height = (int) DisplayUtil.dp2px(mContext, 54f);
                }

                mBinding.updateFwIv.setImageResource(R.mipmap.icon_update_firmware);

                layoutParams = (ViewGroup.MarginLayoutParams) mBinding.updateFwTv.getLayoutParams();

                if (layoutParams != null) {
                    layoutParams.topMargin = (int) DisplayUtil.dp2px(mContext, 20f);
                    layoutParams.bottomMargin = (int) DisplayUtil.dp2px(mContext, 25f);
                }

                mBinding.updateFwTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);


            }

        }
    }

    private void changeWindowsWidth(int status) {
        if (getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (lp != null) {
            lp.gravity = Gravity.CENTER;
            if (status == STATUS_UPDATING) {
                // Precondition: mContext must be an Activity, or this cast throws. Example: a
                // 1080px-wide display gives (int)(0.63 * 1080) = 680px.
                lp.width = (int) (0.63f * ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth());
            } else {
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            }

            getWindow().setAttributes(lp);
        }
    }

    /**
     * disMissDelayT is in milliseconds and is handed to postDelayed. The dismiss is scheduled only
     * if the binding exists and dismiss has not already cleared the handler.
     */
    public void setUpdateDone(long disMissDelayT) {
        mCurrentStatus = STATUS_DONE;
        changeWindowsWidth(STATUS_DONE);

        if (mBinding != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mBinding.updateFwIv.getLayoutParams();

            if (layoutParams != null) {
                layoutParams.topMargin = (int) DisplayUtil.dp2px(mContext, 16f);

                layoutParams.width = layoutParams.height = (int) DisplayUtil.dp2px(mContext, 38f);
            }

            mBinding.updateFwIv.setImageResource(R.mipmap.icon_add_succeed_white);


            layoutParams = (ViewGroup.MarginLayoutParams) mBinding.updateFwTv.getLayoutParams();

            if (layoutParams != null) {
                layoutParams.topMargin = (int) DisplayUtil.dp2px(mContext, 12f);
                layoutParams.bottomMargin = (int) DisplayUtil.dp2px(mContext, 16f);
            }

            mBinding.updateFwTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mBinding.updateFwTv.setText(SrcStringManager.SRC_devicelist_update_completed);

            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UpdateFWDialog.this.dismiss();
                    }
                }, disMissDelayT);
            }
        }
    }
}
