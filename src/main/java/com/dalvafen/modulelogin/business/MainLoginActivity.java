package com.dalvafen.modulelogin.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.odm.round2.JAGeneral;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.CountryUtil;
import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.base.activity.BaseActivity;
import com.dalvafen.modulelogin.business.login.account.AccountLoginFragment;
import com.dalvafen.modulelogin.business.util.LoginActivityUtils;
import com.dalvafen.modulelogin.event.WXLoginEvent;
import com.bravora.commonutils.weight.JAToast2;

/**
 * The login screen: hosts the account login form, and below it the third-party sign-ins that the
 * configuration's third-party list (JAGeneral user settings) names; a finished sign-in is told
 * through WXLoginEvent and opens the main screen as an account login does. Extras: "user_name"
 * fills the account, "intent_invalid_token" and "is_cancellation" say why the user was sent here.
 */
public class MainLoginActivity extends BaseActivity implements WXLoginEvent.WXLoginListener {

    // The third-party list's type of the web sign-in (UserCache's login type).
    private static final int THIRD_WEB = UserCache.COGNITO_TYPE_LOGIN;
    // What ThirdLoginActivity reports a web sign-in as.
    private static final int AUTH_FROM_WEB = 5;

    private AccountLoginFragment mAccountLoginFragment;
    private LinearLayout mThirdLoginLl;
    private int mContainerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(this);
        mContainerId = savedInstanceState != null && savedInstanceState.containsKey("container_id")
                ? savedInstanceState.getInt("container_id") : View.generateViewId();
        container.setId(mContainerId);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        mThirdLoginLl = new LinearLayout(this);
        mThirdLoginLl.setGravity(Gravity.CENTER);
        root.addView(mThirdLoginLl, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setStatusBar();
        addThirdLogins();
        WXLoginEvent.getInstance().setWXLoginListener(this);

        Intent intent = getIntent();
        mAccountLoginFragment = AccountLoginFragment.newInstance(true, showRegisterEntrance(), intent.getStringExtra("user_name"));
        getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), mAccountLoginFragment)
                .commitNow();
        showReason(intent);
    }

    /**
     * Whether the form offers registration; the overseas login does not.
     */
    protected boolean showRegisterEntrance() {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String userName = intent.getStringExtra("user_name");
        if (!TextUtils.isEmpty(userName)) {
            mAccountLoginFragment.setAccount(userName);
        }
        showReason(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("container_id", mContainerId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another screen may have taken the sign-in results while this one was covered.
        WXLoginEvent.getInstance().setWXLoginListener(this);
    }

    @Override
    protected void onDestroy() {
        if (this.equals(WXLoginEvent.getInstance().getWXLoginListener())) {
            WXLoginEvent.getInstance().setWXLoginListener(null);
        }
        super.onDestroy();
    }

    /**
     * An entry for the web sign-in when the configuration's third-party list names it; it opens
     * ThirdLoginActivity (the sign-in page). The list's WeChat and LINE ids are set up by the
     * application for binding those services to an account in the personal information.
     */
    private void addThirdLogins() {
        JAGeneral general = mODMManager == null ? null : mODMManager.getJaGeneral();
        if (general == null || general.getUserSettings() == null || general.getUserSettings().getThirdparty() == null) {
            return;
        }
        for (JAGeneral.UserSettingsBean.ThirdpartyBean bean : general.getUserSettings().getThirdparty()) {
            if (bean.getType() == THIRD_WEB) {
                TextView entry = new TextView(this);
                entry.setText(R.string.login_third_web);
                entry.setTextColor(getResources().getColor(R.color.src_c1));
                entry.setPadding(24, 24, 24, 24);
                entry.setOnClickListener(v -> RouterUtil.build("/ModuleLogin/ThirdLoginActivity").navigation(this));
                mThirdLoginLl.addView(entry);
            }
        }
    }

    @Override
    public void wxLoginSuccessCallback(int authFrom, boolean allowRequest) {
        if (authFrom != AUTH_FROM_WEB) {
            return;
        }
        // The session is stored; in China an account also needs a phone, which is bound first
        // (the binding ends on the main screen).
        if (CountryUtil.isInChina(this) && TextUtils.isEmpty(UserCache.getInstance().getBindMobile())) {
            RouterUtil.build("/ModuleLogin/BindPhoneSecurityAuthActivity").withInt("login_type", 0).navigation(this);
        } else {
            LoginActivityUtils.goMainActivity(this);
        }
        finish();
    }

    @Override
    public void wxLoginFailCallback(int authFrom, Object... params) {
        // What to check when a sign-in fails.
        if (authFrom == AUTH_FROM_WEB) {
            RouterUtil.build("/ModuleLogin/LoginTipActivity").navigation(this);
        }
    }

    private void showReason(Intent intent) {
        if (intent.getBooleanExtra("intent_invalid_token", false)) {
            JAToast2.makeText(this, getString(R.string.login_token_invalid), Toast.LENGTH_LONG).show();
        } else if (intent.getBooleanExtra("is_cancellation", false)) {
            JAToast2.makeText(this, getString(R.string.login_account_cancelled), Toast.LENGTH_LONG).show();
        }
    }
}
