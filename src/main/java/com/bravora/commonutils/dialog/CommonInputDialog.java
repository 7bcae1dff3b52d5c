/*
 * Shows a title, a text field and cancel/confirm buttons, and reports the outcome through its own
 * OnClickListener. onCreate sets a fixed layout, and initView binds the views, labels the buttons
 * and routes both clicks to onClick. On confirm, onClick passes the trimmed entry, or the hint
 * when the entry is empty; on cancel it signals cancel. It then dismisses in either case. The
 * show/hide helpers and checkRTL both rewrite the button backgrounds, so the order they run in
 * decides which corners end up where.
 */
package com.bravora.commonutils.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.TextUtilsCompat;

import com.nordatra.base.utils.view.DisplayUtil;
import com.bravora.commonutils.R;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Locale;

public class CommonInputDialog extends CommonDialog implements View.OnClickListener {

    private static final String TAG = "CommonInputDialog";

    public TextView mTitleTv;

    public EditText mInputEt;

    public TextView mCancelBtn;
    public TextView mConfirmBtn;

    public View mDivider;

    /**
     * Optional. When it is null, clicks still dismiss the dialog but report nothing.
     */
    private OnClickListener mClickListener;

    public CommonInputDialog(@NonNull Context context) {
        super(context);
    }

    public CommonInputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onClick(View v) {

        if (mClickListener != null) {
            // Ids are compared with the POSITIVE_ID and NEGATIVE_ID constants inherited from
            // CommonDialog. A click on any other id reports nothing but still dismisses.
            int id = v.getId();
            if (id == POSITIVE_ID) {
                // Fall back to the hint when nothing was entered
                String value = mInputEt.getText().toString().trim();
                // For example, an entry of "  abc " gives "abc". An empty entry with hint "xyz"
                // gives "xyz". An empty entry with no hint gives "".
                if (TextUtils.isEmpty(value) && mInputEt.getHint() != null) {
                    value = mInputEt.getHint().toString();
                }
                mClickListener.onComplete(value);
            } else if (id == NEGATIVE_ID) {
                mClickListener.onCancel();
            }
        }

        // Runs on every button click, with or without a listener, so the dialog always closes
        // after a press.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_input_dialog_layout);

        initView();
    }

    private void initView() {
        mTitleTv = findViewById(R.id.title_tv);
        mInputEt = findViewById(R.id.input_et);
        mCancelBtn = findViewById(R.id.dialog_cancel_btn);
        mConfirmBtn = findViewById(R.id.dialog_confirm_btn);
        mDivider = findViewById(R.id.dialog_divider);
        // Replaces the layout's own labels with the shared strings from SrcStringManager.
        mCancelBtn.setText(SrcStringManager.SRC_cancel);
        mConfirmBtn.setText(SrcStringManager.SRC_confirm);

        mCancelBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);

        // Must follow the lookups above, since it swaps the two buttons' current backgrounds.
        checkRTL();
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
     * With the cancel button gone, the confirm button gets the single background resource in place
     * of its half of the split pair.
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
     * Skipped when the title is GONE. A negative value keeps the current margin but still
     * reapplies the params.
     */
    public void setTitleTopMargin(float topMargin) {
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

    public void setOnClickListener(OnClickListener l) {
        this.mClickListener = l;
    }

    /**
     * onComplete receives the trimmed entry or the hint fallback chosen in onClick.
     */
    public interface OnClickListener {

        void onCancel();

        void onComplete(String value);
    }
}
