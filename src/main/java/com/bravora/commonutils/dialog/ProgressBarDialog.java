/*
 * Dialog with a percentage progress bar driven by a main-thread Handler. startLoadProgress ticks
 * once per second and keeps going until mMaxTime ticks have passed or 100 is reached; it then
 * reports TIMEOUT and dismisses. setSuccessStatus stops the ticks and fills the bar by 1 every 20
 * ms before reporting SUCCESS, while setFailStatus reports FAIL at once. dismiss clears all
 * pending messages, resets the progress and drops the Handler, which onStart recreates on the next
 * show.
 */
package com.bravora.commonutils.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravora.commonutils.R;

/**
 * 功能：带进度条的弹窗
 */

public class ProgressBarDialog extends CommonTipDialog {

    private static final int PROGRESS_TIP_ID = R.id.progress_tip_tv;
    private static final int PROGRESS_TIP_HAS_SUCCESSFUL_ID = R.id.has_successful_btn;

    /**
     * Status codes passed to onStatusListener. TIMEOUT and SUCCESS are derived from NORMAL; FAIL
     * is a separate value.
     */
    public static final int NORMAL = 4097;
    public static final int TIMEOUT =  NORMAL + 2;
    public static final int SUCCESS =  NORMAL + 3;
    public static final int FAIL = 65554;

    public TextView mContentTv;
    public TextView mProgressNumber;

    public TextView mTitleTv;
    public ProgressBar mProgress;

    public LinearLayout mProgressTipLl;
    public ImageView mProgressTipIv;
    public TextView mProgressTipTv;
    public Button mHasSuccessfulBtn;

    private ClickListener mClickListener;
    private onStatusListener mStatusListener;

    /**
     * Message codes for the handler's two loops; they are distinct so each loop can be removed on
     * its own.
     */
    private static final int PROGRESS_LOAD = 8193;
    private static final int PROGRESS_SUCCESS = 8194;
    private boolean mClickDismiss = true;
    /**
     * Set when the progress tip text is clicked, passed to ClickListener.dismiss, and reset on
     * every dismiss.
     */
    private boolean mClicked;
    private float mProgressValue;
    private float mProgressTime;
    /**
     * Upper limit on load ticks, one per second; setMaxTime replaces it.
     */
    private float mMaxTime = 90;

    private Handler mHandler;

    public ProgressBarDialog(Context context) {
        super(context);
    }

    public ProgressBarDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_layout_progressbar);

        initView();
        initEvent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mHandler == null) {
            initEvent();
        }
    }

    private void initEvent() {

        // Created in onCreate, and again in onStart when the dialog is shown after dismiss
        // has nulled it.
        mHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch(msg.what) {
                    case PROGRESS_LOAD:
                        // Worked example with the default 90: ticks 1 to 29 add 50/30 each, about
                        // 48.3 in total, and ticks 30 to 90 add 50/60 each, about 50.8. The bar
                        // reads 99% after tick 90, and the next message, about 91 seconds after
                        // startLoadProgress, reports TIMEOUT.
                        if (mProgressTime < mMaxTime && mProgressValue < 100) {
                            mProgressTime++;

                            // 前30秒走到50%，之后每秒约0.83%
                            if (mProgressTime < 30) {
                                mProgressValue = mProgressValue + (float) 50 / 30;
                            } else {
                                mProgressValue = mProgressValue + (float) 50 / 60;
                            }

                            mProgressNumber.setText((int) mProgressValue + "%");
                            mProgress.setProgress((int) mProgressValue);

                            // Each tick schedules the next one, so the loop ends only through the
                            // else branch, removeMessages or dismiss.
                            mHandler.sendEmptyMessageDelayed(PROGRESS_LOAD, 1000);
                        } else {
                            if (mStatusListener != null) {
                                mStatusListener.onStatus(TIMEOUT);
                            }
                            // dismiss sets mHandler to null; nothing after it in this branch uses
                            // the handler.
                            dismiss();
                        }
                        break;
                    case PROGRESS_SUCCESS:
                        // Example: from 60.5 it takes 40 steps of 20 ms, about 0.8 s, ending at
                        // 100.5, which displays as 100% because the display truncates.
                        if (mProgressValue < 100) {
                            mProgressValue++;
                            mProgressNumber.setText((int) mProgressValue + "%");
                            mProgress.setProgress((int) mProgressValue);

                            mHandler.sendEmptyMessageDelayed(PROGRESS_SUCCESS, 20);
                        } else {
                            mHandler.removeMessages(PROGRESS_SUCCESS);
                            if (mStatusListener != null) {
                                mStatusListener.onStatus(SUCCESS);
                            }
                            dismiss();
                        }
                        break;
                }
            }
        };

    }

    /**
     * Does nothing until onCreate or onStart has created the handler, so call it once the dialog
     * is showing. Call it once per show: a second call adds a second chain of ticks.
     */
    public void startLoadProgress() {
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(PROGRESS_LOAD, 1000);
        }
    }

    /**
     * PROGRESS_LOAD is removed first so the timer loop cannot report TIMEOUT while the bar fills.
     */
    public void setSuccessStatus() {
        if (mHandler != null) {
            mHandler.removeMessages(PROGRESS_LOAD);
            mHandler.sendEmptyMessageDelayed(PROGRESS_SUCCESS, 20);
        }
    }

    /**
     * FAIL is reported before dismiss, so the listener still sees the progress values before they
     * are reset to 0.
     */
    public void setFailStatus() {
        if (mHandler != null) {
            mHandler.removeMessages(PROGRESS_LOAD);
        }
        if (mStatusListener != null) {
            mStatusListener.onStatus(FAIL);
        }
        dismiss();
    }

    /**
     * Counted in one-second ticks. For example, with 30 the bar stops at about 49% before TIMEOUT.
     */
    public void setMaxTime(int time) {
        mMaxTime = time;
    }

    public float getProgressValue() {
        return mProgressValue;
    }

    public float getProgressTime() {
        return mProgressTime;
    }

    /**
     * Also sets the bar and the label to zero, so the dialog opens at 0%.
     */
    public void initView() {
        mTitleTv = findViewById(R.id.title_tv);
        mContentTv = findViewById(R.id.content_tv);
        mProgressNumber = findViewById(R.id.num_progressbar);
        mProgress = findViewById(R.id.duration_progressbar);

        mProgressTipLl = findViewById(R.id.progress_tip_ll);
        mProgressTipIv = findViewById(R.id.progress_tip_iv);
        mProgressTipTv = findViewById(R.id.progress_tip_tv);

        mHasSuccessfulBtn = findViewById(R.id.has_successful_btn);
        mHasSuccessfulBtn.setOnClickListener(this);

        mProgressTipTv.setOnClickListener(this);

        mProgress.setProgress(0);
        mProgressNumber.setText("0%");
    }

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    public void setStatusListener(onStatusListener listener) {
        mStatusListener = listener;
    }

    @Override
    public void setClickDismiss(boolean clickDismiss) {
        mClickDismiss = clickDismiss;
    }

    @Override
    public void dismiss() {
        // The listener runs after the window is dismissed but before the values are reset, and it
        // learns whether the tip text was clicked during this showing.
        super.dismiss();
        if (mClickListener != null) {
            mClickListener.dismiss(mClicked);
        }

        if (mHandler != null) {
            // Removes every pending tick of both loops, so none runs against a dismissed dialog.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mProgress.setProgress(0);
        mProgressNumber.setText("0%");
        mProgressValue = 0;
        mProgressTime = 0;
        mClicked = false;
    }

    /**
     * Call this after the dialog is shown, because the views are looked up in onCreate. It also
     * stops outside touches from cancelling the dialog.
     */
    public void initTFBaseView(String title){
        mTitleTv.setText(title);
        mContentTv.setVisibility(View.GONE);
        mProgressTipLl.setVisibility(View.GONE);

        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View view) {
        if (mClickListener != null) {
            // With no ClickListener set, clicks are ignored entirely and mClicked is not set
            // either.
            if (view.getId() == PROGRESS_TIP_ID) {
                mClicked = true;
                mClickListener.progressTipClickListener(view);
            } else if (view.getId() == PROGRESS_TIP_HAS_SUCCESSFUL_ID) {
                mClickListener.progressTipHasSuccessfulClickListener(view);
            }
        }
    }

    public interface ClickListener{

        void dismiss(boolean isTipClick);

        void progressTipClickListener(View view);

        void progressTipHasSuccessfulClickListener(View view);

    }

    public interface onStatusListener{

        void onStatus(int status);

    }

}
