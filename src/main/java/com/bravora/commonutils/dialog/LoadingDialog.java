/*
 * A loading dialog whose text can be set before or after its views exist. setLoadText stores the
 * text in mText. applyText copies it to the view once onCreate has found that view, and hides the
 * view when the text is null or empty.
 */
package com.bravora.commonutils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bravora.commonutils.R;

/**
 * A spinner with an optional line of text; by default it shows no text.
 */
public class LoadingDialog extends Dialog {

    private TextView mTextTv;
    private CharSequence mText;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.common_utils_loading_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_loading_dialog_layout);
        mTextTv = findViewById(R.id.loading_tv);
        // Applies any text set before the first show, when the view did not exist yet.
        applyText();
    }

    /**
     * Back to the plain spinner without text.
     */
    public void defaultLayout() {
        setLoadText(null);
    }

    public void setLoadText(String text) {
        mText = text;
        applyText();
    }

    public void showWithText(String text) {
        setLoadText(text);
        // Only the text changes if the dialog is already showing; show is not called again.
        if (!isShowing()) {
            show();
        }
    }

    public String getShowingText() {
        // Returns null while hidden or when no text is set, even if text is stored.
        return isShowing() && mText != null ? mText.toString() : null;
    }

    private void applyText() {
        if (mTextTv != null) {
            mTextTv.setText(mText);
            // An empty string is treated like null, so the line is hidden instead of left blank.
            mTextTv.setVisibility(TextUtils.isEmpty(mText) ? View.GONE : View.VISIBLE);
        }
    }
}
