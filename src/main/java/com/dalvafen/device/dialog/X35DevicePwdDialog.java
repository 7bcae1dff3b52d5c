/*
 * A password prompt. Confirm reads the typed text and, after closing the dialog, hands it to the
 * listener together with the fixed user name. Cancel closes the dialog and tells the listener. The
 * listener is read at tap time, so it may be set at any moment before a tap.
 */
package com.dalvafen.device.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bravora.commonutils.dialog.CommonDialog;
import com.dalvafen.device.databinding.DeviceDialogX35InputDevPwdBinding;

/**
 * Asks for the device password (user "admin"). Confirm with a password, or cancel; both close the
 * dialog.
 */
public class X35DevicePwdDialog extends CommonDialog {

    private static final String DEFAULT_USER = "admin";

    private OnClickBtnListener mListener;

    public X35DevicePwdDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceDialogX35InputDevPwdBinding binding = DeviceDialogX35InputDevPwdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.dialogConfirmBtn.setOnClickListener(v -> {
            // A null Editable is treated as empty text.
            String pwd = binding.inputEdt.getText() == null ? "" : binding.inputEdt.getText().toString();
            // An empty field keeps the dialog open and calls nothing, so onPwdClickConfirm never
            // receives an empty password.
            if (TextUtils.isEmpty(pwd)) {
                return;
            }
            dismiss();
            if (mListener != null) {
                mListener.onPwdClickConfirm(DEFAULT_USER, pwd);
            }
        });
        binding.dialogCancelBtn.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onPwdClickCancel();
            }
        });
    }

    public void setOnClickBtnListener(OnClickBtnListener listener) {
        mListener = listener;
    }

    public interface OnClickBtnListener {
        void onPwdClickConfirm(String username, String pwd);

        void onPwdClickCancel();
    }
}
