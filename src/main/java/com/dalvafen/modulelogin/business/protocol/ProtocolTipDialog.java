/*
 * Configures a CommonTipDialog with the agreement title and an agree button, forwards cancel and
 * confirm taps to the two listeners given, and fills the body with linked agreement text once the
 * dialog is created.
 */
package com.dalvafen.modulelogin.business.protocol;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalvafen.modulelogin.R;
import com.bravora.commonutils.dialog.CommonTipDialog;

/**
 * Asks the user to accept the user agreement and privacy policy (both linked) before going on.
 */
public class ProtocolTipDialog extends CommonTipDialog {

    public ProtocolTipDialog(@NonNull Context context, View.OnClickListener cancelListener, View.OnClickListener agreeListener) {
        super(context);
        setTitleText(context.getString(R.string.login_protocol_tip_title));
        setConfirmText(context.getString(R.string.login_agree));
        setClickListener(new ClickListener() {
            @Override
            public void cancel(View cancelV) {
                // Either listener may be null; the tap is then just not forwarded.
                if (cancelListener != null) {
                    cancelListener.onClick(cancelV);
                }
            }

            @Override
            public void confirm(View confirmV) {
                if (agreeListener != null) {
                    agreeListener.onClick(confirmV);
                }
            }

            @Override
            public void dismiss(boolean clicked) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // The body is the lead-in text followed by the user policy and privacy policy texts,
        // turned into spanned text by ProtocolUtil.
        mContentTv.setText(ProtocolUtil.getProtocolSpanText(context, context.getString(R.string.login_read_agree_follow)
                + ProtocolUtil.getUserPolicy(context) + ProtocolUtil.getPrivacyPolicy(context)));
        mContentTv.setHighlightColor(context.getResources().getColor(R.color.src_trans));
        // Without LinkMovementMethod the TextView does not pass taps to clickable spans, so the
        // links would not respond.
        mContentTv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
