/*
 * Runs the first step of a registration or password-reset flow, in which the user enters a phone
 * number or email before a verification code is requested. onCreate builds the view, creates the
 * subclass's ViewModel and picks the phone or email input mode. Pressing OK checks the account
 * format and opens GestureVerifyCodeActivity. An EVENT_REQUEST_SMS event received through
 * VerifyEvent then triggers the code request. The ViewModel's LiveData result either routes to the
 * password settings page or shows an error. Subclasses supply the action type, ViewModel and
 * string resources through the abstract hooks.
 */
package com.dalvafen.modulelogin.business.security;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.core.text.TextUtilsCompat;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.RegularUtil;
import com.dalvafen.http.log.ans.ExitLogger;
import com.dalvafen.http.log.ans.UserLogger;
import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.base.activity.BaseActivity;
import com.dalvafen.modulelogin.business.register.AccountExistDialog;
import com.dalvafen.modulelogin.business.security.base.BaseVerifyCodeViewModel;
import com.dalvafen.modulelogin.business.security.base.VerifyCodeResult;
import com.dalvafen.modulelogin.business.util.LoginErrorCodeUtil;
import com.dalvafen.modulelogin.databinding.ActivitySecurityAuthBinding;
import com.dalvafen.modulelogin.event.VerifyEvent;
import com.dalvafen.modulelogin.util.ForeignLoginHelper;
import com.dalvafen.modulelogin.view.JALoginEditText;
import com.dalvafen.modulelogin.view.SimpleTextWatcher;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.ANSPageTitleTool;
import com.bravora.commonutils.utils.CountryUtil;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;
import java.util.Locale;

/**
 * 安全验证第一步界面
 */
public abstract class SecurityAuthActivity<VM extends BaseVerifyCodeViewModel> extends BaseActivity implements VerifyEvent.OnEventListener {

    private static final String TAG = "SecurityAuthActivity";

    /**
     * Assigned in onCreate before initView and initData run, so those methods and every later
     * callback can use it.
     */
    protected ActivitySecurityAuthBinding mBinding;

    private static final int TYPE_PHONE = 0;
    private static final int TYPE_EMAIL = 1;
    /**
     * Holds TYPE_PHONE or TYPE_EMAIL. showPhoneEditType and showEmailEditType set it, onOkClick
     * uses it to pick a validator, and the user log reports it.
     */
    protected int mAccountType = TYPE_PHONE;   // 判断是手机还是邮箱注册

    /**
     * Set only in onOkClick after validation. It is later sent with the code request in onEvent
     * and passed as user_name to the next page.
     */
    protected String mAccount;

    protected VM mViewModel;

    /**
     * Read only in onVerifyCodeError, where mobile-only support turns error 3201 into an
     * invalid-phone message.
     */
    private boolean mIsSupportEmail = true;
    private boolean mIsSupportMobile = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivitySecurityAuthBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // In right-to-left locales the back arrow is rotated 180 degrees so it points toward the
        // start edge.
        int layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        if (View.LAYOUT_DIRECTION_RTL == layoutDirection) {
            View backTitle = findViewById(R.id.common_title_back_iv);
            backTitle.setRotation(180);
        }

        setStatusBar();
        getWindow().setNavigationBarColor(getResources().getColor(R.color.src_c93));

        initView();
        initData();

        // login_type: 1 邮箱，默认 2
        int loginType = getIntent().getIntExtra("login_type", 2);
        // The foreign-register overrides apply only when login_type is 1 or 2, and 2 is also the
        // default. With login_type 1 and hideForeignEmailRegister true, the phone mode still wins
        // and the early return skips the email choice below.
        boolean hideForeignRegister = ((2 == loginType) || (1 == loginType));
        if (hideForeignRegister) {
            if (ForeignLoginHelper.hideForeignEmailRegister()) {
                showPhoneEditType();
                return;
            } else if (ForeignLoginHelper.hideForeignMobileRegister()) {
                showEmailEditType();
                return;
            }
        }
        // Reached when no override applied. For example, login_type 1 gives email mode and any
        // other value gives phone mode.
        if (loginType == 1) {
            showEmailEditType();
        } else {
            showPhoneEditType();
        }
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_c93);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing before adding keeps the listener registered once, even when onResume runs again
        // without a matching onStop.
        VerifyEvent.getInstance().removeListener(this);
        VerifyEvent.getInstance().addListener(this);
    }

    protected void initView() {
        mBinding.commonTitleBackIv.setOnClickListener(v -> finish());
        mBinding.titleTv.setText(getString(titleStringId()));
        mBinding.loginEdt.setLabelText(getString(editLabelStringId()));
        mBinding.loginEdt.setHint(getString(hintStringId()));
        // Each text change clears the alert. When the protocol group is visible, the button also
        // requires the checkbox to be ticked; otherwise text alone enables it. A half alpha marks
        // the disabled state.
        mBinding.loginEdt.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(boolean hasInput) {
                mBinding.loginEdt.hideAlertView();
                if (mBinding.protocolGroup.getVisibility() != View.VISIBLE) {
                    mBinding.okButton.setEnabled(hasInput);
                    mBinding.okButton.setAlpha(hasInput ? 1.0f : 0.5f);
                } else {
                    boolean enabled = mBinding.protocolCb.isChecked() && hasInput;
                    mBinding.okButton.setEnabled(enabled);
                    mBinding.okButton.setAlpha(enabled ? 1.0f : 0.5f);
                }
            }
        });
        // Starts disabled because the field is empty until the user types.
        mBinding.okButton.setEnabled(false);
        mBinding.okButton.setAlpha(0.5f);
        mBinding.okButton.setText(getString(okButtonStringId()));
        mBinding.okButton.setOnClickListener(v -> onOkClick());
        mBinding.protocolCb.setOnCheckedChangeListener(this::onProtocolCheckedChanged);
    }

    /**
     * Switches to phone input and clears any previous text. actionType 2 shows no switch link.
     * Password reset (1) offers a link to email mode. Other types offer email registration only
     * outside China and when foreign email registration is not hidden.
     */
    private void showPhoneEditType() {
        mAccountType = TYPE_PHONE;
        mBinding.loginEdt.hideAlertView();
        mBinding.loginEdt.setText("");
        mBinding.loginEdt.showAreaText();
        mBinding.loginEdt.setEditType(JALoginEditText.EditType.PHONE);
        mBinding.loginEdt.setHint(getString(R.string.login_enter_phone_number));
        if (actionType() != 2) {
            if (actionType() == 1) {
                mBinding.pswChangeType.setVisibility(View.VISIBLE);
                mBinding.pswChangeType.setText(getString(R.string.reset_password_by_email));
                mBinding.pswChangeType.setOnClickListener(v -> {
                    showEmailEditType();
                });
            } else {
                if (!CountryUtil.isInChina(this) && !ForeignLoginHelper.hideForeignEmailRegister()) {
                    mBinding.registerType.setVisibility(View.VISIBLE);
                    mBinding.registerType.setText(getString(R.string.login_email_regist));
                    mBinding.registerType.setOnClickListener(v -> {
                        showEmailEditType();
                    });
                }
            }
        }
    }

    /**
     * Mirrors showPhoneEditType for email. It hides the area prefix and offers a link back to
     * phone mode for password reset, or phone registration outside China when foreign mobile
     * registration is not hidden.
     */
    private void showEmailEditType() {
        mAccountType = TYPE_EMAIL;
        mBinding.loginEdt.hideAlertView();
        mBinding.loginEdt.setText("");
        mBinding.loginEdt.hideAreaText();
        mBinding.loginEdt.setEditType(JALoginEditText.EditType.EMAIL);
        mBinding.loginEdt.setHint(getString(R.string.register_hint_text));

        if (actionType() == 1) {
            mBinding.pswChangeType.setVisibility(View.VISIBLE);
            mBinding.pswChangeType.setText(getString(R.string.reset_password_by_phone));
            mBinding.pswChangeType.setOnClickListener(v -> {
                showPhoneEditType();
            });
        } else {
            if (!CountryUtil.isInChina(this) && !ForeignLoginHelper.hideForeignMobileRegister()) {
                mBinding.registerType.setVisibility(View.VISIBLE);
                mBinding.registerType.setText(getString(R.string.login_phone_regist));
                mBinding.registerType.setOnClickListener(v -> {
                    showPhoneEditType();
                });
            }
        }
    }

    protected void initData() {
        mViewModel = initViewModel();
        // Observing with this activity as owner ties delivery to its lifecycle. A success opens
        // the next page, a network error shows a toast and logs "ConnectException", and any other
        // failure goes to onVerifyCodeError with its code.
        mViewModel.getVerifyCodeResult().observe(this, verifyCodeResult -> {
            if (verifyCodeResult.isSuccess()) {
                toNextActivity(verifyCodeResult);
            } else if (verifyCodeResult.isNetworkError()) {
                showNetworkError();
                uploadAnsUserLog(false, "ConnectException");
            } else {
                int code = verifyCodeResult.getErrorCode();
                onVerifyCodeError(code);
            }
        });
    }

    // 操作类型：0 注册、1 忘记密码
    protected abstract int actionType();

    // ViewModel初始化
    protected abstract VM initViewModel();

    // 标题栏文字
    protected abstract int titleStringId();

    // 输入框标签
    protected abstract int editLabelStringId();

    // 输入框提示
    protected abstract int hintStringId();

    // 下一步按钮文字
    protected int okButtonStringId() {
        return R.string.login_send_verifica_code;
    }

    protected void onVerifyCodeError(int errorCode) {
        String errorTip = "";
        // Error 3201 gets the invalid-phone text only when mobile is supported and email is not.
        // Every other case uses LoginErrorCodeUtil's mapping.
        if (mIsSupportMobile && !mIsSupportEmail && errorCode == 3201) {
            errorTip = getSourceString(SrcStringManager.SRC_login_invailid_phone_number);
        } else {
            errorTip = LoginErrorCodeUtil.getVerifyErrorMsg(this, errorCode);
        }
        uploadAnsUserLog(false, errorCode + "");
        mBinding.loginEdt.showErrorTip(errorTip);
        // Posts the failure with its tip and code so other VerifyEvent listeners can react to it.
        VerifyEvent.getInstance().post(VerifyEvent.EVENT_CODE_FAIL, errorTip, errorCode);
    }

    /**
     * 展示账号存在的提示弹窗
     */
    protected void showAccountExistDialog(final boolean isPhone) {
        AccountExistDialog accountExistDialog = new AccountExistDialog(this, isPhone);
        accountExistDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View view) {
                // Sends the user to the China or overseas login page with the typed account as
                // user_name and login_type 0. CLEAR_TOP with SINGLE_TOP reuses an existing login
                // activity instead of stacking a new one, and this page then finishes.
                boolean inChina = CountryUtil.isInChina(SecurityAuthActivity.this);
                String account = mBinding.loginEdt.getText();
                RouterUtil.build(inChina ? "/ModuleLogin/MainLoginActivity" : "/ModuleLogin/OverseaAccountLoginActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .withString("user_name", account)
                        .withInt("login_type", 0)
                        .navigation(SecurityAuthActivity.this);
                finish();
            }

            @Override
            public void cancel(View view) {
                // Cancelling clears the typed account so the user can enter a different one.
                mBinding.loginEdt.setText("");
                mBinding.loginEdt.hideAlertView();
            }

            @Override
            public void dismiss(boolean click) {

            }
        });
        accountExistDialog.show();
    }

    private void onProtocolCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Recomputes the button state when the checkbox changes. The button is enabled only if the
        // field has text and the box is checked.
        boolean enable = !TextUtils.isEmpty(mBinding.loginEdt.getText()) && isChecked;
        mBinding.okButton.setEnabled(enable);
        mBinding.okButton.setAlpha(enable ? 1.0f : 0.5f);
    }

    protected void onOkClick() {
        mBinding.loginEdt.hideAlertView();
        // 获取账号并判断格式是否合理
        mAccount = mBinding.loginEdt.getAccount();
        if (RegularUtil.isContainChinese(mAccount)) {
            showToast2(R.string.cannot_contain_chinese);
            return;
        }
        if (RegularUtil.isContainSpace(mAccount)) {
            showToast2(R.string.contain_space);
            return;
        }

        String region = mBinding.loginEdt.getAreaText();
        if (mAccountType == TYPE_PHONE) {
            // Every occurrence of the area text is removed before validation. For example, with
            // area "+1" and account "+15550100", "5550100" is checked against region "+1".
            String phone = mAccount.replace(region, "");
            if (!RegularUtil.isPhoneNumber(region, phone)) {
                mBinding.loginEdt.showErrorTip(getString(R.string.login_enter_correct_number));
                return;
            }

        } else if (mAccountType == TYPE_EMAIL) {
            if (!RegularUtil.checkMailFormat(mAccount)) {
                mBinding.loginEdt.showErrorTip(getString(R.string.register_error_emailFormatFail));
                return;
            }
        }

        // No code is requested here. The request starts in onEvent once EVENT_REQUEST_SMS arrives.
        GestureVerifyCodeActivity.startActivity(this, actionType());
    }

    // 前往下一步界面
    protected void toNextActivity(VerifyCodeResult verifyCodeResult) {
        Bundle bundle = new Bundle();
        // The next page receives the action type and the validated account.
        bundle.putInt("action_type", actionType());
        bundle.putString("user_name", mAccount);
        RouterUtil.build("/ModuleLogin/PswSettingsActivity")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .with(bundle)
                .navigation(this);
    }

    @Override
    public void onEvent(String event, Object... args) {
        if (TextUtils.equals(VerifyEvent.EVENT_REQUEST_SMS, event)) {
            // Expects args[0] to be a String country name and args[1] an int code type. Other
            // shapes fail on the casts or indexing. mAccount comes from the last onOkClick.
            String countryName = (String) args[0];
            int verifyCodeType = (int) args[1];
            mViewModel.getVerifyCode(mAccount, countryName, verifyCodeType);
        } else if (TextUtils.equals(VerifyEvent.EVENT_REQUEST_CANCEL, event)) {
            onVerifyRequestCancel();
        }
    }

    protected void showToast2(int textId) {
        showToast2(getString(textId));
    }

    protected void showToast2(String toastText) {
        JAToast2.makeText(this, toastText, Toast.LENGTH_SHORT).show();
    }

    private void onVerifyRequestCancel() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with onResume so events are received only between resume and stop.
        VerifyEvent.getInstance().removeListener(this);
    }

    protected void showNetworkError() {
        Toast.makeText(this, getSourceString(SrcStringManager.SRC_network_anomalies), Toast.LENGTH_SHORT).show();
    }

    /**
     * Uploads only for actionType 0 (register) or 1 (reset). Any other value returns without
     * uploading. Exceptions are logged instead of thrown, so a logging failure cannot break the
     * verification flow.
     */
    protected void uploadAnsUserLog(boolean status, String msg) {
        try {
            UserLogger userLogger = new UserLogger();
            int actionType = actionType();
            if (actionType == 0) {
                userLogger.setType(0);
            } else if (1 == actionType) {
                userLogger.setType(1);
            } else {
                return;
            }
            userLogger.AccountType(mAccountType);
            userLogger.Status(status);
            userLogger.Msg(msg);
            userLogger.upload();
        } catch (Exception e) {
            JALog.e(TAG, "uploadAnsUserLog error!", e);
        }
    }

    protected void uploadAnsExitLog() {
        try {
            // The page-title key is "注册" for registration and "忘记密码" otherwise. A null event list
            // means nothing is uploaded.
            List<String> pageEvent = ANSPageTitleTool.getInstance().getPageEvent(actionType() == 0 ? "注册" : "忘记密码", true);
            if (pageEvent == null) {
                return;
            }
            ExitLogger logger = new ExitLogger();
            // The exit type follows the same mapping: 0 for registration, 1 for every other action
            // type.
            if (actionType() == 0) {
                logger.exitType(0);
            } else {
                logger.exitType(1);
            }
            logger.PageTitleArray(pageEvent);
            logger.upload();
        } catch (Exception e) {
            JALog.e(TAG, "uploadAnsExitLog error!", e);
        }
    }
}
