/*
 * Base confirmation dialog with a title, a message, an optional custom content area and
 * cancel/confirm buttons. Texts set before showing are held in fields; onCreate sets the layout
 * from getLayoutId, intView binds the views, and refreshView copies the texts onto them. Button
 * clicks go to onClick, which notifies the ClickListener and, unless disabled, dismisses; dismiss
 * then tells the listener whether a button caused it. The dim amount is stored by setDim and
 * applied to the window in onStart.
 */
package com.bravora.commonutils.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.text.TextUtilsCompat;

import com.nordatra.base.utils.view.DisplayUtil;
import com.bravora.commonutils.R;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Locale;

public class CommonTipDialog extends CommonDialog implements View.OnClickListener {

    private static final String TAG = "CommonTipDialog";
    public TextView mTitleTv;
    public TextView mContentTv;
    public TextView mCancelBtn;
    public TextView mConfirmBtn;
    public FrameLayout mCustomFl;

    private String mTitleText;
    private String mContentText;
    private String mConfirmText;
    private String mCancelText;

    /**
     * -1 means the window's dim is left untouched. setDim only accepts values from 0 to 1.
     */
    private float mDim = -1;
    /**
     * When false, button clicks notify the listener but leave the dialog open.
     */
    private boolean mClickDismiss = true;
    private View mDivider;

    /**
     * True only between a button-triggered dismiss and its callback, so the listener can tell a
     * button close from any other close.
     */
    private boolean mClicked;

    private ClickListener mListener;

    /**
     * A caller-chosen string that the dialog stores and returns but never reads itself.
     */
    private String mSign;

    public CommonTipDialog(@NonNull Context context) {
        super(context);
    }

    public CommonTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * Hook for subclasses. The returned layout must contain every id intView looks up, because
     * intView uses the buttons without null checks.
     */
    protected int getLayoutId() {
        return R.layout.common_tip_dialog_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must come before refreshView, which writes to the bound views.
        intView();
        refreshView();
    }

    private void intView() {
        mTitleTv = findViewById(R.id.title_tv);
        mContentTv = findViewById(R.id.content_tv);
        mCancelBtn = findViewById(R.id.dialog_cancel_btn);
        mConfirmBtn = findViewById(R.id.dialog_confirm_btn);
        mDivider = findViewById(R.id.dialog_divider);
        mCustomFl = findViewById(R.id.custom_fl);
        // Default labels from SrcStringManager. refreshView overrides them only with non-empty
        // stored texts.
        mCancelBtn.setText(SrcStringManager.SRC_cancel);
        mConfirmBtn.setText(SrcStringManager.SRC_confirm);

        mCancelBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);

        checkRTL();
    }

    /**
     * Null or empty stored texts leave the current view text. The title is only made visible here,
     * never hidden. Needs bound views, so after show() call it directly to apply newly set texts.
     */
    public void refreshView() {
        if (!TextUtils.isEmpty(mTitleText)) {
            mTitleTv.setText(mTitleText);
            mTitleTv.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(mContentText)) {
            mContentTv.setText(mContentText);
        }
        if (!TextUtils.isEmpty(mCancelText)) {
            mCancelBtn.setText(mCancelText);
        }
        if (!TextUtils.isEmpty(mConfirmText)) {
            mConfirmBtn.setText(mConfirmText);
        }
    }

    /**
     * These setters only store the text. It appears at the next onCreate or an explicit
     * refreshView.
     */
    public void setTitleText(String titleText) {
        this.mTitleText = titleText;
    }

    public void setContentText(String contentText) {
        this.mContentText = contentText;
    }

    public void setConfirmText(String confirmText) {
        this.mConfirmText = confirmText;
    }

    public void setCancelText(String cancelText) {
        this.mCancelText = cancelText;
    }

    // Swap the button backgrounds so the rounded corners match a right-to-left layout
    private void checkRTL() {
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            Drawable tempDrawable = mCancelBtn.getBackground();
            mCancelBtn.setBackground(mConfirmBtn.getBackground());
            mConfirmBtn.setBackground(tempDrawable);
        }
    }

    /**
     * With the cancel button gone, the confirm button takes the single background resource in
     * place of its half of the split pair.
     */
    public void hideCancelBtn() {
        if (mDivider != null) {
            mDivider.setVisibility(View.GONE);
        }
        if (mCancelBtn != null) {
            mCancelBtn.setVisibility(View.GONE);
        }
        if (mConfirmBtn != null) {
            mConfirmBtn.setBackgroundResource(R.drawable.common_selector_corner_15);
        }
    }

    /**
     * Restores the left/right split backgrounds, then reruns checkRTL so right-to-left locales get
     * them swapped again.
     */
    public void showCancelBtn() {
        if (mDivider != null) {
            mDivider.setVisibility(View.VISIBLE);
        }
        if (mCancelBtn != null) {
            mCancelBtn.setVisibility(View.VISIBLE);
        }
        if (mConfirmBtn != null) {
            mConfirmBtn.setBackgroundResource(R.drawable.common_selector_corner_15_right);
        }
        if (mCancelBtn != null) {
            mCancelBtn.setBackgroundResource(R.drawable.common_selector_corner_15_left);
        }
        if (mCancelBtn != null && mConfirmBtn != null) {
            checkRTL();
        }
    }

    /**
     * Each value goes through DisplayUtil.dp2px and is truncated to int; a negative value keeps
     * that side. For example, (-1, 12, -1, 0) sets top from 12 and bottom from 0, and keeps start
     * and end.
     */
    public void setContentMargins(float start, float top, float end, float bottom) {
        if (mContentTv != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mContentTv.getLayoutParams();
            if (layoutParams != null) {
                if (start >= 0) {
                    layoutParams.setMarginStart((int) DisplayUtil.dp2px(getContext(), start));
                }
                if (top >= 0) {
                    layoutParams.topMargin = (int) DisplayUtil.dp2px(getContext(), top);
                }
                if (end >= 0) {
                    layoutParams.setMarginEnd((int) DisplayUtil.dp2px(getContext(), end));
                }
                if (bottom >= 0) {
                    layoutParams.bottomMargin = (int) DisplayUtil.dp2px(getContext(), bottom);
                }
                mContentTv.setLayoutParams(layoutParams);
            }
        }
    }

    public void setTitleTopMargin(float topMargin) {
        // Skipped when the title is GONE. A negative value keeps the margin but still reapplies
        // the params.
        if (mTitleTv != null && mTitleTv.getVisibility() != View.GONE) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTitleTv.getLayoutParams();
            if (layoutParams != null) {
                if (topMargin >= 0) {
                    layoutParams.topMargin = (int) DisplayUtil.dp2px(getContext(), topMargin);
                }
                mTitleTv.setLayoutParams(layoutParams);
            }
        }
    }

    public void setCustomContentView(@LayoutRes int layoutRes) {
        if (mCustomFl != null) {
            // Inflates with mCustomFl as parent but not attached, then hands off with null params,
            // so the child gets the default match-width, wrap-height params.
            setCustomContentView(LayoutInflater.from(mCustomFl.getContext())
                    .inflate(layoutRes, mCustomFl, false), null);
        }
    }

    /**
     * Hides the message text and appends v. Each call adds another child without removing earlier
     * ones, and the call does nothing before the views are bound.
     */
    public void setCustomContentView(View v, FrameLayout.LayoutParams params) {
        if (mCustomFl != null) {
            if (mContentTv != null) {
                mContentTv.setVisibility(View.GONE);
            }
            if (params == null) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            mCustomFl.addView(v, params);
        }
    }

    /**
     * Values outside 0..1 are ignored. The value is read in onStart, so set it before show(). For
     * example, 0.6 sets dimAmount to 0.6 and turns on FLAG_DIM_BEHIND.
     */
    public void setDim(float value) {
        if (value >= 0 && value <= 1) {
            this.mDim = value;
        }
    }

    public void setClickDismiss(boolean click) {
        this.mClickDismiss = click;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mDim != -1) {
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.dimAmount = mDim;
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(layoutParams);
            }
        }
    }

    @Override
    public void dismiss() {
        // Closes first, then reports whether a button caused it. The flag is reset so a later
        // dismiss from elsewhere reports false.
        super.dismiss();
        if (mListener != null) {
            mListener.dismiss(mClicked);
        }
        mClicked = false;
    }

    public void setClickListener(ClickListener l) {
        this.mListener = l;
    }

    @Override
    public void onClick(View v) {
        // Listener callbacks run before any dismiss, so cancel or confirm arrives before
        // dismiss(true).
        if (mListener != null) {
            if (v.getId() == NEGATIVE_ID) {
                mListener.cancel(v);
            } else if (v.getId() == POSITIVE_ID) {
                mListener.confirm(v);
            }
        }
        // mClicked is set only here, just before dismissing, which is what makes dismiss report
        // true.
        if (mClickDismiss) {
            mClicked = true;
            dismiss();
        }
    }

    public String getSign() {
        return mSign;
    }

    public void setSign(String sign) {
        this.mSign = sign;
    }

    /**
     * cancel and confirm fire for their own buttons. dismiss fires after every dismissal, carrying
     * the button flag.
     */
    public interface ClickListener {

        void cancel(View cancelV);

        void confirm(View confirmV);

        void dismiss(boolean clicked);
    }
}
