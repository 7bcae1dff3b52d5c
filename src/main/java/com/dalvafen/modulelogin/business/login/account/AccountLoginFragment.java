/*
 * Runs the account-and-password login screen. initView sets up the two input fields, the protocol
 * checkbox and the register and forgot-password actions, then fills the fields from the cached
 * list of saved users. initData creates the ViewModel, observes its login and saved-user results,
 * and then requests the saved users, so initView must run first because those observers use
 * mBinding. onClickOK checks the input and calls doLogin. The login result either opens the main
 * activity and finishes this one, or shows a field error, a tip dialog or a toast.
 */
package com.dalvafen.modulelogin.business.login.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.ViewModelProvider;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.RegularUtil;
import com.dalvafen.http.pojo.user.UsualLoginUserInfo;
import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.base.BaseFragment;
import com.dalvafen.modulelogin.business.login.IAgreeProtocol;
import com.dalvafen.modulelogin.business.login.account.usual.UsualLoginUserDialog;
import com.dalvafen.modulelogin.business.protocol.ProtocolTipDialog;
import com.dalvafen.modulelogin.business.protocol.ProtocolUtil;
import com.dalvafen.modulelogin.business.util.LoginActivityUtils;
import com.dalvafen.modulelogin.business.util.LoginDataCache;
import com.dalvafen.modulelogin.business.util.LoginErrorCodeUtil;
import com.dalvafen.modulelogin.business.util.OverseaLoginLoggerUtil;
import com.dalvafen.modulelogin.databinding.FragmentAccountLoginBinding;
import com.dalvafen.modulelogin.view.JALoginEditText;
import com.dalvafen.modulelogin.view.SimpleTextWatcher;
import com.nordatra.base.utils.view.SpanText;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

/**
 * Implements IAgreeProtocol so a host can read the protocol checkbox through isAgreed and tick it
 * through agreeProtocol.
 */
public class AccountLoginFragment extends BaseFragment<FragmentAccountLoginBinding> implements IAgreeProtocol {
    private static final String TAG = "AccountLoginFragment";

    private AccountLoginViewModel mViewModel;
    private CommonTipDialog mDialog;
    private UsualLoginUserDialog mLoginUserDialog;
    /**
     * The default true is always overwritten in initView. When this is false, the register action
     * is hidden, the last-login label is hidden, and a successful login uploads the oversea
     * logger.
     */
    private boolean mShowRegisterEntrance = true;
    //从注册页面跳转过来的海外用户账号
    private String mOverSeaAccountFromRegister = "";

    /**
     * Each argument key has one reader. "check_locked" is read in initData,
     * "show_register_entrance" in initView, and "user_name" is applied in initView and again after
     * the saved-user list arrives.
     */
    public static AccountLoginFragment newInstance(boolean checkLocked, boolean showRegisterEntrance, String overSeaAccount) {
        AccountLoginFragment fragment = new AccountLoginFragment();
        Bundle args = new Bundle();
        args.putBoolean("check_locked", checkLocked);
        args.putBoolean("show_register_entrance", showRegisterEntrance);
        args.putString("user_name", overSeaAccount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentAccountLoginBinding bindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentAccountLoginBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    protected void initView() {
        // With no arguments this becomes false, not the field's default true, so the register
        // entrance is hidden.
        mShowRegisterEntrance = getArguments() != null && getArguments().getBoolean("show_register_entrance", true);

        // The button starts disabled at half alpha. Both text watchers enable it only while the
        // account and the password are both non-empty.
        mBinding.okButton.setEnabled(false);
        mBinding.okButton.setAlpha(0.5f);
        mBinding.okButton.setOnClickListener(this::onClickOK);

        UserCache userCache = UserCache.getInstance();
        // The last-login label needs a cached login type of exactly 0 and a visible register
        // entrance. The checkbox is pre-ticked for any non-negative type, so for example -1 leaves
        // it unticked.
        boolean showLastLogin = userCache.getLoginType() == 0 && mShowRegisterEntrance;
        mBinding.lastLoginTv.setVisibility(showLastLogin ? View.VISIBLE : View.GONE);
        if (userCache.getLoginType() >= 0) {
            mBinding.protocolCb.setChecked(true);
        }

        mBinding.accountEdt.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(boolean textExist) {
                boolean enabled = textExist && !TextUtils.isEmpty(mBinding.pswEdt.getText());
                mBinding.okButton.setEnabled(enabled);
                mBinding.okButton.setAlpha(enabled ? 1.0f : 0.5f);
                // Any change to the account clears the password. The password is then restored
                // only when the text equals a saved user's name exactly, and the first match wins.
                // Typing one extra character after a saved name leaves the password empty.
                mBinding.pswEdt.setText("");
                String userName = mBinding.accountEdt.getText();
                List<UsualLoginUserInfo> localUserList = LoginDataCache.getUsualLoginUserList();
                for (UsualLoginUserInfo info : localUserList) {
                    if (userName.equals(info.getName())) {
                        mBinding.pswEdt.setText(info.getPassword());
                        break;
                    }
                }
            }
        });
        mBinding.pswEdt.setEditType(JALoginEditText.EditType.PASSWORD);
        mBinding.pswEdt.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(boolean textExist) {
                boolean enabled = textExist && !TextUtils.isEmpty(mBinding.accountEdt.getText());
                mBinding.okButton.setEnabled(enabled);
                mBinding.okButton.setAlpha(enabled ? 1.0f : 0.5f);
            }
        });
        if (mShowRegisterEntrance) {
            mBinding.pswEdt.setBottomLeftAction(getString(R.string.register), this::onClickRegister);
        } else {
            // With the register entrance hidden, the bottom-left action gets empty text and a null
            // listener.
            mBinding.pswEdt.setBottomLeftAction("", null);
        }
        mBinding.pswEdt.setBottomRightAction(getString(R.string.Addevice_forget_password), this::onClickForgotPsw);

        initProtocol();

        // This runs before "user_name" is read, so an account passed in the arguments replaces the
        // first saved user. setAccount clears the password first.
        updateUsualLoginUserData();

        if (getArguments() != null) {
            mOverSeaAccountFromRegister = getArguments().getString("user_name", "");
        }
        if (!TextUtils.isEmpty(mOverSeaAccountFromRegister)) {
            setAccount(mOverSeaAccountFromRegister);
        }
    }

    private void initProtocol() {
        mBinding.protocolGroup.setVisibility(View.VISIBLE);
        Context context = requireContext();
        // Joins the lead text with the user policy and privacy policy strings into one span text.
        // LinkMovementMethod makes the spans clickable, and the highlight color is set to
        // R.color.src_trans.
        SpanText agree = ProtocolUtil.getProtocolSpanText(context, getString(R.string.login_to_agree)
                + ProtocolUtil.getUserPolicy(context)
                + ProtocolUtil.getPrivacyPolicy(context));
        mBinding.agreeProtocolTv.setText(agree);
        mBinding.agreeProtocolTv.setHighlightColor(getResources().getColor(R.color.src_trans));
        mBinding.agreeProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        // A tap on the text that does not land on a link toggles the checkbox.
        mBinding.agreeProtocolTv.setOnClickListener(this::onClickProtocolTv);
    }

    /**
     * Runs only once, when the dialog is first created. Confirm clears and focuses the password
     * field for another try. Cancel opens the forgot-password screen.
     */
    private void initAlertDialog() {
        mDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View view) {
                mDialog.dismiss();
                mBinding.pswEdt.setText("");
                mBinding.pswEdt.requestFocus();
            }

            @Override
            public void cancel(View view) {
                mDialog.dismiss();
                onClickForgotPsw(view);
            }

            @Override
            public void dismiss(boolean confirm) {

            }
        });
    }

    @Override
    protected void initData() {
        // The ViewModel is scoped to this fragment, and both observers use the fragment as their
        // lifecycle owner.
        mViewModel = new ViewModelProvider(this).get(AccountLoginViewModel.class);
        mViewModel.getLoginResult().observe(this, result -> {
            // The loading dialog is hidden for every result before choosing success, network error
            // or login error.
            showLoadingDialog(false);
            if (result.isSuccess()) {
                onLoginSuccess();
            } else if (result.isNetworkError()) {
                showNetworkError(result.getIOException());
            } else {
                onLoginError(result);
            }
        });
        mViewModel.getUsualLoginUserResult().observe(this, result -> {
            // The new list replaces the cache and the fields are refilled from its first entry.
            // The account from the arguments is then applied again so this refresh does not
            // overwrite it.
            LoginDataCache.setUsualLoginUserList(result.getUsualLoginUserList());
            updateUsualLoginUserData();
            if (!TextUtils.isEmpty(mOverSeaAccountFromRegister)) {
                setAccount(mOverSeaAccountFromRegister);
            }
        });

        // The locked check runs only when "check_locked" is true. A locked account shows the tip
        // with the forget option.
        if (getArguments() != null && getArguments().getBoolean("check_locked")) {
            if (mViewModel.checkAccountLocked()) {
                showTipDialog(getSourceString(SrcStringManager.SRC_login_wrong_password_abnormal), true);
            }
        }

        // The request is made last, after both observers are registered.
        mViewModel.getUsualLoginUsers();
    }

    private void onLoginSuccess() {
        if (!mShowRegisterEntrance) {
            OverseaLoginLoggerUtil.uploadLogger(false);
        }

        Activity activity = requireActivity();
        // Opens the main activity and then finishes this one, so the back button does not return
        // to the login screen.
        LoginActivityUtils.goMainActivity(activity);
        activity.finish();
    }

    private void onLoginError(AccountLoginResult result) {
        int errorCode = result.getErrorCode();
        int times = result.getTimes();
        switch (errorCode) {
            case 3210:
                //"账号不存在"
                mBinding.accountEdt.showErrorTip(getString(R.string.login_Account_does));
                break;
            case 3208:
            case 3209:
                //"密码错误"
                mBinding.pswEdt.showErrorTip(getString(R.string.device_password_error));
                // A count of 0 shows the locked tip. Otherwise the count is formatted into the
                // message, for example 2 remaining attempts. If formatting throws, the unformatted
                // message is shown instead.
                if (times == 0) {
                    //账号被锁定
                    showTipDialog(getSourceString(SrcStringManager.SRC_login_wrong_password_abnormal), true);
                } else {
                    //还可以尝试times次登录
                    String msg = getSourceString(SrcStringManager.SRC_login_wrong_password_enter);
                    try {
                        msg = String.format(msg, times);
                    } catch (Exception ex) {
                        // ignore
                    }
                    showTipDialog(msg, false);
                }
                break;
            // Shows the same password error and the locked tip, without reading a count.
            case 3011:
                JALog.i(TAG, "锁定账号3011");
                mBinding.pswEdt.showErrorTip(getString(R.string.device_password_error));
                showTipDialog(getSourceString(SrcStringManager.SRC_login_wrong_password_abnormal), true);
                break;
            default:
                // Every other code is shown as a toast with the message that LoginErrorCodeUtil
                // maps to it.
                showToast2(LoginErrorCodeUtil.getLoginErrorMsg(getContext(), errorCode));
                break;
        }
    }

    void onClickRegister(View view) {
        RouterUtil.build("/ModuleLogin/RegisterSecurityAuthActivity")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(getContext());
    }

    /**
     * 忘记密码
     */
    void onClickForgotPsw(View view) {
        // Passes the current account text as "user_name" to the forgot-password screen.
        RouterUtil.build("/ModuleLogin/ForgotPswSecurityAuthActivity")
                .withString("user_name", mBinding.accountEdt.getText())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(getContext());
    }

    private void showTipDialog(String tip, boolean canForget) {
        showLoadingDialog(false);
        // The dialog is created lazily and then reused. Each call sets the cancel label, the
        // content and the confirm label again, and the confirm label depends on canForget.
        if (mDialog == null) {
            mDialog = new CommonTipDialog(requireContext());
            initAlertDialog();
        }
        mDialog.show();
        mDialog.mCancelBtn.setVisibility(View.VISIBLE);
        mDialog.mCancelBtn.setText(this.getResources().getString(R.string.Addevice_forget_password));
        mDialog.mContentTv.setText(tip);
        if (canForget) {
            mDialog.mConfirmBtn.setText(getResources().getString(R.string.newbie_guide_text_1));
        } else {
            mDialog.mConfirmBtn.setText(getResources().getString(R.string.login_wrong_password_enter_again));
        }
        mDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
    }

    @Override
    public boolean isAgreed() {
        return mBinding.protocolCb.isChecked();
    }

    @Override
    public void agreeProtocol() {
        mBinding.protocolCb.setChecked(true);
    }

    void onClickProtocolTv(View v) {
        mBinding.protocolCb.setChecked(!mBinding.protocolCb.isChecked());
    }

    void onClickOK(View v) {
        // The account as registered: a phone number with the area code the form shows.
        String userName = mBinding.accountEdt.getAccount();
        // The password is trimmed, so spaces at either end do not fail the space check. The checks
        // run in order: Chinese characters, then spaces, then protocol agreement.
        String psw = mBinding.pswEdt.getText().trim();

        if (RegularUtil.isContainChinese(userName) || RegularUtil.isContainChinese(psw)) {
            // 不能有中文
            showToast2(R.string.cannot_contain_chinese);
        } else if (RegularUtil.isContainSpace(userName) || RegularUtil.isContainSpace(psw)) {
            // 不能有空格
            showToast2(R.string.contain_space);
        } else if (mBinding.protocolGroup.getVisibility() == View.VISIBLE
                && !mBinding.protocolCb.isChecked()) {
            // If the protocol row is visible and unticked, a dialog asks first. Accepting ticks
            // the box and logs in with the values already captured.
            new ProtocolTipDialog(getContext(), null, v1 -> {
                // 选中协议复选框
                mBinding.protocolCb.setChecked(true);
                doLogin(userName, psw);
            }).show();
        } else {
            doLogin(userName, psw);
        }
    }

    private void doLogin(String accountId, String password) {
        showLoadingDialog(true);
        // Always passes 0 as the first argument to login.
        mViewModel.login(0, accountId, password);
    }

    private void onHistoryClick(View view) {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard, if it is active, before the saved-user dialog opens.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        if (mLoginUserDialog == null) {
            // The dialog is created once. Its callback clears the input when it gets null and
            // fills the fields with the chosen user otherwise.
            mLoginUserDialog = new UsualLoginUserDialog(getContext(), false, info -> {
                if (info == null) {
                    clearInput();
                } else {
                    updateUserInfoView(info);
                }
            });
        }
        mLoginUserDialog.show();
    }

    public void setAccount(String userName) {
        // The password is cleared before the account is set, because the account watcher may then
        // put back a saved password for that name.
        mBinding.pswEdt.setText("");
        mBinding.accountEdt.setText(userName);
    }

    public void updateUsualLoginUserData() {
        // An empty list clears the fields and hides the history action. Otherwise the first saved
        // user is shown.
        if (LoginDataCache.getUsualLoginUserList().isEmpty()) {
            clearInput();
        } else {
            UsualLoginUserInfo info = LoginDataCache.getUsualLoginUserList().get(0);
            updateUserInfoView(info);
        }
    }

    /**
     * 清除已输入的内容
     */
    private void clearInput() {
        mBinding.accountEdt.setText("");
        mBinding.accountEdt.hideHistoryAction();
        mBinding.pswEdt.setText("");

        showSoftInput(mBinding.accountEdt);
    }

    private void updateUserInfoView(UsualLoginUserInfo usualLoginUser) {
        String userName = usualLoginUser.getName();
        // Records the name in UserCache and shows the history action that opens the saved-user
        // dialog.
        UserCache.getInstance().setUsualLoginName(userName);
        mBinding.accountEdt.setText(userName);
        mBinding.accountEdt.showHistoryAction(this::onHistoryClick);

        // A stored password is filled in. Without one, focus and the keyboard move to the password
        // field.
        if (!TextUtils.isEmpty(usualLoginUser.getPassword())) {
            mBinding.pswEdt.setText(usualLoginUser.getPassword());
        } else {
            showSoftInput(mBinding.pswEdt);
        }
    }

    private void showSoftInput(final View view) {
        // Runs on mHandler 60 ms after the call, so the request comes after the caller's text
        // changes have been applied.
        mHandler.postDelayed(() -> {
            view.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(view, 0);
        }, 60);
    }
}
