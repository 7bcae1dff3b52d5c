/*
 * Shows the bound mail box, phone and WeChat state read from UserCache. It opens a binding page
 * only for a mail box or phone that is still empty. Labels are filled in onResume, which also runs
 * right after onCreate on first show, so there is no separate first fill.
 */
package com.bradelor.moduleperson.activity.information;

import android.os.Bundle;
import android.text.TextUtils;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.databinding.PersonActivityBindAccountBinding;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulesrc.SrcStringManager;

/**
 * The accounts bound to this user: mail box, phone and WeChat. An unbound mail box or phone opens
 * its binding page.
 */
public class BindAccountActivity extends BaseActivity {

    private PersonActivityBindAccountBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = PersonActivityBindAccountBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        bindBack();
        setThemeTitle(SrcStringManager.SRC_person_Binding_Authorization);

        mBinding.bindEmailLl.setOnClickListener(v -> {
            // A bound mail box makes the row do nothing. The cache is checked at tap time, so a
            // binding added meanwhile is respected. The route carries source 0 and method "bind".
            if (TextUtils.isEmpty(UserCache.getInstance().getBindMail())) {
                RouterUtil.build("/ModulePerson/BindMailActivity")
                        .withInt("source", 0)
                        .withString("method", "bind")
                        .navigation(this);
            }
        });
        mBinding.bindPhoneLl.setOnClickListener(v -> {
            // Unlike the mail route, the phone route carries no extras.
            if (TextUtils.isEmpty(UserCache.getInstance().getBindMobile())) {
                RouterUtil.navigation("/ModulePerson/BindMobileActivity");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A binding page may have changed the bindings.
        UserCache cache = UserCache.getInstance();
        String notBound = getSourceString(SrcStringManager.SRC_binding);
        mBinding.emailAccountTv.setText(TextUtils.isEmpty(cache.getBindMail()) ? notBound : cache.getBindMail());
        mBinding.phoneAccountTv.setText(TextUtils.isEmpty(cache.getBindMobile()) ? notBound : cache.getBindMobile());
        // WeChat counts as bound only for state 1. Any other value, such as 0, shows the same
        // SRC_binding text used for an empty mail box or phone.
        mBinding.wechatAccountTv.setText(cache.getWeChatBindState() == 1 ? getString(R.string.me_binding) : notBound);
    }
}
