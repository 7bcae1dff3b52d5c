/*
 * Builds its whole layout in code in onCreate: an SSID label, a single-line password field, and a
 * row of cancel and confirm buttons of equal width. The access point may be bound before or after
 * creation. bindApInfo stores it, and bindViews fills the views only once they exist; onCreate
 * calls bindViews at its end to apply anything bound earlier. Confirm checks the password rule,
 * writes the password into the bound object and hands that same object to the listener.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.device.pojo.APHotShotInfo;

/**
 * Asks for the password of the chosen access point. Confirm puts the password into the access
 * point info and hands it to the listener, then closes; an open access point needs no password.
 * Cancel closes and tells the listener.
 */
public class InputWifiPwdDialog extends CommonDialog {

    /**
     * The object confirm writes the password into and returns; confirm does nothing while it is
     * null.
     */
    private APHotShotInfo mApInfo;
    private ClickListener mListener;
    private TextView mSsidTv;
    private EditText mPwdEt;

    public InputWifiPwdDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = ConvertUtils.dp2px(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        mSsidTv = new TextView(context);
        mSsidTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mSsidTv.setTextColor(Color.BLACK);
        mSsidTv.setGravity(Gravity.CENTER);
        root.addView(mSsidTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mPwdEt = new EditText(context);
        mPwdEt.setHint(SrcStringManager.SRC_addDevice_enter_password);
        // The password variation of the text class masks the typed characters.
        mPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPwdEt.setSingleLine(true);
        root.addView(mPwdEt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button(context, SrcStringManager.SRC_cancel, Color.DKGRAY);
        TextView confirm = button(context, SrcStringManager.SRC_confirm, Color.BLUE);
        // Zero width with weight 1 gives each button half of the row.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setCanceledOnTouchOutside(false);

        cancel.setOnClickListener(v -> {
            // Closes first, then tells the listener.
            dismiss();
            if (mListener != null) {
                mListener.cancel();
            }
        });
        confirm.setOnClickListener(v -> {
            if (mApInfo == null) {
                return;
            }
            String pwd = mPwdEt.getText().toString();
            // An encrypted access point with an empty field keeps the dialog open and marks the
            // field with an error. An open access point passes with an empty string, and that
            // empty string is what gets stored.
            if (mApInfo.isEncryptFlag() && pwd.isEmpty()) {
                mPwdEt.setError(context.getString(SrcStringManager.SRC_Addevice_password_not_empty));
                return;
            }
            // Changes the bound object itself, so any other holder of that reference sees the
            // password too.
            mApInfo.setPwd(pwd);
            dismiss();
            if (mListener != null) {
                mListener.confirm(mApInfo);
            }
        });
        // Applies an access point bound before the dialog was created.
        bindViews();
    }

    /**
     * Shared style for both buttons; text is a string resource id.
     */
    private TextView button(Context context, int text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setGravity(Gravity.CENTER);
        int padding = ConvertUtils.dp2px(12);
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    public void setClickListener(ClickListener listener) {
        mListener = listener;
    }

    /**
     * Shows the access point the password is asked for; the field starts empty.
     */
    public void bindApInfo(APHotShotInfo info) {
        mApInfo = info;
        bindViews();
    }

    private void bindViews() {
        if (mSsidTv == null || mApInfo == null) {
            return;
        }
        mSsidTv.setText(mApInfo.getSsid());
        // Rebinding clears any password typed for an earlier access point.
        mPwdEt.setText("");
        // The field is disabled for an open access point, matching the confirm rule that needs no
        // password there.
        mPwdEt.setEnabled(mApInfo.isEncryptFlag());
    }

    public interface ClickListener {
        void confirm(APHotShotInfo info);

        void cancel();
    }
}
