/*
 * Registration variant of the SecurityAuthActivity account-entry screen. It supplies its own view
 * model, labels and button texts, adds the agreement line with clickable policy links, and shows
 * an account-exists dialog for one specific verification error. The hint offers email input only
 * when the app configuration, or the device location when that configuration is missing, allows
 * email registration. Page-title analytics are registered in initData, and an exit log is uploaded
 * on destroy.
 */
package com.dalvafen.modulelogin.business.register;

import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.nordatra.base.utils.util.RegularUtil;
import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.business.protocol.ProtocolUtil;
import com.dalvafen.modulelogin.business.security.SecurityAuthActivity;
import com.nordatra.base.utils.view.SpanText;
import com.bravora.commonutils.odm.round2.JALoginRegisterForgot;
import com.bravora.commonutils.utils.ANSPageTitleTool;
import com.bravora.commonutils.utils.CountryUtil;

public class RegisterSecurityAuthActivity extends SecurityAuthActivity<RegisterVerifyCodeViewModel> {

    @Override
    protected RegisterVerifyCodeViewModel initViewModel() {
        RegisterVerifyCodeViewModel viewModel = new ViewModelProvider(this).get(RegisterVerifyCodeViewModel.class);
        return viewModel;
    }

    @Override
    protected int actionType() {
        // 0 is the action type that BaseResendVerifyActivity's page-type comment names as
        // registration.
        return 0;
    }

    @Override
    protected void onVerifyCodeError(int errorCode) {
        // The dialog is shown before the inherited handling runs, so both take effect for this
        // code.
        if (errorCode == 3207) {// 只注册时弹出帐号已经存在框
            showAccountExistDialog(false);
        }
        super.onVerifyCodeError(errorCode);
    }

    @Override
    protected int titleStringId() {
        return R.string.login_account_registra;
    }

    @Override
    protected int editLabelStringId() {
        return R.string.account;
    }

    /**
     * 提示“输入手机号/邮箱”
     */
    @Override
    protected int hintStringId() {
        if (isSupportEmail()) {
            return R.string.login_enter_phone_email;
        }
        return R.string.login_enter_phone_number;
    }

    @Override
    protected int okButtonStringId() {
        return R.string.register;
    }

    @Override
    protected void initView() {
        super.initView();
        mBinding.protocolGroup.setVisibility(View.VISIBLE);
        initProtocol();
    }


    private void initProtocol() {
        // The text holds the prompt followed by both bracketed titles, exactly the strings
        // getProtocolSpanText looks for, so both become links.
        String text = getString(R.string.login_read_agree_follow) + ProtocolUtil.getUserPolicy(this) + ProtocolUtil.getPrivacyPolicy(this);
        SpanText spanText = ProtocolUtil.getProtocolSpanText(this, text);
        mBinding.agreeProtocolTv.setText(spanText);
        mBinding.agreeProtocolTv.setHighlightColor(getResources().getColor(R.color.src_trans));
        // LinkMovementMethod is what makes the clickable spans react to taps. The highlight color
        // set above is used while a link is pressed.
        mBinding.agreeProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initData() {
        super.initData();
        ANSPageTitleTool.getInstance().addPageByObjName(this);
    }

    @Override
    protected void onDestroy() {
        // The exit log is uploaded before the superclass teardown runs.
        uploadAnsExitLog();
        super.onDestroy();
    }

    /**
     * 判断APP是否支持邮箱注册
     */
    private boolean isSupportEmail() {
        // mODMManager is used here without a null check.
        JALoginRegisterForgot loginRegisterForgot = mODMManager.getJaLoginRegisterForgot();
        if (loginRegisterForgot != null) {
            if (loginRegisterForgot.getRegister() != null) {
                JALoginRegisterForgot.RegisterBean bean = loginRegisterForgot.getRegister();
                // When the app configuration carries a register section, its register type alone
                // decides, via RegularUtil.binaryValue with argument 1. The country fallback below
                // is used only when that section or the whole configuration is missing.
                return RegularUtil.binaryValue(bean.getRegiesterType(), 1);
            }
        }
        return !CountryUtil.isInChina(this);
    }

}
