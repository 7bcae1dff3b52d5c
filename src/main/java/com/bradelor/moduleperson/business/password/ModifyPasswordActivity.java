/*
 * Supplies the three hooks BaseModifyPasswordActivity calls: bindView inflates the layout,
 * initView sets hints, listeners and the forget link, and clearEditText empties the fields after a
 * failed change. onClickOk validates the new password, checks it against the repeat and passes
 * both passwords to the view model. The base class shows the outcome and finishes the screen on
 * success.
 */
package com.bradelor.moduleperson.business.password;

import android.text.TextUtils;
import android.view.View;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.databinding.ActivityModifyPasswordBinding;
import com.dalvafen.modulelogin.view.JALoginEditText;
import com.dalvafen.modulelogin.view.SimpleTextWatcher;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Changes the account password with the old password and the new one typed twice. An account
 * with a bound phone may instead reset it with a code sent to that phone.
 */
public class ModifyPasswordActivity extends BaseModifyPasswordActivity<ActivityModifyPasswordBinding> {

    @Override
    protected ActivityModifyPasswordBinding bindView() {
        return ActivityModifyPasswordBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        setThemeTitle(getString(R.string.person_modify_password));
        mBinding.oldPswEdt.setHint(getSourceString(SrcStringManager.SRC_userInfo_password_original));
        mBinding.newPswEdt.setHint(getSourceString(SrcStringManager.SRC_userInfo_password_new));
        mBinding.newPswEnsureEdt.setHint(getString(R.string.person_password_again));
        mBinding.oldPswEdt.setEditType(JALoginEditText.EditType.PASSWORD);
        mBinding.newPswEdt.setEditType(JALoginEditText.EditType.PASSWORD);
        mBinding.newPswEnsureEdt.setEditType(JALoginEditText.EditType.PASSWORD);
        // One watcher serves all three fields, so an edit to any of them recomputes the button
        // state from all three.
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(boolean byHuman) {
                mBinding.okButton.setEnabled(!TextUtils.isEmpty(mBinding.oldPswEdt.getText())
                        && !TextUtils.isEmpty(mBinding.newPswEdt.getText())
                        && !TextUtils.isEmpty(mBinding.newPswEnsureEdt.getText()));
            }
        };
        mBinding.oldPswEdt.addTextWatcher(watcher);
        mBinding.newPswEdt.addTextWatcher(watcher);
        mBinding.newPswEnsureEdt.addTextWatcher(watcher);
        // The watcher only runs on a text change, so the button needs this starting state.
        mBinding.okButton.setEnabled(false);
        mBinding.okButton.setText(getSourceString(SrcStringManager.SRC_confirm));
        mBinding.okButton.setOnClickListener(v -> onClickOk());

        // Resetting with a code needs a bound phone.
        boolean hasMobile = !TextUtils.isEmpty(UserCache.getInstance().getBindMobile());
        mBinding.forgetPswTv.setText(R.string.person_forget_old_password);
        mBinding.forgetPswTv.setVisibility(hasMobile ? View.VISIBLE : View.GONE);
        // The code-based reset runs in its own screen, and finish closes this one as that route
        // opens.
        mBinding.forgetPswTv.setOnClickListener(v -> {
            RouterUtil.navigation("/ModulePerson/VerifyModifyPswActivity");
            finish();
        });
    }

    @Override
    protected void clearEditText() {
        mBinding.oldPswEdt.setText("");
        mBinding.newPswEdt.setText("");
        mBinding.newPswEnsureEdt.setText("");
    }

    void onClickOk() {
        // The checks stop at the first one that fails, so only one tip shows. For example, "ab c"
        // has length 4 and fails the length check before the space check runs.
        if (checkLengthInvalid(mBinding.newPswEdt)
                || checkHasChinese(mBinding.newPswEdt)
                || checkContainsSpace(mBinding.newPswEdt)
                || checkContainSpecialChar(mBinding.newPswEdt)) {
            return;
        }
        String newPassword = mBinding.newPswEdt.getText();
        // Reached only once the new password passes every format check, so a mismatch tip never
        // hides a format error.
        if (!newPassword.equals(mBinding.newPswEnsureEdt.getText())) {
            mBinding.newPswEnsureEdt.showErrorTip(getString(R.string.login_inconsistent_password));
            return;
        }
        isModifying = true;
        showLoading();
        // The old password is not checked locally. The server decides, and its error comes back
        // through getModifyResult.
        mViewModel.modifyByOld(mBinding.oldPswEdt.getText(), newPassword);
    }
}
