/*
 * Shows a prompt asking the user to bind an email address. The prompt can only be closed through
 * its two buttons. Both buttons first upload a BindEmailDialogLogger record of which button was
 * tapped. The bind button then routes to the bind-mail screen with source 1 and method "bind", and
 * each button dismisses the dialog.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.os.Bundle;

import com.dalvafen.http.log.ans.BindEmailDialogLogger;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulemain.databinding.DialogBindEmailTipBinding;

public class BindEmailTipDialog extends CommonDialog {

    private DialogBindEmailTipBinding mBinding;

    public BindEmailTipDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DialogBindEmailTipBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // Back presses and outside touches are ignored.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        mBinding.tvBind.setOnClickListener(v -> {
            uploadLogger("去绑定");
            RouterUtil.build("/ModulePerson/BindMailActivity")
                    .withInt("source", 1)
                    .withString("method", "bind")
                    .navigation();
            dismiss();
        });

        mBinding.ivCancel.setOnClickListener(v -> {
            uploadLogger("关闭");
            dismiss();
        });
    }

    /**
     * Creates a new logger for each click and uploads it right away.
     */
    private void uploadLogger(String clickButtonName) {
        BindEmailDialogLogger bindEmailDialogLogger = new BindEmailDialogLogger();
        bindEmailDialogLogger.setClickBindEmailButton(clickButtonName);
        bindEmailDialogLogger.upload();
    }
}
