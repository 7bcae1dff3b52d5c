package com.bradelor.moduleperson.business.password;

import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.base.BaseActivity;
import com.dalvafen.modulelogin.event.VerifyEvent;
import com.dalvafen.modulelogin.view.JALoginEditText;
import com.nordatra.base.utils.util.RegularUtil;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;

/**
 * Base of the screens that change the account password. It holds the view binding and the view
 * model, checks the typed passwords, and reports the outcome: success closes the screen, a
 * failure clears the fields and goes to handleError.
 * <p>
 * A screen that sets isShowVerityTip in initView listens for VerifyEvent while visible: when the
 * gesture check asks for an SMS, a code is sent to the bound phone and onGetVerifyCodeSuccess is
 * called once it is out.
 */
public abstract class BaseModifyPasswordActivity<VB extends ViewBinding> extends BaseActivity
        implements VerifyEvent.OnEventListener {

    protected VB mBinding;
    protected ModifyPasswordViewModel mViewModel;
    protected boolean isShowVerityTip = false;
    /**
     * True while a change request is out.
     */
    protected boolean isModifying = false;

    protected abstract VB bindView();

    protected abstract void initView();

    /**
     * Empties every input field of the screen.
     */
    protected abstract void clearEditText();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = bindView();
        setContentView(mBinding.getRoot());
        bindBack();
        mViewModel = new ViewModelProvider(this).get(ModifyPasswordViewModel.class);
        mViewModel.getVerifyCodeResult().observe(this, result -> {
            dismissLoading();
            if (result.isSuccess()) {
                onGetVerifyCodeSuccess();
            } else {
                handleError(result.getErrorCode(), null);
            }
        });
        mViewModel.getModifyResult().observe(this, result -> {
            dismissLoading();
            isModifying = false;
            if (result.first == 0) {
                JAToast2.makeText(this, getSourceString(SrcStringManager.SRC_password_reset_success), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                clearEditText();
                handleError(result.first, result.second);
            }
        });
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isShowVerityTip) {
            VerifyEvent.getInstance().removeListener(this);
            VerifyEvent.getInstance().addListener(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        VerifyEvent.getInstance().removeListener(this);
    }

    @Override
    public void onEvent(String event, Object... args) {
        if (VerifyEvent.EVENT_REQUEST_SMS.equals(event)) {
            String sign = (String) args[0];
            int type = (int) args[1];
            showLoading();
            mViewModel.getVerifyCode(UserCache.getInstance().getBindMobile(), sign, type);
        }
    }

    /**
     * A verification code was sent to the bound phone.
     */
    protected void onGetVerifyCodeSuccess() {
    }

    /**
     * Shows why a request failed: the network when e is set, else the server error text.
     */
    protected void handleError(int errorCode, IOException e) {
        String tip = e != null ? getSourceString(SrcStringManager.SRC_network_anomalies)
                : ServerErrorCodeToString.getBackString(this, errorCode);
        JAToast2.makeText(this, tip, Toast.LENGTH_LONG).show();
    }

    /**
     * A password has 6 to 20 characters.
     */
    protected boolean checkLengthInvalid(JALoginEditText editText) {
        int length = editText.getText().length();
        if (length < 6 || length > 20) {
            editText.showErrorTip(getString(R.string.register_password_tips));
            return true;
        }
        return false;
    }

    protected boolean checkHasChinese(JALoginEditText editText) {
        if (RegularUtil.isContainChinese(editText.getText())) {
            editText.showErrorTip(getString(R.string.cannot_contain_chinese));
            return true;
        }
        return false;
    }

    protected boolean checkContainsSpace(JALoginEditText editText) {
        if (RegularUtil.isContainSpace(editText.getText())) {
            editText.showErrorTip(getString(R.string.contain_space));
            return true;
        }
        return false;
    }

    /**
     * Only printable ASCII characters are allowed.
     */
    protected boolean checkContainSpecialChar(JALoginEditText editText) {
        String text = editText.getText();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 32 || c > 126) {
                editText.showErrorTip(getString(R.string.password_cannot_special_characters));
                return true;
            }
        }
        return false;
    }
}
