package com.bravora.commonutils.base;

import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.X35LoadingDialog;
import com.bravora.commonutils.weight.JAToast2;

/**
 * Base of the X35-style screens: a loading dialog, toasts for messages and a one-button tip
 * dialog.
 */
public class X35CommonActivity extends CommonActivity {

    private X35LoadingDialog mLoadingDialog;
    private CommonTipDialog mTipsDialog;

    /**
     * Shows the loading dialog with msg. dim darkens the screen behind it. When the dialog is
     * cancelable and has an operation, cancelling it hands operationCode to
     * onBaseLoadingDialogOperation. Its dismissal, however it goes, hands operationCode to
     * onBaseLoadingDialogDismiss.
     */
    protected void showLoading(String msg, boolean dim, boolean cancelable, String operation, int operationCode) {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new X35LoadingDialog(this);
        }
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setOnCancelListener(TextUtils.isEmpty(operation) ? null
                : dialog -> onBaseLoadingDialogOperation(operationCode));
        mLoadingDialog.setOnDismissListener(dialog -> onBaseLoadingDialogDismiss(operationCode));
        mLoadingDialog.showWithText(msg);
        Window window = mLoadingDialog.getWindow();
        if (window != null) {
            if (dim) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
    }

    protected void showLoading() {
        showLoading(null, true, false, null, 0);
    }

    protected void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * The operation of the loading dialog was chosen; nothing to do by default.
     */
    protected void onBaseLoadingDialogOperation(int operationCode) {
    }

    /**
     * The loading dialog shown with operationCode went away; nothing to do by default.
     */
    protected void onBaseLoadingDialogDismiss(int operationCode) {
    }

    protected void showErrorMsg(String msg) {
        showToastMsg(msg);
    }

    protected void showSuccessMsg(String msg) {
        showToastMsg(msg);
    }

    protected void showTipsMsg(String msg) {
        showToastMsg(msg);
    }

    private void showToastMsg(String msg) {
        if (!TextUtils.isEmpty(msg) && !isFinishing()) {
            JAToast2.makeText(this, msg).show();
        }
    }

    /**
     * A tip with a title, a message and one button (cancel) that closes it.
     */
    protected void showTipsDialog(int code, String title, String msg, String cancel, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (mTipsDialog == null) {
            mTipsDialog = new CommonTipDialog(this);
        }
        mTipsDialog.setSign(String.valueOf(code));
        mTipsDialog.setCancelable(cancelable);
        mTipsDialog.setTitleText(title);
        mTipsDialog.setContentText(msg);
        mTipsDialog.setConfirmText(cancel);
        mTipsDialog.show();
        mTipsDialog.refreshView();
        mTipsDialog.hideCancelBtn();
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        if (mTipsDialog != null && mTipsDialog.isShowing()) {
            mTipsDialog.dismiss();
        }
        super.onDestroy();
    }
}
