/*
 * Sets its texts and click handling in show, after the base show has run, so every show applies
 * them again. Confirm turns off the local API, finishes all open activities and routes to the
 * login screen with the single-top and clear-top flags. Cancel and dismiss add nothing.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalvafen.http.api.OpenAPIManager;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Tells a user of the experience (local) mode that the function needs an account. Confirming
 * leaves the experience mode and opens the login screen in place of every open screen.
 */
public class LoginAlertDialog extends CommonTipDialog {

    public LoginAlertDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        // The base show runs first; the texts and listener below are then set on the shown dialog.
        super.show();
        setTitleText(getContext().getString(SrcStringManager.SRC_login_Cancel_experience_reminder));
        setContentText(getContext().getString(SrcStringManager.SRC_login_Cancel_experience_description_1));
        setCancelText(getContext().getString(SrcStringManager.SRC_cancel));
        setConfirmText(getContext().getString(SrcStringManager.SRC_login));
        setClickListener(new ClickListener() {
            @Override
            public void cancel(View cancelV) {
            }

            @Override
            public void confirm(View confirmV) {
                // Order: local API off, then every activity finished, then the login route opened
                // with this dialog's context.
                OpenAPIManager.getInstance().enableLocalAPI(false);
                ApplicationHelper.getInstance().finishAllActivity();
                RouterUtil.build("/ModuleLogin/MainLoginActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .navigation(getContext());
            }

            @Override
            public void dismiss(boolean clicked) {
            }
        });
    }
}
