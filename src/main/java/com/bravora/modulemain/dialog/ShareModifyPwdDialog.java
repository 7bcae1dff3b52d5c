/*
 * Builds its whole layout in code in onCreate: a centred title, a grey explaining text, a masked
 * single-line password field and a blue commit text on white. onCreate runs only when the dialog
 * is first shown, so setTitle, setContent and setCommitBtn do nothing before then; callers show
 * the dialog first and then set the texts. A commit tap passes the field's current text, possibly
 * empty, to the listener and does not close the dialog itself.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bravora.commonutils.dialog.CommonDialog;

/**
 * Asks for a new device password: a title, an explaining text, a password field and a commit
 * button that hands the entered text (maybe empty) to the listener. Texts are string resources
 * and are set after the dialog was shown once.
 */
public class ShareModifyPwdDialog extends CommonDialog {

    private TextView mTitleTv;
    private TextView mContentTv;
    private EditText mPwdEt;
    private TextView mCommitTv;
    private OnSharePwdModifyClickListener mListener;

    public ShareModifyPwdDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // This is 16 dp in pixels for the outer padding. The content text uses half of it above
        // and below, so at density 3 that is 48 px and 24 px.
        int padding = ConvertUtils.dp2px(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        mTitleTv = new TextView(context);
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleTv.setTextColor(Color.BLACK);
        mTitleTv.setGravity(Gravity.CENTER);
        root.addView(mTitleTv, matchWrap());

        mContentTv = new TextView(context);
        mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mContentTv.setTextColor(Color.DKGRAY);
        mContentTv.setPadding(0, padding / 2, 0, padding / 2);
        root.addView(mContentTv, matchWrap());

        mPwdEt = new EditText(context);
        // The password variation only works together with the text class bit; with both set, typed
        // characters are hidden.
        mPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPwdEt.setSingleLine(true);
        root.addView(mPwdEt, matchWrap());

        mCommitTv = new TextView(context);
        mCommitTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mCommitTv.setTextColor(Color.BLUE);
        mCommitTv.setGravity(Gravity.CENTER);
        mCommitTv.setPadding(padding, padding, padding, 0);
        mCommitTv.setOnClickListener(v -> {
            if (mListener != null) {
                // The text is read on each tap, so the listener gets what is typed right now; it
                // is not trimmed or checked here.
                mListener.onClick(v, mPwdEt.getText().toString());
            }
        });
        root.addView(mCommitTv, matchWrap());
        setContentView(root);
    }

    private static LinearLayout.LayoutParams matchWrap() {
        // A new instance is made per child, so later changes to one view's params do not alter the
        // others.
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setTitle(int titleId) {
        // This override of Dialog.setTitle(int) puts the text into the custom title view instead
        // of the window title. Before onCreate the text is dropped.
        if (mTitleTv != null) {
            mTitleTv.setText(titleId);
        }
    }

    public void setContent(int contentId) {
        if (mContentTv != null) {
            mContentTv.setText(contentId);
        }
    }

    public void setCommitBtn(int textId) {
        if (mCommitTv != null) {
            mCommitTv.setText(textId);
        }
    }

    public void setSharePwdModifyClickListener(OnSharePwdModifyClickListener listener) {
        mListener = listener;
    }

    public interface OnSharePwdModifyClickListener {
        void onClick(View view, String pwd);
    }
}
